/*
 * Personal-center screen that shows either a logged-in or a logged-out layout, chosen again on
 * every resume, and sends taps on its rows to other activities, or to login when a gated row is
 * tapped without a session. With a session, onResume starts two independent POSTs. One fetches
 * unread bill and message counts, stores them in fields and toggles two badge images. The other
 * fetches the wallet balance, shows it and caches it through AppApplication.setBlance. onClick
 * reads the stored counts: opening the bill or message row with a nonzero count calls delCounts,
 * which hides that badge on success. The help and register rows each fetch one server value,
 * behind a progress indicator, before opening their activity.
 */
package com.pridezo.ui.profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseFragment;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.ui.home.LoginActivity;
import com.pridezo.ui.home.RegisterActivity;
import com.pridezo.ui.home.WalletActivity;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends BaseFragment {

    /**
     * Page name for MobclickAgent; onResume and onPause pass the same value so start and end
     * events pair up.
     */
    private final String TAG = "PersonalCenterFragment";
    private LinearLayout llIsLoginInfo;
    private ImageView profile_head_imge;
    private TextView profile_phone;
    private TextView profile_remind_money;
    private LinearLayout llNoLoginInfo;
    private Button btnLogini;
    private LinearLayout llMyBilling;
    private LinearLayout llWallet;
    private RelativeLayout llExchange;
    private RelativeLayout llAbout;
    private TextView profile_register_text;
    private RelativeLayout llInvite;
    private RelativeLayout llHelp;
    private RelativeLayout llMessage;
    private RelativeLayout llShake;
    /**
     * Built in initView: head_img1 shows while loading and on failure, and RGB_565 uses 2 bytes
     * per pixel instead of 4 for ARGB_8888.
     */
    private DisplayImageOptions options;
    private ImageView newBillCountsImg;
    private ImageView newMessageCountsImg;
    /**
     * Raw string from the server's "billCounts"; only the exact string "0" means no badge.
     * Starting at "0" means a tap before the first response sends no clear request.
     */
    private String newBillCounts = "0";
    private String newMessageCounts = "0";
    /**
     * Set on each successful help response and read only inside that same callback.
     */
    private String helpUrl;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is kept in rootView and reused when the fragment's view is created
        // again, so inflation happens once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.profile_fragment, container, false);
        }
        // A reused rootView can still be attached to its old container. Adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every call, so the view fields and the image options are bound again to the
        // reused rootView.
        initView();
        setOnClickListener();
        return rootView;
    }

    /**
     * Posts empty params to PROFILE_HELP and expects {"data":{"url":...}}. It then opens
     * BaseWebActivity with that url and a fixed title. The progress indicator opened here is
     * closed in all three callbacks. If the JSON is malformed, only a stack trace is printed and
     * nothing opens.
     */
    private void getHelpUrl() {
        openprogress();
        final RequestParams rsParams = new RequestParams();
        IRequest.post(getActivity(), Urls.getUrl(Urls.PROFILE_HELP), rsParams, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                closeprogress();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject obj = jsonObject.getJSONObject("data");
                    helpUrl = obj.getString("url");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", helpUrl);
                    bundle.putString("title", "使用帮助");
                    ActivityUtil.openActivity(context, BaseWebActivity.class, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError e) {
                ToastManager.makeToast(getActivity(), VolleyErrorHelper.getMessage(e, getActivity()));
                closeprogress();
            }

            @Override
            public void requestFail(String json) {
                closeprogress();
            }
        });
    }

    /**
     * Runs every time the fragment resumes, for example on return from LoginActivity, so the
     * layout follows the current login state.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        if (AppApplication.isLogined()) {
            //获取消息中心和我的账单
            getNewNotify();
            // Both requests run at the same time. Their callbacks set the badges and the balance
            // whenever each response arrives.
            getWalletInfo();
            // Shows the cached balance at once so the text is filled while getWalletInfo is in
            // flight. The fresh value replaces it when the response arrives.
            String blance = AppApplication.getBlance();
            if (!CheckUtil.isNullString(blance)) {
                profile_remind_money.setText(blance.trim());
            }
            llIsLoginInfo.setVisibility(View.VISIBLE);
            llNoLoginInfo.setVisibility(View.GONE);
            profile_phone.setText(AppApplication.getPhone());
            String imgUrl = AppApplication.getImage();
            // With no stored image URL, the default head image is set directly instead of going
            // through ImageLoader.
            if (!CheckUtil.isNullString(imgUrl)) {
                ImageLoader.getInstance().displayImage(AppApplication.getImage(), profile_head_imge, options);
            } else {
                profile_head_imge.setImageResource(R.drawable.head_img1);
            }
        } else {
            llNoLoginInfo.setVisibility(View.VISIBLE);
            llIsLoginInfo.setVisibility(View.GONE);
            // INVISIBLE keeps the badges' layout space. The stored count fields are left as they
            // are.
            newMessageCountsImg.setVisibility(View.INVISIBLE);
            newBillCountsImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session begun in onResume under the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Each cast must match the view type declared in profile_fragment, or findViewById's result
     * throws ClassCastException.
     */
    private void initView() {
        llIsLoginInfo = (LinearLayout) rootView.findViewById(R.id.llIsLoginInfo);
        profile_head_imge = (ImageView) rootView.findViewById(R.id.profile_head_imge);
        profile_phone = (TextView) rootView.findViewById(R.id.profile_phone);
        profile_remind_money = (TextView) rootView.findViewById(R.id.profile_remind_money);

        llNoLoginInfo = (LinearLayout) rootView.findViewById(R.id.llNoLoginInfo);
        btnLogini = (Button) rootView.findViewById(R.id.btnLogini);

        llMyBilling = (LinearLayout) rootView.findViewById(R.id.llMyBilling);
        llWallet = (LinearLayout) rootView.findViewById(R.id.llWallet);
        llExchange = (RelativeLayout) rootView.findViewById(R.id.llExchange);
        llAbout = (RelativeLayout) rootView.findViewById(R.id.llAbout);
        profile_register_text = (TextView) rootView.findViewById(R.id.profile_register_text);
        llInvite = (RelativeLayout) rootView.findViewById(R.id.llInvite);
        llHelp = (RelativeLayout) rootView.findViewById(R.id.llHelp);
        llMessage = (RelativeLayout) rootView.findViewById(R.id.llMessage);
        llShake = (RelativeLayout) rootView.findViewById(R.id.llShake);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_img1)
                .showImageOnFail(R.drawable.head_img1)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        newBillCountsImg = (ImageView) rootView.findViewById(R.id.newBillCountsImg);
        newMessageCountsImg = (ImageView) rootView.findViewById(R.id.newMessageCountsImg);

    }

    /**
     * Every clickable row reports to this fragment's onClick. Passing this compiles only because
     * the fragment is a View.OnClickListener.
     */
    private void setOnClickListener() {
        llIsLoginInfo.setOnClickListener(this);
        btnLogini.setOnClickListener(this);
        profile_register_text.setOnClickListener(this);
        llMyBilling.setOnClickListener(this);
        llWallet.setOnClickListener(this);
        llExchange.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llInvite.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        llShake.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The <u> tag renders the register link text underlined.
        profile_register_text.setText(Html.fromHtml("<u>立即注册</u>"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llIsLoginInfo:
                if (AppApplication.isLogined()) {
                    ActivityUtil.openActivity(context, ProfileInfoActivity.class);
                } else {
                    ActivityUtil.openActivity(context, LoginActivity.class);
                }
                break;
            case R.id.btnLogini:
                ActivityUtil.openActivity(context, LoginActivity.class);
                break;
            // Registration first posts to VOICE_SWITCH and passes data.switch to RegisterActivity
            // as the "switch" extra. A network error shows a toast. A failed or malformed response
            // only closes the progress indicator, so the register screen does not open.
            case R.id.profile_register_text:
                final RequestParams rsParams = new RequestParams();
                openprogress();
                IRequest.post(context, Urls.getUrl(Urls.VOICE_SWITCH), rsParams, new RequestListener() {
                    @Override
                    public void requestSuccess(String json) {
                        closeprogress();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject obj = jsonObject.getJSONObject("data");
                            String strSwitch = obj.getString("switch");
                            Bundle b = new Bundle();
                            b.putString("switch", strSwitch);
                            ActivityUtil.openActivity(context, RegisterActivity.class, b);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        closeprogress();
                        ToastManager.makeToast(context, VolleyErrorHelper.getMessage(e, context));
                    }

                    @Override
                    public void requestFail(String json) {
                        closeprogress();
                    }
                });
                break;
            case R.id.llMyBilling:
                if (AppApplication.isLogined()) {
                    ActivityUtil.openActivity(context, MyBillingActivity.class);
                    // The clear request goes out only when a nonzero count is known. For example,
                    // newBillCounts "3" calls delCounts("1"), while "0" sends nothing. The
                    // activity opens first, and the clear request runs on its own.
                    if (!"0".equals(newBillCounts)) {
                        delCounts("1");
                    }
                } else {
                    ActivityUtil.openActivity(context, LoginActivity.class);
                }
                break;
            case R.id.llWallet:
                if (AppApplication.isLogined()) {
                    ActivityUtil.openActivity(context, WalletActivity.class);
                } else {
                    ActivityUtil.openActivity(context, LoginActivity.class);
                }
                break;
            case R.id.llMessage:
                if (AppApplication.isLogined()) {
                    ActivityUtil.openActivity(context, MessageCenterActivity.class);
                    if (!"0".equals(newMessageCounts)) {
                        delCounts("4");
                    }
                } else {
                    ActivityUtil.openActivity(context, LoginActivity.class);
                }
                break;
            case R.id.llExchange:
                if (AppApplication.isLogined()) {
                    ActivityUtil.openActivity(context, ExchangeActivity.class);
                } else {
                    ActivityUtil.openActivity(context, LoginActivity.class);
                }
                break;
            case R.id.llInvite:
                if (AppApplication.isLogined()) {
                    ActivityUtil.openActivity(context, InviteActivity.class);
                } else {
                    ActivityUtil.openActivity(context, LoginActivity.class);
                }
                break;
            case R.id.llShake:
                if (AppApplication.isLogined()) {
                    ActivityUtil.openActivity(context, ShakeActivity.class);
                } else {
                    ActivityUtil.openActivity(context, LoginActivity.class);
                }
                break;
            // About and help work without a session.
            case R.id.llAbout:
                ActivityUtil.openActivity(context, AboutUsActivity.class);
                break;
            case R.id.llHelp:
                getHelpUrl();
                break;
            default:
                break;
        }
    }

    /**
     * @param notifyType 通知类型:1-账单;4-消息
     */
    private void delCounts(final String notifyType) {
        // Posts the notifyType code, "1" for bills or "4" for messages, to DEL_NOTIFY and hides
        // the matching badge only on success. The count fields keep their values until the next
        // getNewNotify response, which onResume requests when the user returns.
        RequestParams params = new RequestParams();
        params.put("notifyType", notifyType);
        IRequest.post(getActivity(), Urls.getUrl(Urls.DEL_NOTIFY), params, new RequestListener() {
            @Override
            public void requestSuccess(String jsonString) {
                if ("1".equals(notifyType)) {
                    newBillCountsImg.setVisibility(View.INVISIBLE);
                }
                if ("4".equals(notifyType)) {
                    newMessageCountsImg.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void requestError(VolleyError e) {
                ToastManager.makeToast(getActivity(), VolleyErrorHelper.getMessage(e, getActivity()));
            }

            // On failure the badge stays visible.
            @Override
            public void requestFail(String jsonString) {
            }
        });
    }

    /**
     * Posts empty params to NEW_NOTIFY and expects data.messageCounts and data.billCounts. Both
     * are read before either badge changes. So a missing billCounts leaves newMessageCounts
     * updated but both badges unchanged. Example: messageCounts "2" and billCounts "0" show the
     * message badge and hide the bill badge.
     */
    private void getNewNotify() {
        final RequestParams rsParams = new RequestParams();
        IRequest.post(getActivity(), Urls.getUrl(Urls.NEW_NOTIFY), rsParams, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject obj = jsonObject.getJSONObject("data");
                    newMessageCounts = obj.getString("messageCounts");
                    newBillCounts = obj.getString("billCounts");
                    if (!"0".equals(newBillCounts)) {
                        newBillCountsImg.setVisibility(View.VISIBLE);
                    } else {
                        newBillCountsImg.setVisibility(View.INVISIBLE);
                    }
                    if (!"0".equals(newMessageCounts)) {
                        newMessageCountsImg.setVisibility(View.VISIBLE);
                    } else {
                        newMessageCountsImg.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError e) {
                ToastManager.makeToast(getActivity(), VolleyErrorHelper.getMessage(e, getActivity()));
            }

            @Override
            public void requestFail(String json) {
            }
        });
    }

    /**
     * Posts empty params to WALLET_INFO and reads data.blance. The value is shown trimmed but
     * cached untrimmed, which is why onResume trims the cached value before showing it.
     */
    private void getWalletInfo() {
        final RequestParams rsParams = new RequestParams();
        IRequest.post(getActivity(), Urls.getUrl(Urls.WALLET_INFO), rsParams, new RequestListener() {
            @Override
            public void requestError(VolleyError e) {
                ToastManager.makeToast(getActivity(), VolleyErrorHelper.getMessage(e, getActivity()));
            }

            @Override
            public void requestFail(String json) {

            }

            @Override
            public void requestSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject obj = jsonObject.getJSONObject("data");
                    String blance = obj.getString("blance");
                    profile_remind_money.setText(blance.trim());
                    AppApplication.setBlance(blance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands this fragment to RequestManager.cancelAll on destroy, so requests it holds for
        // this fragment are dropped before their callbacks reach its views.
        RequestManager.cancelAll(this);
    }
}

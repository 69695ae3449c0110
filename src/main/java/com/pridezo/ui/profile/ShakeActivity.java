/*
 * Runs a shake-to-win screen. On open it posts a request for the user's remaining chances,
 * messages and rules. Each detected shake stops the shake listener, vibrates, plays a sound and
 * cycles three image frames for about a second through the handler. When the animation ends,
 * getShakeData either shows the no-chances panel or posts for a result, whose swingType picks one
 * of seven panels. Each result branch restarts the listener with a new callback that hides its own
 * panel before the next shake runs the same sequence again. onPause and onDestroy stop detection,
 * and onDestroy also clears pending handler messages.
 */
package com.pridezo.ui.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.DealsFoundBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.ui.home.BusinessDetailsActivity;
import com.pridezo.ui.home.ReviewPoliteActivity;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.LogUtil;
import com.pridezo.utils.ShakeListenerUtils;
import com.pridezo.utils.ToastManager;
import com.pridezo.utils.ViewUtil;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇
 */
public class ShakeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Also passed as the page name to the analytics page start and end calls in onResume and
     * onPause.
     */
    private final String TAG = "ShakeActivity";
    private Title title;
    private Vibrator vibrator;
    private ShakeListenerUtils shakeListener;
    private TextView tvSwingChance, comment_content, tvOneInfo, tvTwoInfo;
    private LinearLayout llInfo;
    private ImageView imView, imgShop;
    /**
     * textNoJihui holds the server prompt shown when no chances remain. rule starts empty, so the
     * rules dialog shows blank text until setInfo reads a rule. vendorId and billNo come from a
     * comment-reward result and are read by the go-comment click.
     */
    private String textNoJihui, rule = "", vendorId, billNo;
    /**
     * Animation frames; the handler steps through them in order and wraps from the last back to
     * the first.
     */
    private int[] icon = new int[]{R.drawable.yao_01, R.drawable.yao_02, R.drawable.yao_03};
    private int index = 0, randomC = 0;
    /**
     * Stays -1 until setInfo reads a count. getShakeData treats any negative value as not loaded
     * and only re-arms the listener, treats 0 as out of chances, and requests a result when the
     * value is positive.
     */
    int swingChance = -1;
    private Handler mhandler;
    private LinearLayout ll_noChange, ll_shop, ll_goComment, ll_returnMoney, ll_joke, ll_shakeAgain, ll_shakeEmpty;
    private TextView txtNoChange, shakeMoney, txtJoke, shopName, shakeCustoms, shakeTotalBonus, shakeBonusRate, shakeEventBonusRate, comment_goComment;
    /**
     * Set only by a discount result (swingType 0) and read when the shop panel is clicked.
     */
    DealsFoundBean dealsFoundBean;
    private Gson mGson;
    private Random random;
    private DisplayImageOptions options;
    /**
     * Both players are created lazily on first use: the shaking sound for every shake and the
     * reward sound for a cash-back result.
     */
    private MediaPlayer mpShakeing, mpShakeOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.shake_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a resume before initView has assigned the listener; onPause stops
        // it, so shakes are not detected while the screen is in the background.
        if (shakeListener != null) {
            shakeListener.start();
        }
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void initView() {
        title = (Title) findViewById(R.id.title);
        title.setBtnRightText("规则");
        title.setBtnRightShow();
        title.setRightInterface(true);
        title.setOnClickRight(new Title.OnClickRight() {
            @Override
            public void onClick() {
                // Shake detection is paused while the rules dialog is open and is restarted only
                // from the dialog's button.
                shakeListener.stop();
                ViewUtil.show1BtnDialog(ShakeActivity.this, rule, "我知道了", new ViewUtil.Dialog1BtnOnClickListener() {
                    @Override
                    public Void centerOnclick() {
                        shakeListener.start();
                        return null;
                    }
                });
            }
        });
        mhandler = new Handler();
        random = new Random();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        imView = (ImageView) findViewById(R.id.imgmiddle);
        tvSwingChance = (TextView) findViewById(R.id.tvSwingChance);
        llInfo = (LinearLayout) findViewById(R.id.llInfo);
        tvOneInfo = (TextView) findViewById(R.id.tvOneInfo);
        tvTwoInfo = (TextView) findViewById(R.id.tvTwoInfo);
        // This is the initial callback; every result branch in getShakeResult later replaces it
        // with one tied to the panel it shows.
        shakeListener = new ShakeListenerUtils(this);
        shakeListener.setOnShakeListener(onShake);
        ll_shop = (LinearLayout) findViewById(R.id.ll_shop);
        ll_goComment = (LinearLayout) findViewById(R.id.ll_goComment);
        ll_returnMoney = (LinearLayout) findViewById(R.id.ll_returnMoney);
        ll_noChange = (LinearLayout) findViewById(R.id.ll_noChange);
        ll_joke = (LinearLayout) findViewById(R.id.ll_joke);
        ll_shakeAgain = (LinearLayout) findViewById(R.id.ll_shakeAgain);
        ll_shakeEmpty = (LinearLayout) findViewById(R.id.ll_shakeEmpty);
        txtNoChange = (TextView) findViewById(R.id.txtNoChange);
        shakeMoney = (TextView) findViewById(R.id.shakeMoney);
        txtJoke = (TextView) findViewById(R.id.txtJoke);
        imgShop = (ImageView) findViewById(R.id.imgShop);
        shopName = (TextView) findViewById(R.id.shopName);
        shakeCustoms = (TextView) findViewById(R.id.shakeCustoms);
        shakeTotalBonus = (TextView) findViewById(R.id.shakeTotalBonus);
        shakeEventBonusRate = (TextView) findViewById(R.id.shakeEventBonusRate);
        shakeBonusRate = (TextView) findViewById(R.id.shakeBonusRate);
        comment_content = (TextView) findViewById(R.id.comment_content);
        comment_goComment = (TextView) findViewById(R.id.comment_goComment);

        // Used for the vendor logo: a placeholder shows while loading and on failure, and RGB_565
        // uses 2 bytes per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Loads the chances, messages and rules once when the screen opens.
        getShakeInfo();
    }

    private void getShakeInfo() {
        RequestParams params = new RequestParams();
        openprogress();
        IRequest.post(this, Urls.getUrl(Urls.PROFILE_SHAKE_INFO), params, new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                // On failure only the progress indicator closes, so swingChance stays -1 and later
                // shakes just re-arm the listener.
                closeprogress();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    setInfo(data);
                } catch (JSONException e) {
                    LogUtil.log_v(TAG, e.toString());
                }
            }

            @Override
            public void requestFail(String code) {
                closeprogress();
            }

            @Override
            public void requestError(VolleyError error) {
                closeprogress();
                ToastManager.makeToast(ShakeActivity.this, VolleyErrorHelper.getMessage(error, ShakeActivity.this));
            }
        });
    }

    private void getShakeResult() {
        RequestParams paramsResult = new RequestParams();
        openprogress();
        IRequest.postOnlyOne(this, Urls.getUrl(Urls.PROFILE_SHAKE_RESULT), paramsResult, new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                closeprogress();
                // The pattern means wait 500 ms, then vibrate 200 ms. Repeat index -1 means it
                // runs once.
                vibrator.vibrate(new long[]{500, 200}, -1);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    // setInfo runs first, so the chance count and messages refresh from the same
                    // response before a panel is chosen. A missing swingType then throws and is
                    // handled by the catch below.
                    setInfo(dataJson);

                    int swingType = dataJson.getInt("swingType");
                    textNoJihui = dataJson.getString("prompt");
                    // Each case shows one panel, restarts detection and replaces the shake
                    // callback with one that hides that same panel before calling onShakeLogic.
                    switch (swingType) {
                        case 0://折扣
                            // The vendor object is mapped to DealsFoundBean through Gson and kept
                            // for the shop click.
                            dealsFoundBean = mGson.fromJson(dataJson.getJSONObject("vendor").toString(), DealsFoundBean.class);
                            ll_shop.setVisibility(View.VISIBLE);
                            String vendorLogo = dealsFoundBean.getVendorThumbnail();
                            //加载商家LOGO
                            if (!CheckUtil.isNullString(vendorLogo)) {
                                ImageLoader.getInstance().displayImage(vendorLogo, imgShop, options);
                            } else {
                                imgShop.setBackgroundResource(R.drawable.default_img);
                            }
                            shopName.setText(dealsFoundBean.getVendorName());
                            shakeCustoms.setText(dealsFoundBean.getCustoms() + "人");
                            shakeTotalBonus.setText(dealsFoundBean.getTotalBonus() + "元");
                            String eventBonusRate = dealsFoundBean.getEventBonusRate();
                            String offRate = dealsFoundBean.getOffRate();
                            // With no event rate, offRate is shown alone, without a percent sign.
                            // The paint flags are reset to anti-alias only, which clears a
                            // strike-through left on this reused view by an earlier result.
                            if (CheckUtil.isNullString(eventBonusRate)) {
                                shakeBonusRate.setText(offRate);
                                shakeBonusRate.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                                shakeEventBonusRate.setVisibility(View.GONE);
                            } else {
                                shakeEventBonusRate.setText(offRate + "%");
                                shakeEventBonusRate.setVisibility(View.VISIBLE);
                                shakeBonusRate.setText(eventBonusRate + "%");
                                shakeBonusRate.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置删除线
                            }
                            shakeListener.start();
                            shakeListener.setOnShakeListener(new ShakeListenerUtils.OnShakeListener() {
                                @Override
                                public void onShake() {
                                    ll_shop.setVisibility(View.GONE);
                                    onShakeLogic();
                                }
                            });
                            break;
                        case 1://再摇一次
                            ll_shakeAgain.setVisibility(View.VISIBLE);
                            shakeListener.start();
                            shakeListener.setOnShakeListener(new ShakeListenerUtils.OnShakeListener() {
                                @Override
                                public void onShake() {
                                    ll_shakeAgain.setVisibility(View.GONE);
                                    onShakeLogic();
                                }
                            });
                            break;
                        case 2://笑话
                            ll_joke.setVisibility(View.VISIBLE);
                            String jokeResult = dataJson.getString("swingResult");
                            txtJoke.setText(jokeResult);
                            shakeListener.start();
                            shakeListener.setOnShakeListener(new ShakeListenerUtils.OnShakeListener() {
                                @Override
                                public void onShake() {
                                    ll_joke.setVisibility(View.GONE);
                                    onShakeLogic();
                                }
                            });
                            break;
                        case 3://空摇
                            ll_shakeEmpty.setVisibility(View.VISIBLE);
                            shakeListener.start();
                            shakeListener.setOnShakeListener(new ShakeListenerUtils.OnShakeListener() {
                                @Override
                                public void onShake() {
                                    ll_shakeEmpty.setVisibility(View.GONE);
                                    onShakeLogic();
                                }
                            });
                            break;
                        case 4://返现奖励
                            // Created once and reused for later cash-back results.
                            if(mpShakeOk == null){
                                mpShakeOk = MediaPlayer.create(ShakeActivity.this, R.raw.diaoluo_xiao);
                            }
                            mpShakeOk.start();
                            ll_returnMoney.setVisibility(View.VISIBLE);
                            String moneyResult = dataJson.getString("swingResult");
                            // For example, swingResult "5" displays 摇到5元返现奖励.
                            shakeMoney.setText("摇到" + moneyResult + "元返现奖励");
                            shakeListener.start();
                            shakeListener.setOnShakeListener(new ShakeListenerUtils.OnShakeListener() {
                                @Override
                                public void onShake() {
                                    ll_returnMoney.setVisibility(View.GONE);
                                    onShakeLogic();
                                }
                            });
                            break;
                        case 5://评论后立得返现
                            ll_goComment.setVisibility(View.VISIBLE);
                            // Here swingResult is an object rather than a string. billNo and
                            // vendorId are kept in fields for the go-comment click.
                            JSONObject swingResult = dataJson.getJSONObject("swingResult");
                            billNo = swingResult.getString("billNo");
                            String billDate = swingResult.getString("billDate");
                            vendorId = swingResult.getString("vendorId");
                            String vendor_name = swingResult.getString("vendor_name");
                            // For example, a billDate and vendor_name of a shop produce three
                            // lines: the date prefix, the shop line ending in 消费过, and the reward
                            // line.
                            String commentText = "你曾于\n" + billDate + "在" + vendor_name + "消费过\n评论后立即获得";
                            comment_content.setText(commentText);
                            shakeListener.start();
                            shakeListener.setOnShakeListener(new ShakeListenerUtils.OnShakeListener() {
                                @Override
                                public void onShake() {
                                    ll_goComment.setVisibility(View.GONE);
                                    onShakeLogic();
                                }
                            });
                            break;
                        case 6: // 机会已用完
                            ll_noChange.setVisibility(View.VISIBLE);
                            txtNoChange.setText(textNoJihui);
                            shakeListener.start();
                            shakeListener.setOnShakeListener(new ShakeListenerUtils.OnShakeListener() {
                                @Override
                                public void onShake() {
                                    ll_noChange.setVisibility(View.GONE);
                                    onShakeLogic();
                                }
                            });
                            break;
                    }
                } catch (JSONException e) {
                    shakeListener.start();
                    LogUtil.log_v(TAG, e.toString());
                }
            }

            @Override
            public void requestFail(String code) {
                // Both failure paths restart the listener that onShakeLogic stopped, so the user
                // can retry.
                shakeListener.start();
                closeprogress();
            }

            @Override
            public void requestError(VolleyError error) {
                shakeListener.start();
                closeprogress();
                ToastManager.makeToast(ShakeActivity.this, VolleyErrorHelper.getMessage(error, ShakeActivity.this));
            }
        });
    }

    protected void setInfo(JSONObject dataJson) {
        try {
            // Every key except rule is required; the first missing one throws and skips the rest.
            textNoJihui = dataJson.getString("prompt");
            swingChance = dataJson.getInt("swingChance");
            tvSwingChance.setText("您今天还有" + swingChance + "次机会");

            // Only the first two messages are shown and later entries are ignored. An empty array
            // leaves llInfo's visibility unchanged.
            JSONArray swingMsg = dataJson.getJSONArray("swingMsg");
            int length = swingMsg.length();
            if (length > 0) {
                llInfo.setVisibility(View.VISIBLE);
                for (int i = 0; i < length; i++) {
                    String jo = (String) swingMsg.get(i);
                    if (i == 0) {
                        tvOneInfo.setText(jo);
                    } else if (i == 1) {
                        tvTwoInfo.setText(jo);
                    }
                }
            }
            // rule is optional; when it is absent, the previous rule text is kept.
            if (dataJson.has("rule")) {
                rule = dataJson.getString("rule");
            }
        } catch (JSONException e) {
            // Values read before the failing key are kept. For example, a missing prompt leaves
            // swingChance unchanged.
            LogUtil.log_v(TAG, e.toString());
        }
    }

    private void onShakeLogic() {
        // Hides the no-chances panel that a previous getShakeData showed, so the animation is
        // visible.
        if (swingChance == 0) {
            ll_noChange.setVisibility(View.GONE);
        }
        // Detection stays off for the whole animation and request. Each path through getShakeData
        // and the result listener restarts it.
        shakeListener.stop();
        startVibrator();
        // Message 1 starts the frame loop, which reposts itself every 100 ms. Message 2 ends it
        // after 1000 ms, so about ten frames show per shake.
        handler.sendEmptyMessageDelayed(1, 100);
        if(mpShakeing == null){
            mpShakeing = MediaPlayer.create(ShakeActivity.this, R.raw.shakeing);
        }
        mpShakeing.start();
        handler.sendEmptyMessageDelayed(2, 1000);
        randomC = random.nextInt(2);
    }


    private void getShakeData() {
        // Reached from the handler once the animation ends. It uses the count from the latest
        // setInfo, so the final allowed shake requests a result and the shake after it shows the
        // prompt.
        if (swingChance == 0) {
            // Out of chances: a single pulse, then the server prompt. Detection is restarted so
            // the next shake repeats this path.
            vibrator.vibrate(new long[]{500, 200}, -1);

            ll_noChange.setVisibility(View.VISIBLE);
            txtNoChange.setText(textNoJihui);
            shakeListener.start();
        } else if (swingChance > 0) {
            getShakeResult();
        } else {
            // swingChance is still -1 because info never loaded, so nothing is requested.
            shakeListener.start();
        }

    }

    public void startVibrator() {
        // Two pulses: wait 500 ms, vibrate 200 ms, wait 500 ms, vibrate 200 ms, with no repeat.
        vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
    }

    /**
     * Initial shake callback registered in initView.
     */
    private ShakeListenerUtils.OnShakeListener onShake = new ShakeListenerUtils.OnShakeListener() {

        @Override
        public void onShake() {
            onShakeLogic();
        }
    };
    /**
     * Built during construction on the main thread, so the no-argument Handler binds to its looper
     * and handleMessage can update views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // Advances the frame and wraps. For example, index 1 goes to 2, and index 2 goes
                // back to 0.
                if (index < icon.length - 1) {
                    index++;
                } else {
                    index = 0;
                }
                imView.setBackgroundResource(icon[index]);
                handler.sendEmptyMessageDelayed(1, 100);
            } else {
                // Message 2 leaves the middle frame showing and removes the pending frame message
                // so the loop stops before getShakeData runs.
                imView.setBackgroundResource(icon[1]);
                handler.removeMessages(1);

                getShakeData();
            }
        }
    };

    @Override
    protected void initListeners() {
        // The shop click reads dealsFoundBean, which only a discount result sets.
        ll_shop.setOnClickListener(this);
        comment_goComment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        title.setTitleText("摇一摇");
        mGson = new Gson();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_shop:
                Bundle bundle = new Bundle();
                // Opens the shop details for the vendor from the last discount result.
                bundle.putSerializable("vendorId", dealsFoundBean.getVendorId());
                ActivityUtil.openActivity(this, BusinessDetailsActivity.class, bundle);
                break;
            case R.id.comment_goComment:
                Bundle bundleComment = new Bundle();
                // vendorId and billNo come from the last comment-reward result (swingType 5).
                bundleComment.putString("vendorId", vendorId);
                bundleComment.putString("billNo", billNo);
                ActivityUtil.openActivity(this, ReviewPoliteActivity.class, bundleComment);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the shaking sound player and clears the field.
        if (mpShakeing != null) {
            mpShakeing.stop();
            mpShakeing.release();
            mpShakeing = null;
        }
        // Clearing all messages stops the frame loop and any pending message 2, which would
        // otherwise call getShakeData after destroy.
        handler.removeCallbacksAndMessages(null);
        if (shakeListener != null) {
            shakeListener.stop();
        }
        relaseImage();
        setContentView(R.layout.null_xml);
        // Cancels requests issued with this activity, so their listeners do not touch views after
        // teardown.
        RequestManager.cancelAll(this);
        super.onDestroy();
    }

    private void relaseImage() {
        // Passes the animated image view to the application's release helper.
        AppApplication.releaseImageView(imView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detection stops whenever the screen leaves the foreground. onResume starts it again.
        if (shakeListener != null) {
            shakeListener.stop();
        }
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}

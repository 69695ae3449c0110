/*
 * Runs the profile screen. It shows either a logged-in header (name, formatted phone, balance,
 * coupon count, unread-message dot) or a login and register prompt, and it routes taps on each row
 * to the matching screen. Views are bound in onCreateView and released in onDestroyView.
 * refreshUserState runs on every onResume and whenever the fragment is shown again; it reads
 * cached values from SharedPreferencesHelper and, when logged in, fires the myInfo and
 * dangerStatus requests. Every network reply comes back to requestSuccess or requestFail, which
 * tell replies apart only by their ApiUrls key and store parsed values in fields that later clicks
 * pass on in Bundles.
 */
package com.pridezo.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseFragment;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.PhoneUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.RoundImageViewByXfermode;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ehome.ui.UsedAddressActivity;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.log.LogManager;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.PromptBean;
import com.pridezo.ui.mine.ui.AboutUsActivity;
import com.pridezo.ui.mine.ui.CollectActivity;
import com.pridezo.ui.mine.ui.CouponActivity;
import com.pridezo.ui.mine.ui.ExchangeActivity;
import com.pridezo.ui.mine.ui.MessageActivity;
import com.pridezo.ui.mine.ui.MyInfoActivity;
import com.pridezo.ui.mine.ui.PaySettingActivity;
import com.pridezo.ui.mine.ui.RegisterActivity;
import com.pridezo.ui.mine.ui.TestReportActivity;
import com.pridezo.ui.mine.ui.WalletActivity;
import com.pridezo.ui.mine.ui.WebInviteActivity;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 我的
 */
public class MineFrag extends BaseFragment implements RequestCallback, View.OnClickListener {

    @Bind(R.id.reUsedAddress)
    RelativeLayout reUsedAddress;//常用地址
    @Bind(R.id.imgProfileHead)
    RoundImageViewByXfermode imgProfileHead;//头像
    @Bind(R.id.tvMemberName)
    TextView tvMemberName;//用户名

    @Bind(R.id.tvMemberPhone)
    TextView tvMemberPhone;//电话号码

    @Bind(R.id.tvMemberGrade)
    TextView tvMemberGrade;//登录等级

    @Bind(R.id.llIsLoginInfo)
    LinearLayout llIsLoginInfo;//登录后的信息布局

    @Bind(R.id.btnLogini)
    Button btnLogini;//登录

    @Bind(R.id.tvRegisterTxt)
    TextView tvRegisterTxt;

    @Bind(R.id.tvRegister)
    TextView tvRegister;//立即注册

    @Bind(R.id.llNoLoginInfo)
    LinearLayout llNoLoginInfo;//非登录布局

    @Bind(R.id.tvRemindMoney)
    TextView tvRemindMoney;//显示账户的余额

    @Bind(R.id.llWallet)
    LinearLayout llWallet;//余额钱包

    @Bind(R.id.tvQuanSize)
    TextView tvQuanSize;//优惠券数量

    @Bind(R.id.llYouhuiquan)
    LinearLayout llYouhuiquan;//优惠券

    @Bind(R.id.llHead)
    LinearLayout llHead;//头布局

    @Bind(R.id.reMessageList)
    RelativeLayout reMessageList;//消息列表

    @Bind(R.id.reCollect)
    RelativeLayout reCollect;//我的收藏

    @Bind(R.id.reExchange)
    RelativeLayout reExchange;//积分兑换

    @Bind(R.id.reInvite)
    RelativeLayout reInvite;//邀请有赏
    @Bind(R.id.reHelp)
    RelativeLayout reHelp;//使用帮助

    @Bind(R.id.reSetting)
    RelativeLayout reSetting;//设置

    @Bind(R.id.reAboutUs)
    RelativeLayout reAboutUs;//关于我们
    /**
     * Held as the server's string. Only the exact value "0" counts as no unread messages. The
     * default "0" means taps on the message row skip the delete call until a myInfo reply arrives.
     */
    String messageCounts = "0";//消息数

    @Bind(R.id.newMessageCountsImg)
    ImageView newMessageCountsImg;//有新消息时，需要显示的小圆点

    /**
     * Set to "4" just before deleteNotify so that the delNotifyUrl reply hides the dot. It is
     * never reset afterwards.
     */
    String messageType = "";//消息类型
    /**
     * Both are overwritten by each myInfo reply. Only whether they are empty decides if "0" is
     * shown instead.
     */
    String couponCount = "";
    String balance = "";


    /**
     * Filled from the inviteConfig object of the myInfo reply and handed unchanged to
     * WebInviteActivity. They stay null until that reply has been parsed, so an earlier tap passes
     * null extras.
     */
    String inviteShareTitle;
    String inviteShareContent;
    String inviteShareIcon;
    String inviteShareUrl;
    String inviteShowUrl;

    /**
     * helpUrl is set from the appHelpUrl reply right before it opens the help page. couponExplain
     * and certificationLevel come from the myInfo reply.
     */
    String helpUrl;
    String couponExplain;
    String certificationLevel;

    @Bind(R.id.rlServiceHotNumber)
    RelativeLayout rlServiceHotNumber;//热线服务

    @Bind(R.id.tvServiceHotNumber)
    TextView tvServiceHotNumber;
    @Bind(R.id.rl_mine_test_report)
    RelativeLayout mRMineTestReport;
    @Bind(R.id.tv_mine_test_report_hdanger)
    TextView mTvMineTestReportHdanger;
    @Bind(R.id.ll_Line)
    LinearLayout mLine;
    /**
     * An empty id in the dangerStatus reply hides the report row. A non-empty id is passed to
     * TestReportActivity when the row is tapped.
     */
    private String securityCheckRecordId;

    private boolean dangerStatus=false;

    //配置完成后的 view 的使用
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getContentViewLayoutID. Every @Bind field stays
        // null until the bind on the next line runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the login state on every resume, so returning from any screen opened by readyGo
        // refreshes the header and starts new requests.
        refreshUserState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing and hiding fragments does not call onResume, so this is the path that refreshes
        // the screen when it becomes visible again. Hiding does no work.
        if (!hidden){
            refreshUserState();
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        bindClickListeners();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_mine;
    }

    @Override
    protected void eventComming(EventCenter center) {
        //更新服务热线号码
        if(center.getEventCode() == 22){
            // Only event code 22 is handled. The number shown comes from the cached city_hotline
            // value, not from the event.
            tvServiceHotNumber.setText("服务监督热线:  "+SharedPreferencesHelper.getInstance().getString("city_hotline"));
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Most rows check isLogined and open LoginActivity instead when logged out. The login
        // button, both register texts, settings, help, about and the hotline skip that check.
        switch (view.getId()) {
            //立即注册
            case R.id.tvRegister:
                // The register screen opens only after the voiceSwitch reply arrives;
                // requestSuccess then starts RegisterActivity with the returned switch value.
                requestRegisterPage();
                break;
            case R.id.llIsLoginInfo:
                if(EcejApplicationLike.getInstance().isLogined()){
                    readyGo(MyInfoActivity.class);
                }else{
                    readyGo(LoginActivity.class);
                }
                break;

            //登录
            case R.id.btnLogini:
                readyGo(LoginActivity.class);
                break;
            //转到注册页面
            case R.id.tvRegisterTxt:
                requestRegisterPage();
                break;
            //余额钱包
            case R.id.llWallet:
                if(EcejApplicationLike.getInstance().isLogined()){
                    readyGo(WalletActivity.class);
                }else{
                    readyGo(LoginActivity.class);
                }
                break;
            //优惠券
            case R.id.llYouhuiquan:
                if(EcejApplicationLike.getInstance().isLogined()){
                    Bundle bundle = new Bundle();
                    // couponExplain is null if no myInfo reply has been parsed yet.
                    bundle.putString("couponExplain",couponExplain);
                    readyGo(CouponActivity.class,bundle);
                }else{
                    readyGo(LoginActivity.class);
                }
                break;
            //常用地址
            case R.id.reUsedAddress:
                if(EcejApplicationLike.getInstance().isLogined()){
                    Bundle bundle = new Bundle();
                    bundle.putString("MainFrag","mainFrag");
                    readyGo(UsedAddressActivity.class,bundle);
                }else{
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.rl_mine_test_report:
                if(EcejApplicationLike.getInstance().isLogined()){
                    Bundle bundle = new Bundle();
                    bundle.putString("securityCheckRecordId", securityCheckRecordId);
                    bundle.putString("from", "mine");
                    readyGo(TestReportActivity.class,bundle);
                    // Tracking fires only for logged-in users, after navigation has started.
                    trackMineReportClick(mContext,"Mine_Report_Click");
                }else{
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.reMessageList:
                if(EcejApplicationLike.getInstance().isLogined()){
                    //删除消息接口
                    if (!"0".equals(messageCounts)) {
                        messageType = "4";
                        NetworkApi.getInstance().deleteNotify((Activity) mContext, messageType, this);
                    }
                    readyGo(MessageActivity.class);
                }else{
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.reCollect://我的收藏
                if(EcejApplicationLike.getInstance().isLogined()){
                    readyGo(CollectActivity.class);
                }else{
                    readyGo(LoginActivity.class);
                }
                break;

            case R.id.reExchange://积分兑换
                if(EcejApplicationLike.getInstance().isLogined()){
                    readyGo(ExchangeActivity.class);
                }else{
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.reInvite://邀请有赏
                if(EcejApplicationLike.getInstance().isLogined()){
                    Bundle bundle = new Bundle();
                    bundle.putString("inviteShowUrl",inviteShowUrl);
                    bundle.putString("inviteShareTitle",inviteShareTitle);
                    bundle.putString("inviteShareContent",inviteShareContent);
                    bundle.putString("inviteShareIcon",inviteShareIcon);
                    bundle.putString("inviteShareUrl",inviteShareUrl);
                    readyGo(WebInviteActivity.class, bundle);
                }else{
                    readyGo(LoginActivity.class);
                }
                break;

            case R.id.reSetting:
                readyGo(PaySettingActivity.class);
                break;

            case R.id.reHelp:
                //获取使用帮助地址
                requestHelpUrl();
                break;

            case R.id.reAboutUs:
                readyGo(AboutUsActivity.class);
                break;

            case R.id.rlServiceHotNumber://热线监督服务
                // Without CALL_PHONE the call is deferred. The fragment's permission result
                // arrives in onRequestPermissionsResult, which dials if the permission is granted.
                String[] permissions = {Manifest.permission.CALL_PHONE};
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //如果没有权限，则申请权限
                    requestPermissions(permissions, PermissionUtils.requestCode);

                } else {
                    PhoneUtils.callPhone(mContext,SharedPreferencesHelper.getInstance().getString("city_hotline"));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.requestCode) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // is treated as denied. The number is read from preferences again at this point.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //拨打电话权限已授予
                PhoneUtils.callPhone(mContext,SharedPreferencesHelper.getInstance().getString("city_hotline"));
            } else {
                showToast("权限申请失败！");
            }
        }
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {
        // The dialog is dismissed for every reply, including the myInfo and dangerStatus replies
        // that never showed it. Only the help and register requests show the dialog.
        LoadingDialog.dismissCurrent();
        // Replies are matched only by the url key given to RequestManager.request. A reply with
        // any other key changes nothing apart from closing the dialog.
        if(ApiUrls.ServiceUrls.voiceSwitchUrl.equals(url)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString returns "" for a missing key, so the register screen still opens
                // without a switch value. The getString calls below throw instead.
                String switchValue = jsonObject.optString("switch");
                Bundle bundle = new Bundle();
                bundle.putString("switch", switchValue);
                bundle.putString("isRegister","1");
                readyGo(RegisterActivity.class, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(ApiUrls.ServiceUrls.appHelpUrl.equals(url)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A reply without "url" throws here, so the help page does not open.
                helpUrl = jsonObject.getString("url");
                Bundle bundle = new Bundle();
                bundle.putString("url",helpUrl);
                bundle.putString("title", "使用帮助");
                bundle.putInt("goH5", 0);
                readyGo(BaseWebActivity.class,bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(ApiUrls.ServiceUrls.myInfoUrl.equals(url)){
            try {
                // Keys are read in order with getString, which throws on a missing key. The values
                // read before a missing key are applied, and those after it keep their old values.
                // For example, a missing couponCnt keeps the new balance but leaves the old coupon
                // text and message dot.
                JSONObject jsonObject = new JSONObject(result);
                balance = jsonObject.getString("blance");
                if(!TextUtils.isEmpty(balance)){
                    tvRemindMoney.setText(balance);
                }else{
                    tvRemindMoney.setText("0");
                }
                messageCounts = jsonObject.getString("messageCounts");//消息数
                couponCount = jsonObject.getString("couponCnt");//优惠券
                couponExplain = jsonObject.getString("couponExplain");
                //优惠券数量描述
                if (!TextUtils.isEmpty(couponCount)) {
                    tvQuanSize.setText(couponCount);
                } else {
                    tvQuanSize.setText("0");
                }

                //消息数量提醒
                if (!"0".equals(messageCounts)) {
                    newMessageCountsImg.setVisibility(View.VISIBLE);
                } else {
                    newMessageCountsImg.setVisibility(View.INVISIBLE);
                }
                certificationLevel = jsonObject.getString("certificationLevel");
                //更新用户级别
                if (!TextUtils.isEmpty(certificationLevel)) {
                    tvMemberGrade.setText(certificationLevel);
                }

                JSONObject inviteConfig = jsonObject.getJSONObject("inviteConfig");
                inviteShowUrl = inviteConfig.getString("inviteShowUrl");
                inviteShareTitle = inviteConfig.getString("inviteShareTitle");
                inviteShareContent = inviteConfig.getString("inviteShareContent");
                inviteShareIcon = inviteConfig.getString("inviteShareIcon");
                inviteShareUrl = inviteConfig.getString("inviteShareUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(ApiUrls.ServiceUrls.delNotifyUrl.equals(url)){
            //删除小红点
            if("4".equals(messageType)){
                newMessageCountsImg.setVisibility(View.INVISIBLE);
            }
        }else if(ApiUrls.ServiceUrls.dangerStatusUrl.equals(url)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                securityCheckRecordId = jsonObject.getString("securityCheckRecordId");
                dangerStatus = jsonObject.getBoolean("dangerStatus");
                // The report row and its divider show only for a non-empty id; the danger label
                // then follows dangerStatus. For example, an id of "" hides the row and line even
                // when dangerStatus is true.
                if (TextUtils.isEmpty(securityCheckRecordId)) {
                    mRMineTestReport.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                } else {
                    mRMineTestReport.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);
                    if (!dangerStatus) {
                        mTvMineTestReportHdanger.setVisibility(View.GONE);
                    } else {
                        mTvMineTestReportHdanger.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void requestFail(String url, String result, int code, String msg) {
        // Every failure, whatever its url, closes the dialog and shows the server message as a
        // toast. No fields or views change, so the previous values stay on screen.
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastWithDuration(AppContextHolder.context, msg, Toast.LENGTH_SHORT);
    }

    //显示注册用户的手机号
    private void showMemberPhone(String memberPhone) {
        // Groups digits as 3-4-4... after removing existing dashes. For "13812345678": subFront
        // "138-", the loop adds "1234-" and stops at i=7, and the tail "5678" gives
        // "138-1234-5678". Input of three digits or fewer, such as "123", is shown unchanged.
        String phone = "";
        String subFront = "";
        memberPhone = memberPhone.replace("-", "");
        int i = 3;
        if (3 < memberPhone.length()) {
            subFront = memberPhone.substring(0, 3) + "-";
        } else {
            i = 0;
        }
        // Emits a full group only while more than four characters remain, so the last group (one
        // to four characters) is left for the tail. "1234" becomes "123-4".
        for (; i + 4 < memberPhone.length(); i = i + 4) {
            phone += memberPhone.substring(i, i + 4) + "-";
        }
        phone = subFront + phone + memberPhone.substring(i, memberPhone.length());
        tvMemberPhone.setText(phone);
    }

    //请求使用帮助的地址
    private void requestHelpUrl() {
        // The loading dialog is shown right after the request is queued. requestSuccess or
        // requestFail closes it.
        RequestParams params = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getUserApi().getAppHelp(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.appHelpUrl, this);
        LoadingDialog.show(getActivity(), null);
    }


    //请求注册框页面
    private void requestRegisterPage() {
        // Same pattern as the help request. The register screen is opened from the voiceSwitchUrl
        // branch of requestSuccess.
        RequestParams params = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getUserApi().voiceSwitch(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.voiceSwitchUrl, this);
        LoadingDialog.show(getActivity(), null);
    }

    private void bindClickListeners() {
        llIsLoginInfo.setOnClickListener(this);
        tvRegisterTxt.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        btnLogini.setOnClickListener(this);
        reUsedAddress.setOnClickListener(this);
        reHelp.setOnClickListener(this);
        reSetting.setOnClickListener(this);
        llWallet.setOnClickListener(this);
        reMessageList.setOnClickListener(this);
        reExchange.setOnClickListener(this);
        reInvite.setOnClickListener(this);
        reAboutUs.setOnClickListener(this);
        reCollect.setOnClickListener(this);
        llYouhuiquan.setOnClickListener(this);
        rlServiceHotNumber.setOnClickListener(this);

        // A long press on the about row calls installDebugPatch. Returning false reports the long
        // press as not consumed.
        reAboutUs.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogManager.getInstance().installDebugPatch();
                return false;
            }
        });
        // Every row above and the report row send clicks to onClick, which tells them apart by
        // view id.
        mRMineTestReport.setOnClickListener(this);
    }


    //刷新用户的登录登录状态
    private void refreshUserState() {
        //判断是否是登陆状态，是的话，请求余额和优惠券数量，否则不请求
        if (EcejApplicationLike.getInstance().isLogined()) {
            // Both requests are sent on every refresh, so each resume or show sends them again.
            tvRemindMoney.setVisibility(View.VISIBLE);
            tvQuanSize.setVisibility(View.VISIBLE);
            requestBalance();
            requestSecurityReport();
            //设置用户名
            String nickName = SharedPreferencesHelper.getInstance().getString("nickname");
            // An empty cached nickname leaves the current name text in place.
            if ( !TextUtils.isEmpty(nickName)) {
                tvMemberName.setText(nickName);
            }
            llIsLoginInfo.setVisibility(View.VISIBLE);
            llNoLoginInfo.setVisibility(View.GONE);
            //显示用户的手机号
            String memberPhone = SharedPreferencesHelper.getInstance().getString("phone");
            showMemberPhone(memberPhone);
            String imgUrl = SharedPreferencesHelper.getInstance().getString("image");
            // With no cached image url, the bundled head icon is set. Otherwise ImageLoader loads
            // the url, and the same icon is passed as a drawable into its display options.
            if (TextUtils.isEmpty(imgUrl) || imgProfileHead == null) {
                imgProfileHead.setImageResource(R.mipmap.ic_profile_head);
            } else {
                ImageLoader.getInstance().displayImage(imgUrl, imgProfileHead, ImageLoaderUtils.displayOptionsWithDrawable(
                        mContext.getResources().getDrawable(R.mipmap.ic_profile_head)));
            }
        } else {
            // The default texts are set first so that updatePromptText can replace the second line
            // with a cached prompt.
            tvRegister.setText(Html.fromHtml("<u>" + ">" + "立即注册" + "</u>"));
            tvRegisterTxt.setText("，以指代步开启智慧生活！");
            updatePromptText();
            llNoLoginInfo.setVisibility(View.VISIBLE);
            llIsLoginInfo.setVisibility(View.GONE);
            tvRemindMoney.setVisibility(View.GONE);
            tvQuanSize.setVisibility(View.GONE);
            newMessageCountsImg.setVisibility(View.INVISIBLE);
        }
        // The hotline text is refreshed whether or not the user is logged in.
        tvServiceHotNumber.setText("服务监督热线:  "+SharedPreferencesHelper.getInstance().getString("city_hotline"));
    }

    /**
     * @Description 更新立即注册后面的提示语
     */
    private void updatePromptText() {
        // Parses the cached prompt_list JSON; a null result leaves the default texts. The loop
        // keeps the value of the last entry whose markKey equals "101001". For example,
        // ("101001","x") followed by ("101001","y") gives "y".
        String promptRegister = "";
        String prompts = SharedPreferencesHelper.getInstance().getString("prompt_list");
        List<PromptBean> promptList = GsonUtils.fromJsonWithType(prompts, new TypeToken<List<PromptBean>>()
        {}.getType());
        if(promptList != null){
            for (int i = 0, p = promptList.size(); i < p; i++)
                promptRegister = promptList.get(i).getMarkKey().equals("101001") ? promptList.get(i).getMarkValue() : promptRegister;
            if (!TextUtils.isEmpty(promptRegister)) {
                // Re-sets the same register link as the default, then prefixes the prompt with the
                // comma that the default text also starts with.
                tvRegister.setText(Html.fromHtml("<u>"+">"+"立即注册"+"</u>"));
                tvRegisterTxt.setText("，" + promptRegister);
            }
        }
    }

    //请求用户的余额和优惠券数量
    private void requestBalance() {
        // Sends no loading dialog. The reply fills balance, coupons, the message dot, the grade
        // and the invite data in requestSuccess.
        RequestParams params = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getUserApi().getMyInfoSmall(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.myInfoUrl, this);
    }

    //请求用户的安检报告
    private void requestSecurityReport() {
        // Unlike the other requests, this one goes through getCommonApi. The reply drives the
        // visibility of the report row in requestSuccess.
        RequestParams params = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getCommonApi().getDangerStatus(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.dangerStatusUrl, this);
    }

    private void trackMineReportClick (Context context, String eventName) {
        // Appends the city name and a fixed segment label, then sends the event under the given
        // name.
        new EventTracker(context)
                .appendCityName()
                .appendSegment("我的-安检报告")
                .onEvent(eventName);
    }
}

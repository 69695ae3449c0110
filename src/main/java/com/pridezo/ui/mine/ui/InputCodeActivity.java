/*
 * Finishes sign-up by taking the mobile number, password, verification code and optional city
 * number from the Intent, adding the typed invite code and sending a register request. Without a
 * city number, ensureCityNo tries a cached match and otherwise opens CityChooseActivity, whose
 * result sets cityNo and calls submitRegister again. A successful register triggers a login with
 * the same credentials and this activity as the callback, so requestSuccess and requestFail tell
 * the two calls apart by URL. After login, the profile fields are stored, the token and push alias
 * and tags are set, and MainActivity opens.
 */
package com.pridezo.ui.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.jpush.TagAliasManager;
import com.pridezo.common.utils.CityUtils;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.RsaEncryptor;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.SignUtil;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.bean.CityBean;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.ui.CityChooseActivity;
import com.mcxiaoke.packer.helper.PackerNg;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

public class InputCodeActivity extends BaseActivity implements RequestCallback {

    @Bind(R.id.edInviteCode)
    ClearEditText edInviteCode;

    @Bind(R.id.btnRegisterFinished)
    Button btnRegisterFinished;

    /**
     * Holds the plain value from the Intent. The password is encrypted only for the register
     * request and is passed unchanged to NetworkApi.login.
     */
    private String mobileNo; // 手机号码

    private String verifyCode; // 验证码

    private String password; // 密码
    /**
     * May be absent from the Intent, in which case ensureCityNo or onActivityResult fills it in
     * before registering.
     */
    private String cityNo;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register_finished;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.register_inputCode);
        mobileNo = getIntent().getStringExtra("mobileNo");
        password = getIntent().getStringExtra("password");
        verifyCode = getIntent().getStringExtra("verifyCode");
        cityNo = getIntent().getStringExtra("city_no");
        btnRegisterFinished.setOnClickListener(this);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnRegisterFinished:
                submitRegister();
                break;
        }
    }


    private void submitRegister() {
        // Nothing is sent while the city picker is open, and registration resumes from
        // onActivityResult.
        if (!ensureCityNo()) {
            LoadingDialog.show(this, null);
            RequestParams requestParams = new RequestParams();
            requestParams.put("mobileNo", mobileNo);
            // The password goes through RsaEncryptor with the public key before sending, while the
            // plain value stays in the field for the login.
            String pwd = RsaEncryptor.encryptWithPublicKey(this, password);
            requestParams.put("password", pwd);
            requestParams.put("verifyCode", verifyCode);
            requestParams.put("cityNo", cityNo);

            requestParams.put("longitude", EcejApplicationLike.lontitude);
            requestParams.put("latitude", EcejApplicationLike.latitude);
            requestParams.put("uuid", DensityUtils2.getUuid());
            requestParams.put("inviteId", edInviteCode.getText().toString());
            requestParams.put("deviceId", DensityUtils2.getDeviceId(this));
            // The sign covers the mobile number, the verification code and the same uuid sent
            // above.
            String sign = SignUtil.generateSign(mobileNo, verifyCode, DensityUtils2.getUuid());
            requestParams.put("sign", sign);

            String channel = getDispatchChannel(this);
            requestParams.put("dispatchChannel", channel);

            Observable<String> req = RequestManager.getInstance().getUserApi().register(requestParams.getParams());
            RequestManager.getInstance().request(req, ApiUrls.ServiceUrls.memberRegisterUrl, this);
        }
    }

    /**
     * Check city number if need.
     *
     * @return true if need choose city, otherwise return false
     */
    private boolean ensureCityNo() {
        // Returns true only when it has launched the city picker, so a non-empty cityNo or a
        // cached match returns false.
        boolean needChooseCity = false;
        if (TextUtils.isEmpty(cityNo)) {
            List<CityBean> cityList = CityUtils.getCityList();
            CityBean matchCacheCity = CityUtils.resolveCity(cityList);
            if (matchCacheCity == null) {
                // Keeps the incoming extras, or a new Bundle when there are none, and adds the
                // citysave flag as false before launching with request code 68.
                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean("com.pridezo.epay.citysave", false);
                readyGoForResult(CityChooseActivity.class, 68, bundle);
                needChooseCity = true;
            } else {
                cityNo = matchCacheCity.getCityNo();
            }
        }
        return needChooseCity;
    }

    /**
     * 获取分销渠道
     */
    private static String getDispatchChannel(Context context) {
        String dispatchChannel = null;
        try {
            // Any Throwable from reading the channel is swallowed, and a null or empty result
            // yields "unset".
            dispatchChannel = PackerNg.getMarket(context);
        } catch (Throwable ignored) {
        }
        return TextUtils.isEmpty(dispatchChannel) ? "unset" : dispatchChannel;
    }


    @Override
    public void requestSuccess(String requestUrl, String responseJson, String msg) {
        // Any non-empty server message is shown, for register and login alike.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
        }

        // The loading dialog stays up through the follow-up login and is dismissed only when the
        // login answers.
        if (ApiUrls.ServiceUrls.memberRegisterUrl.equals(requestUrl)) {  //注册成功以后进行登录
            // 直接登录
            NetworkApi.getInstance(). login(this, mobileNo, password, null, this);

        } else if (ApiUrls.ServiceUrls.loginUrl.equals(requestUrl)) {  //登录成功，绑定json信息，进行跳转


            LoadingDialog.dismissCurrent();
            EventBus.getDefault().post(new EventCenter(9));

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(responseJson);

                // optString returns an empty string for missing keys, so status.equals below never
                // meets null.
                String token = jsonObject.optString("token");
                String image = jsonObject.optString("image");
                String blance = jsonObject.optString("blance");
                String inviteCode = jsonObject.optString("inviteCode");
                String nickname = jsonObject.optString("nickname");
                String status = jsonObject.optString("status");
                String msgContent = jsonObject.optString("msg");

                // Strips the outer brackets from the JSON array text, so ["a","b"] becomes
                // "a","b". An absent pushTags gives no tags.
                JSONArray pushTags = jsonObject.optJSONArray("pushTags");
                String tagsvalues = pushTags == null ? "" : pushTags.toString();
                if (tagsvalues.length() > 1)
                    tagsvalues = tagsvalues.substring(1, tagsvalues.length() - 1);
                String pushAlias = jsonObject.optString("pushAlias");

                if (status.equals("1")) {
                    EventBus.getDefault().post(new EventCenter(15));
                }
                // Profile values are written to shared preferences under fixed keys, and phone
                // comes from this screen's mobile number rather than from the response.
                SharedPreferencesHelper.getInstance().putBoolean("read_share", true);
                EcejApplicationLike.getInstance().setToken(token);
                SharedPreferencesHelper.getInstance().putString("image", image);
                SharedPreferencesHelper.getInstance().putString("blance", blance);
                SharedPreferencesHelper.getInstance().putString("phone", mobileNo);
                SharedPreferencesHelper.getInstance().putString("invite", inviteCode);
                SharedPreferencesHelper.getInstance().putString("nickname", nickname);
                SharedPreferencesHelper.getInstance().putString("memberId", jsonObject.optString("memberId"));

                //JPush AliasAndTag
                TagAliasManager.getInstance(this.getApplication()).setAlias(pushAlias);
                TagAliasManager.getInstance(this.getApplication()).setTags(tagsvalues);

                // finish() runs before MainActivity starts, so this screen is not left behind it.
                finish();
                readyGo(MainActivity.class);


            } catch (Exception e) {
                // Any exception in the block lands here, including a JSON parse failure, and opens
                // LoginActivity without finishing this screen.
                ToastUtils.showToastWithDuration(this, "登录失败，请重新登录", Toast.LENGTH_SHORT);
                readyGo(LoginActivity.class);
            }
        }

    }

    @Override
    public void requestFail(String requestUrl, String responseJson, int errCode, String msg) {
        // Every failure dismisses the dialog and shows the message. Only a failed login leaves for
        // LoginActivity, while a failed register keeps this screen for another try.
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);

        if (ApiUrls.ServiceUrls.loginUrl.equals(requestUrl)) {
            readyGo(LoginActivity.class);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 获取到城市信息后重新提交注册
         */
        if (68 == requestCode
                && 20 == resultCode
                && data != null) {
            // Only the city picker's request code 68 with result code 20 and non-null data resumes
            // registration.
            Bundle extras = data.getExtras();
            // If the returned city_no is empty, submitRegister goes through ensureCityNo again and
            // may reopen the picker.
            cityNo = extras.getString("city_no");
            submitRegister();
        }
        // super runs for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Second login step: it sends a verification code as soon as the screen starts and logs in with
 * the typed code. getBundleExtras takes the phone, password, voice-code switch and finish flag
 * handed over by LoginActivity, then requests the first code. Each successful SMS or voice code
 * request restarts a 60-second countdown on tvGetCode, and the label left at its end decides
 * whether the next tap asks for SMS or voice. A successful login stores the token and profile,
 * registers the push alias and tags, notifies LoginActivity through event 2 and finishes.
 */
package com.pridezo.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.jpush.TagAliasManager;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.AppUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.ApiUrls;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginVerification extends BaseActivity implements RequestCallback {
    @Bind(R.id.edVerificationCode)
    ClearEditText edVerificationCode;
    @Bind(R.id.tvGetCode)
    TextView tvGetCode;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    /**
     * "1" makes the label offer a voice code once a countdown ends; any other value, or none,
     * offers another SMS code.
     */
    private String switchValue;
    private String userName;
    private String password;
    private boolean loginSuccessThenFinish;
    private GetCodeCountDownTimer countDownTimer;

    @Override
    protected void getBundleExtras(Bundle extras) {
        switchValue = extras.getString("switch");
        userName = extras.getString("strUserName");
        password = extras.getString("strPassword");
        loginSuccessThenFinish = extras.getBoolean("isLoginSuccessThenFinish");
        // The first code is requested here, with the same "7" argument used for the SMS resend in
        // onClick.
        LoadingDialog.show(LoginVerification.this, null);
        NetworkApi.getInstance().sendVerifyCode(this, userName, "7", this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login_verification;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // 60 seconds, ticking every 990 ms; it is created here but started only after a code
        // request succeeds.
        countDownTimer = new GetCodeCountDownTimer(60000, 990);
        setTitleString("登录验证");
        edVerificationCode.addTextChangedListener(new CodeInputWatcher(edVerificationCode));
        tvGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // Disabled until CodeInputWatcher sees at least four characters.
        btnLogin.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read for every click but used only by the login case.
        final String code = edVerificationCode.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tvGetCode:
                // While the label still reads the SMS text another SMS code is requested;
                // otherwise sendVoiceCode is called. During the countdown the view is not clickable.
                if (tvGetCode.getText().equals(getResources().getString(R.string.get_the_code))) {
                    LoadingDialog.show(LoginVerification.this, null);
                    NetworkApi.getInstance().sendVerifyCode(LoginVerification.this, userName, "7", this);
                } else {
                    LoadingDialog.show(LoginVerification.this, null);
                    NetworkApi.getInstance().sendVoiceCode(LoginVerification.this, userName, this);
                }

                break;
            case R.id.btnLogin:
                LoadingDialog.show(LoginVerification.this, null);
                // The same login call as in LoginActivity, now carrying the typed code.
                NetworkApi.getInstance().login(this, userName, password, code, this);
                break;
        }
    }

    @Override
    public void requestSuccess(String url, String jsonStr, String msg) {
        LoadingDialog.dismissCurrent();
        // Any non-empty message on success is shown, including for code requests.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToastWithDuration(LoginVerification.this, msg, Toast.LENGTH_SHORT);
        }
        if (ApiUrls.ServiceUrls.loginUrl.equals(url)) {
            // Event 2 is posted before the response is parsed, so LoginActivity closes even if the
            // JSON later fails to parse.
            EventBus.getDefault().post(new EventCenter<>(2));
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String token = jsonObject.optString("token");
                String image = jsonObject.optString("image");
                String blance = jsonObject.optString("blance");
                String inviteCode = jsonObject.optString("inviteCode");
                String nickname = jsonObject.optString("nickname");
                // An absent "pushTags" gives no tags.
                JSONArray pushTags = jsonObject.optJSONArray("pushTags");
                // Brackets are cut as in LoginActivity: ["a"] becomes "a" with its quotes kept.
                String push_tags = pushTags == null ? "" : pushTags.toString();
                if(push_tags.length()>1){
                    push_tags=push_tags.substring(1,push_tags.length()-1);
                }
                String push_aias = jsonObject.optString("pushAlias");

                EcejApplicationLike.getInstance().setToken(token);
                SharedPreferencesHelper.getInstance().putString("image", image);
                SharedPreferencesHelper.getInstance().putString("blance", blance);
                SharedPreferencesHelper.getInstance().putString("phone", userName);
                SharedPreferencesHelper.getInstance().putString("invite", inviteCode);
                SharedPreferencesHelper.getInstance().putString("nickname", nickname);
                SharedPreferencesHelper.getInstance().putString("memberId", jsonObject.optString("memberId"));
                SharedPreferencesHelper.getInstance().putString("push_tags", push_tags);
                SharedPreferencesHelper.getInstance().putString("push_aias", push_aias);
                TagAliasManager.getInstance(getApplicationContext()).setAlias(push_aias);
                TagAliasManager.getInstance(getApplicationContext()).setTags(push_tags);

                // With isLoginSuccessThenFinish set, no MainActivity is launched and only this
                // screen closes.
                if (!loginSuccessThenFinish) {
                    AppUtils.getInstance().launchMainActivity(LoginVerification.this);
                }
                // Both global flags are cleared, whatever tokenExpiredFlag the login screen had.
                EcejApplicationLike.isInvalidToken = false;
                EcejApplicationLike.isArchive=false;
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.newSmsCodeUrl.equals(url)) {
            if (countDownTimer != null) {
                // onFinish is called directly first to reset the label and clickability; start()
                // then runs the 60-second countdown from the beginning. onTick keeps tvGetCode
                // unclickable, so no resend can start mid-countdown.
                countDownTimer.onFinish();
                countDownTimer.start();
            }
        } else if (ApiUrls.ServiceUrls.newVoiceCodeUrl.equals(url)) {
            if (countDownTimer != null) {
                countDownTimer.onFinish();
                countDownTimer.start();
            }
        }
    }

    @Override
    public void requestFail(String url, String jsonStr, int code, String msg) {
        LoadingDialog.dismissCurrent();
        // Every failure shows the server message and leaves the screen open for another try.
        ToastUtils.showToastWithDuration(LoginVerification.this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back clears both global flags and closes this screen without opening MainActivity.
            EcejApplicationLike.isInvalidToken = false;
            EcejApplicationLike.isArchive=false;
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private class CodeInputWatcher implements TextWatcher {
        private EditText editText = null;

        public CodeInputWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fewer than four characters keep the button disabled; four or more enable it, with no
            // upper limit or digit check here.
            if (edVerificationCode.getText().length() < 4) {
                btnLogin.setClickable(false);
                btnLogin.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                btnLogin.setTextColor(getResources().getColor(R.color.btn_noclick_text));
            } else {
                btnLogin.setClickable(true);
                btnLogin.setBackgroundResource(R.drawable.shape_pressed_btn);
                btnLogin.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops ticks that would otherwise keep updating tvGetCode after the
            // activity is gone.
            countDownTimer.cancel();
        }
    }

    /**
     * Drives the tvGetCode label. Each tick shows the remaining whole seconds and keeps the label
     * unclickable; the end makes it clickable again with the SMS or voice text chosen by
     * switchValue.
     */
    class GetCodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public GetCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setTextColor(getResources().getColor(R.color.gray1));
            // Integer division truncates, so 45500 ms left shows as "45秒".
            String formatTime = String.valueOf(millisUntilFinished / 1000) + "秒";
            tvGetCode.setText(formatTime);
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setClickable(true);
            if ("1".equals(switchValue)) {
                tvGetCode.setText(R.string.get_the_voice_code);
            } else {
                tvGetCode.setText(R.string.get_the_code);
            }
            tvGetCode.setTextColor(getResources().getColor(R.color.gray1));
        }
    }
}

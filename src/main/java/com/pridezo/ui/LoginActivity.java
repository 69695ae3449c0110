/*
 * Runs the password login screen. A text watcher enables the button only for a 13-character phone
 * entry and a 6–20 character password; the click handler validates both and calls
 * NetworkApi.login. requestSuccess stores the returned token and profile, registers the push alias
 * and tags, and picks the next screen. tokenExpiredFlag, read from the start extras, changes the
 * back button, the back key and where success leads, and loginSuccessThenFinish suppresses the
 * jump to MainActivity. A login failure with code 100, and the forgot-password and register links,
 * first fetch the voice-code switch and then open the next screen with it.
 */
package com.pridezo.ui;

import android.os.Bundle;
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
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.ApiUrls;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.mine.ui.ForgotPwdActivity;
import com.pridezo.ui.mine.ui.RegisterActivity;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.edUserName)
    ClearEditText edUserName;
    @Bind(R.id.edPassword)
    ClearEditText edPassword;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.tvForgotPsd)
    TextView tvForgotPsd;
    @Bind(R.id.tvRegister)
    TextView tvRegister;
    private String userName = "";
    private String password = "";
    /**
     * 0 when the extra is absent, since Bundle.getInt defaults to 0. Flags 1 and 2 clear stored
     * data at start and send the user to MainActivity on back or success; flag 2 also shows a back
     * button that does the same.
     */
    private int tokenExpiredFlag;
    private String loginSuccessToOrderFlag;
    /**
     * When true, a successful login here starts no MainActivity, and requestSwitchThenGo forwards
     * the flag to the next screen; a missing extra reads as false.
     */
    private boolean loginSuccessThenFinish;

    @Override
    protected void getBundleExtras(Bundle extras) {
        tokenExpiredFlag = extras.getInt("fengcun_token_shixiao_key");
        loginSuccessThenFinish = extras.getBoolean("isLoginSuccessThenFinish");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refills the phone field on each resume from the dash-free number stored by the last
        // successful login.
        String phone = SharedPreferencesHelper.getInstance().getString("phone");
        if (!TextUtils.isEmpty(phone)) {
            // A phone number the user has already typed is kept; the saved phone is only filled
            // into an empty field.
            if (edUserName != null && !TextUtils.isEmpty(edUserName.getText().toString())) {
                return;
            }
            edUserName.setText(phone);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.login_text);
        imgbtnBack.setImageResource(R.drawable.common_close);
        btnLogin.setOnClickListener(this);
        // The button starts disabled; LoginInputWatcher enables it once both fields have valid
        // lengths.
        btnLogin.setClickable(false);
        tvForgotPsd.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        edUserName.formatEnabled = true;
        edUserName.mobileFormat = true;
        // Each watcher re-checks both fields, so editing either one updates the button.
        edUserName.addTextChangedListener(new LoginInputWatcher(edUserName));
        edPassword.addTextChangedListener(new LoginInputWatcher(edPassword));
        switch (tokenExpiredFlag) {
            case 1:
                // Flags 1 and 2 both clear the stored session through setClearData before the user
                // logs in again.
                EcejApplicationLike.getInstance().setClearData();
                hideBackButton();
                break;
            case 2:
                EcejApplicationLike.getInstance().setClearData();
                showBackButton();
                // With flag 2 the top back button opens MainActivity and clears isArchive.
                imgbtnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.getInstance().launchMainActivity(LoginActivity.this);
                        EcejApplicationLike.isArchive = false;
                    }
                });
                break;
        }

        Bundle bundle = LoginActivity.this.getIntent().getExtras();
        if (bundle != null) {
            loginSuccessToOrderFlag = bundle.getString("loginSuccessToOrderFlag");
        }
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
    protected void eventComming(EventCenter eventCenter) {
        // Codes 2 and 9 close this screen; LoginVerification posts code 2 after its own successful
        // login, so this screen closes behind it.
        switch (eventCenter.getEventCode()) {
            case 2:
                finish();
                break;
            case 9:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnLogin:
                // Dashes are removed before validation, so an entry of 138-0000-0000 (13
                // characters, enough for the watcher) is checked and sent as 13800000000.
                userName = edUserName.getText().toString().trim().replace("-", "");
                password = edPassword.getText().toString().trim();
                if (!ListUtils.isMobileNumber(userName)) {
                    ToastUtils.showToastWithDuration(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
                    return;
                }
                // Six to twenty ASCII letters or digits: "abc123" passes, while "abc12" (five) and
                // "abc 123" (inner space) fail.
                String pwdRegex = "^[a-zA-Z0-9]{6,20}$";
                if (!Pattern.matches(pwdRegex, password)) {
                    ToastUtils.showToastWithDuration(LoginActivity.this, "请输入6-20位字母或数字的密码", Toast.LENGTH_SHORT);
                    return;
                }
                // The dialog is dismissed in requestSuccess or requestFail, whichever the login
                // request ends in.
                LoadingDialog.show(LoginActivity.this, null);
                // The null argument is the verification code; LoginVerification repeats this call
                // with the code the user typed.
                NetworkApi.getInstance().login(this, userName, password, null, this);
                break;
            case R.id.tvForgotPsd:
                // Both links first ask the server for the voice-code switch; see
                // requestSwitchThenGo.
                requestSwitchThenGo(ForgotPwdActivity.class);
                break;
            case R.id.tvRegister:
                requestSwitchThenGo(RegisterActivity.class);
                break;
        }
    }

    @Override
    public void requestSuccess(String url, String jsonStr, String msg) {
        LoadingDialog.dismissCurrent();
        // Only the login response is handled; for any other URL this method just closes the
        // loading dialog.
        if (ApiUrls.ServiceUrls.loginUrl.equals(url)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String token = jsonObject.optString("token");
                String image = jsonObject.optString("image");
                String blance = jsonObject.optString("blance");
                String inviteCode = jsonObject.optString("inviteCode");
                String nickname = jsonObject.optString("nickname");
                // An absent "pushTags" gives no tags.
                JSONArray pushTags = jsonObject.optJSONArray("pushTags");
                // JSONArray.toString wraps the list in brackets, which are cut off: ["a","b"]
                // becomes "a","b" (quotes kept) and [] becomes an empty string. An absent array
                // stays empty and is skipped by the length check.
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
                SharedPreferencesHelper.getInstance().putString("memberId", jsonObject.optString("memberId"));
                SharedPreferencesHelper.getInstance().putString("nickname", nickname);
                SharedPreferencesHelper.getInstance().putString("push_tags", push_tags);
                SharedPreferencesHelper.getInstance().putString("push_aias", push_aias);
                // For flags 1 and 2 the matching global flag is cleared and MainActivity is
                // launched through AppUtils; flag 0 is left to the code below.
                switch (tokenExpiredFlag) {
                    case 1:
                        AppUtils.getInstance().launchMainActivity(LoginActivity.this);
                        EcejApplicationLike.isInvalidToken = false;
                        finish();
                        break;
                    case 2:
                        AppUtils.getInstance().launchMainActivity(LoginActivity.this);
                        EcejApplicationLike.isArchive = false;
                        finish();
                        break;
                }
                // The push alias and tags are registered after the profile is saved, whatever the
                // flag.
                TagAliasManager.getInstance(getApplication()).setAlias(push_aias);
                TagAliasManager.getInstance(getApplication()).setTags(push_tags);
                // finish() runs after the flag switch as well, so for flags 1 and 2 it is called
                // twice. Without a flag MainActivity is started here, unless
                // isLoginSuccessThenFinish was set; flags 1 and 2 have started it above.
                EventBus.getDefault().post(new EventCenter<>(4098));
                finish();
                // Flag 0 without isLoginSuccessThenFinish opens MainActivity; with it set, only
                // this screen closes.
                if (!loginSuccessThenFinish && tokenExpiredFlag == 0) {
                    readyGo(MainActivity.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFail(String url, String jsonStr, int code, String msg) {
        // The server message is shown for every failed request, not only for login.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToastWithDuration(LoginActivity.this, msg, Toast.LENGTH_SHORT);
        }
        LoadingDialog.dismissCurrent();
        if (ApiUrls.ServiceUrls.loginUrl.equals(url)) {
            switch (code) {
                // Code 100 on login sends the user to LoginVerification by way of the voice-switch
                // request, with the entered phone and password in the bundle.
                case 100:
                    requestSwitchThenGo(LoginVerification.class);
                    break;
            }
        }

    }

    /**
     * Shows the loading dialog, asks the server for the "switch" value and opens clazz with it,
     * plus isRegister "2" and the userName and password from the last login click (empty strings
     * before any click). On failure it shows the error and opens nothing.
     */
    private void requestSwitchThenGo(final Class<?> clazz) {
        LoadingDialog.show(LoginActivity.this, null);
        NetworkApi.getInstance().getVoiceSwitch(this, new RequestCallback() {
            @Override
            public void requestSuccess(String url, String jsonStr, String msg) {
                LoadingDialog.dismissCurrent();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String switchString = jsonObject.optString("switch");
                    Bundle bundle = new Bundle();
                    bundle.putString("switch", switchString);
                    bundle.putString("strUserName", userName);
                    bundle.putString("strPassword", password);
                    // Put in the bundle only when true; LoginVerification reads a missing key as
                    // false.
                    if (loginSuccessThenFinish) {
                        bundle.putBoolean("isLoginSuccessThenFinish", true);
                    }
                    bundle.putString("isRegister", "2");
                    readyGo(clazz, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String url, String jsonStr, int code, String errorMsg) {
                LoadingDialog.dismissCurrent();
                ToastUtils.showToastWithDuration(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The first back press (repeat count 0) is always consumed: it finishes this screen,
        // opening MainActivity first for flags 1 and 2.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            switch (tokenExpiredFlag) {
                case 1:
                    AppUtils.getInstance().launchMainActivity(LoginActivity.this);
                    EcejApplicationLike.isInvalidToken = false;
                    break;
                case 2:
                    AppUtils.getInstance().launchMainActivity(LoginActivity.this);
                    EcejApplicationLike.isArchive = false;
                    break;
            }
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Gates the login button on the lengths of both fields, whichever field the watcher is
     * attached to.
     */
    private class LoginInputWatcher implements TextWatcher {
        EditText editText = null;

        public LoginInputWatcher(EditText editText) {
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
            int userNameLength = edUserName.getText().toString().trim().length();
            int passwordLength = edPassword.getText().toString().trim().length();

            // Enabled only for exactly 13 trimmed characters in the phone field and 6–20 in the
            // password: 12 phone characters, or a 5-character password, keep it disabled. Content
            // is still checked on click.
            if (userNameLength != 13 || !(passwordLength >= 6 && passwordLength <= 20)) {
                btnLogin.setClickable(false);
                btnLogin.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                btnLogin.setTextColor(getResources().getColor(R.color.deep_gray));
            } else {
                btnLogin.setClickable(true);
                btnLogin.setBackgroundResource(R.drawable.shape_pressed_btn);
                btnLogin.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }
}

/*
 * Logs a user in with a mobile number and password, and routes to the register, forgot-password
 * and verification screens. Text watchers enable the login button only when both fields have
 * plausible lengths. onClick then validates the number and password format and posts the login,
 * whose responses return to this activity's own RequestListener methods. A successful login stores
 * the token and profile values in AppApplication, makes sure MainActivity is running and finishes.
 * The other screens are opened through IntentZhuceOrWangjimima, which first fetches a server
 * switch value and passes it on with the typed credentials, and the activity also finishes when a
 * RegisterEvent is posted on EventBus.
 */
package com.pridezo.ui.home;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.data.Urls;
import com.pridezo.jpush.JpushSetTagAlias;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.DeviceInfoUtil;
import com.pridezo.utils.LogUtil;
import com.pridezo.utils.MD5;
import com.pridezo.utils.ToastManager;
import com.pridezo.utils.ViewUtil;
import com.pridezo.view.ClearEditText;
import com.pridezo.view.KeyboardListenRelativeLayout;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements RequestListener {

    private static final String TAG = "LoginActivity";
    private KeyboardListenRelativeLayout klrl;
    private Title title;
    private ClearEditText edUserName;
    private EditText edPassword;           //密码
    private Button btnLogin;
    private TextView tvForgotPsd;
    private TextView tvRegister;

    /**
     * Refreshed from the fields on every click, so these values also feed the bundle passed to the
     * register and forgot-password screens.
     */
    private String strUserName = "";        //用户名
    private String strPassword = "";        //密码
    /**
     * The password pattern: 6 to 20 ASCII letters or digits only.
     */
    private String passwordPattern = "^[a-zA-Z0-9]{6,20}$";//正则验证
    /**
     * Launch mode from the intent; only "re_login" and "fengcun_login" change behaviour in
     * initData.
     */
    private String type = null;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
        // Prefills the number each time the screen resumes; getPhone must not return null, because
        // equals is called on its result.
        String strModifyTel = AppApplication.getPhone();
        if (!strModifyTel.equals("")) {
            edUserName.setText(strModifyTel);
        }
    }

    /**
     * EventBus delivers this on the main thread because of the method name; the subscription is
     * made in initView and removed in onDestroy.
     */
    public void onEventMainThread(RegisterEvent event) {
        this.finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.login_activity);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
        klrl = (KeyboardListenRelativeLayout) findViewById(R.id.klrl);
        title = (Title) findViewById(R.id.title);
        edUserName = (ClearEditText) findViewById(R.id.edUserName);
        edUserName.showType = true;
        edUserName.showMobileType = true;
        edPassword = (EditText) findViewById(R.id.edPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvForgotPsd = (TextView) findViewById(R.id.tvForgotPsd);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
    }

    @Override
    protected void initListeners() {
        klrl.setOnTouchListener(onTouchListener());
        edUserName.addTextChangedListener(new CustomTextWatcher(edUserName));
        edPassword.addTextChangedListener(new CustomTextWatcher(edPassword));

        btnLogin.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable; from then on the
        // text watchers toggle it.
        btnLogin.setClickable(false);
        tvForgotPsd.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    /**
     * Attached to both fields; each change re-checks both, so the button state does not depend on
     * which field was edited.
     */
    private class CustomTextWatcher implements TextWatcher {

        private EditText EditId = null;

        public CustomTextWatcher(EditText e) {
            this.EditId = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The number length counts the raw text, so 13 characters, such as 11 digits with two
            // hyphens, enables the button while 11 plain digits do not. The password needs 6 to 20
            // characters, the pattern's length range but not its character check.
            if (edUserName.getText().length() == 13 && edPassword.getText().length() >= 6 && edPassword.getText().length() <= 20) {
                btnLogin.setClickable(true);
                btnLogin.setBackgroundResource(R.drawable.pressed_btn_selector);
                btnLogin.setTextColor(getResources().getColor(R.color.white));
            }else {
                btnLogin.setClickable(false);
                btnLogin.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                btnLogin.setTextColor(getResources().getColor(R.color.btn_noclick_text));
            }
        }

    }

    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the root layout hides the keyboard; returning false lets the touch
                // continue to other handlers.
                showCommentRl(false);
                return false;
            }
        };
    }

    protected void showCommentRl(boolean b) {
        if (b) {
            ViewUtil.openKeyboard(this, edUserName);
            ViewUtil.openKeyboard(this, edPassword);
        } else {
            ViewUtil.hideKeyboard(this, edUserName);
            ViewUtil.hideKeyboard(this, edPassword);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first press (repeat count 0) makes sure MainActivity is running, clears both
        // login flags and closes; held-key repeats get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            isPresenceMain();
            AppApplication.isShowLogin = false;
            AppApplication.isFengcunShowLogin = false;
            this.finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void initData() {
        title.setTitleText(R.string.login_text);
        type = this.getIntent().getStringExtra("type");

        // Both launch modes clear stored user data first. re_login removes the back button, while
        // fengcun_login keeps it and installs a handler that does the same main-screen and flag
        // work as the back key.
        if (type != null && type.equals("re_login")) {
            AppApplication.setClearData();
            title.setBtnBackHide();
        } else if ("fengcun_login".equals(type)) {
            AppApplication.setClearData();
            title.setBtnBackShow();
            title.setBackInterface(true);
            title.setOnClickBack(new Title.OnClickBack() {
                @Override
                public void onClick() {
                    isPresenceMain();
                    AppApplication.isShowLogin = false;
                    AppApplication.isFengcunShowLogin = false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Hyphens are removed, so a 13-character entry with two hyphens becomes 11 characters
        // before validation and sending.
        strUserName = edUserName.getText().toString().replace("-", "");
        strPassword = edPassword.getText().toString();

        switch (v.getId()) {
            case R.id.btnLogin:
                // A failed check shows a toast and breaks out of the switch without sending
                // anything; the number is checked before the password.
                if (!CheckUtil.isMobileNO(strUserName)) {
                    ToastManager.makeToast(this, "请输入正确的手机号码");
                    break;
                }
                if (!Pattern.matches(passwordPattern, strPassword)) {
                    ToastManager.makeToast(this, "请输入6-20位字母或数字的密码");
                    break;
                }
                RequestParams params = new RequestParams();
                params.put("mobileNo", strUserName);
                // Only the MD5 hash of the password is sent, along with device details; the reply
                // arrives at this activity's requestSuccess, requestError or requestFail.
                params.put("password", MD5.getMd5(strPassword));
                params.put("platform", "android");
                params.put("systemVersion", DeviceInfoUtil.getClientOsVer());
                params.put("uuid", DeviceInfoUtil.getUuid(this));
                params.put("deviceId", DeviceInfoUtil.getDeviceId(this));
                params.put("phoneType", DeviceInfoUtil.getModel());
                openprogress();
                IRequest.post(this, Urls.getUrl(Urls.LOGIN), params, this);
                break;
            case R.id.tvForgotPsd:            //跳到忘记密码界面
                IntentZhuceOrWangjimima(ForgotPwdActivity.class);
                break;
            case R.id.tvRegister:
                IntentZhuceOrWangjimima(RegisterActivity.class);
                break;
        }
    }

    /**
     * Opens pClass only after the switch value arrives; the bundle carries that value plus the
     * number and password as typed. A JSON error leaves the user on this screen with the dialog
     * already closed.
     */
    private void IntentZhuceOrWangjimima(final Class<?> pClass) {
        openprogress();
        RequestParams rsParams = new RequestParams();
        IRequest.post(this, Urls.getUrl(Urls.VOICE_SWITCH), rsParams, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                try {
                    closeprogress();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject object = jsonObject.getJSONObject("data");

                    String strSwitch = object.getString("switch");

                    Bundle bundle = new Bundle();
                    bundle.putString("switch", strSwitch);
                    bundle.putString("strUserName", strUserName);
                    bundle.putString("strPassword", strPassword);
                    ActivityUtil.openActivity(LoginActivity.this, pClass, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestError(VolleyError e) {
                closeprogress();
                ToastManager.makeToast(LoginActivity.this,
                        VolleyErrorHelper.getMessage(e, LoginActivity.this));
            }

            @Override
            public void requestFail(String json) {
                closeprogress();
            }
        });
    }

    @Override
    public void requestSuccess(String json) {
        try {
            closeprogress();
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            // All four keys are read before anything is stored, so a missing key throws first,
            // AppApplication stays unchanged, the error is only logged and the activity stays
            // open.
            final String token = data.getString("token");
            final String image = data.getString("image");
            final String blance = data.getString("blance");
            final String inviteCode = data.getString("inviteCode");

            //设置别名
            JpushSetTagAlias.getInstance(LoginActivity.this).setMyAlias(inviteCode);

            AppApplication.setToken(token);
            AppApplication.setImage(image);
            AppApplication.setBlance(blance);
            // The hyphen-free number is what gets stored as the phone.
            AppApplication.setPhone(strUserName);
            AppApplication.setInviteCode(inviteCode);
            //切换是否到带有主页面回退堆栈
            isPresenceMain();
            AppApplication.isShowLogin = false;
            AppApplication.isFengcunShowLogin = false;
            this.finish();
        } catch (JSONException e) {
            LogUtil.log_v(TAG, e.toString());
        }
    }

    /**
     * 判断是否存在主页面，不存在则启动
     */
    protected void isPresenceMain() {
        // If MainActivity cannot be resolved, the task scan is skipped and startActivity is still
        // called.
        Intent intent = new Intent(this, MainActivity.class);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean bIsExist = false;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Scans up to 100 running tasks for one rooted at MainActivity and starts it only when
            // none matches, so an existing main screen is not started twice.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    bIsExist = true;
                    break;
                }
            }
        }
        if (!bIsExist) {
            startActivity(intent);
        }
    }

    @Override
    public void requestError(VolleyError e) {
        closeprogress();
        ToastManager.makeToast(this, VolleyErrorHelper.getMessage(e, this));
    }

    @Override
    public void requestFail(String json) {
        closeprogress();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject results = jsonObject.getJSONObject("results");
            String returncode = results.getString("returncode");
            // Return code "100" sends the user to LoginVerification through the same switch
            // lookup, which reopens the progress dialog closed above; any other code only closes
            // the dialog.
            if ("100".equals(returncode)) {
                IntentZhuceOrWangjimima(LoginVerification.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests for this activity, then removes the EventBus subscription made
        // in initView.
        RequestManager.cancelAll(this);
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Second step of a phone-and-password login. It takes the user name and password from the
 * launching Intent, lets the user request an SMS or a voice verification code, and posts all three
 * with device details to the login endpoint. A 60-second TimeCount locks the code button between
 * requests, and when it ends it relabels the button; that label decides which kind of code the
 * next click asks for. The login button stays unclickable until the code field holds exactly four
 * characters. On success the session fields go into AppApplication, a RegisterEvent is posted,
 * MainActivity is started if needed, and the screen closes.
 */
package com.pridezo.ui.home;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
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
import com.pridezo.utils.DeviceInfoUtil;
import com.pridezo.utils.MD5;
import com.pridezo.utils.ToastManager;
import com.pridezo.utils.ViewUtil;
import com.pridezo.view.KeyboardListenRelativeLayout;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginVerification extends BaseActivity {
    private static final String TAG = "LoginVerification";
    private Title title;
    private EditText edVerificationCode;
    private TextView tvGetCode;
    private Button btnLogin;
    /**
     * Value of the "switch" extra. When it is "1", the code button is relabelled for voice codes
     * after each countdown, which turns the next click into a voice-code request.
     */
    private String strSwitch;
    private String strUserName;
    private String strPassword;
    /**
     * Created in initData; both code requests restart it after a successful response.
     */
    private TimeCount timeCount;
    private KeyboardListenRelativeLayout klrl;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bWorked = false;
        // Only the first event of a back press is handled here. The two AppApplication show-login
        // flags are cleared before closing, the same as after a successful login, and the event is
        // reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppApplication.isShowLogin = false;
            AppApplication.isFengcunShowLogin = false;
            finish();
            bWorked = true;
        } else {
            bWorked = super.onKeyDown(keyCode, event);
        }
        return bWorked;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login_verification);
        klrl = (KeyboardListenRelativeLayout) findViewById(R.id.klrl);
        title = (Title) findViewById(R.id.title);
        title.setTitleText("登录验证");
        edVerificationCode = (EditText) findViewById(R.id.edVerificationCode);
        // The watcher enables and restyles btnLogin on every edit, so the field's length alone
        // controls whether login can be pressed.
        edVerificationCode.addTextChangedListener(new CustomTextWatcher(edVerificationCode));
        tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        btnLogin = (Button) findViewById(R.id.btnLogin);
    }

    @Override
    protected void initListeners() {
        klrl.setOnTouchListener(onTouchListener());

        tvGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again; the button
        // then stays disabled until CustomTextWatcher sees four characters.
        btnLogin.setClickable(false);
    }

    /**
     * 触摸页面时收起键盘
     */
    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showCommentRl(false);
                // Returning false leaves the touch unconsumed, so the layout and its children
                // still handle it after the keyboard is hidden.
                return false;
            }
        };
    }

    /**
     * 显示或隐藏键盘
     */
    protected void showCommentRl(boolean is) {
        if (is) {
            ViewUtil.openKeyboard(LoginVerification.this,edVerificationCode);
        } else {
            ViewUtil.hideKeyboard(LoginVerification.this,edVerificationCode);
        }
    }

    @Override
    protected void initData() {
        // Counts down 60000 ms with a tick every 990 ms; a tick at 59500 ms left shows 59500 /
        // 1000 = 59 followed by 秒.
        timeCount = new TimeCount(60000, 990);

        strSwitch = getIntent().getStringExtra("switch");
        strUserName = getIntent().getStringExtra("strUserName");
        strPassword = getIntent().getStringExtra("strPassword");
    }

    @Override
    public void onClick(View v) {
        String strVerificationCode = edVerificationCode.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tvGetCode:  //获取验证码
                // The current label picks the request: SMS only when it reads get_the_code,
                // otherwise voice. After a countdown with strSwitch "1" the next click therefore
                // asks for a voice code, and while the countdown runs the view is unclickable so
                // neither request can be repeated.
                if (tvGetCode.getText().equals(getResources().getString(R.string.get_the_code))) {
                    getCode();
                } else {
                    getVoiceVerify();
                }
                break;
            case R.id.btnLogin: //登录
                // Reachable only with a four-character code, because the watcher controls the
                // button's clickability.
                login(strVerificationCode);
                break;
        }
    }

    /**
     * 登录
     */
    private void login(String strVerificationCode) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobileNo", strUserName);
        // The password from the intent is sent through MD5.getMd5 rather than as entered.
        // strUserName is sent as the mobile number and is stored as the phone after success.
        requestParams.put("password", MD5.getMd5(strPassword));
        requestParams.put("verifyCode", strVerificationCode);
        requestParams.put("platform", "android");
        requestParams.put("systemVersion", DeviceInfoUtil.getClientOsVer());
        requestParams.put("uuid", DeviceInfoUtil.getUuid(this));
        requestParams.put("deviceId", DeviceInfoUtil.getDeviceId(this));
        requestParams.put("phoneType", DeviceInfoUtil.getModel());
        openprogress();
        IRequest.post(this, Urls.getUrl(Urls.LOGIN), requestParams, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    // Progress is closed before parsing, so the dialog goes away even when the
                    // body is not the expected JSON.
                    closeprogress();
                    JSONObject jsonObject = new JSONObject(response);
                    // Each getString throws JSONException if its key is missing. The catch only
                    // prints the trace, so nothing is stored and the screen stays open for another
                    // try.
                    JSONObject data = jsonObject.getJSONObject("data");
                    String token = data.getString("token");
                    String image = data.getString("image");
                    String blance = data.getString("blance");
                    String inviteCode = data.getString("inviteCode");
                    // The invite code returned by the server becomes this device's push alias.
                    JpushSetTagAlias.getInstance(LoginVerification.this).setMyAlias(inviteCode);
                    AppApplication.setToken(token);
                    AppApplication.setImage(image);
                    AppApplication.setBlance(blance);
                    AppApplication.setPhone(strUserName);
                    AppApplication.setInviteCode(inviteCode);
                    //发送通知登录成功更新数据
                    EventBus.getDefault().post(new RegisterEvent());
                    // Runs before finish so that closing this screen leaves a main screen to
                    // return to.
                    isPresenceMain();
                    AppApplication.isShowLogin = false;
                    AppApplication.isFengcunShowLogin = false;
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String code) {
                // Failure and error only close the progress; the user stays here with the entered
                // code.
                closeprogress();
            }

            @Override
            public void requestError(VolleyError error) {
                closeprogress();
            }
        });
    }

    /**
     * 检测main界面是否存在
     */
    protected void isPresenceMain() {
        Intent intent = new Intent(LoginVerification.this, MainActivity.class);
        // resolveActivity returns null when no activity matches the intent; the task scan is then
        // skipped and MainActivity is still started below.
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean bIsExist = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) LoginVerification.this
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am
                    .getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    bIsExist = true;
                    break; // 跳出循环，优化效率
                }
            }
        }

        if (!bIsExist)
            startActivity(intent);
    }


    /**
     * 获取短信验证码
     */
    private void getCode() {
        openprogress();
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobileNo", strUserName);
        requestParams.put("codeType", "7");
        IRequest.post(this, Urls.getUrl(Urls.NEW_SMSCODE), requestParams, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    closeprogress();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject results = jsonObject.getJSONObject("results");
                    String message = results.getString("message");
                    ToastManager.makeToast(LoginVerification.this, message);
                    if (timeCount != null) {
                        // Calling onFinish directly does not stop the timer; it resets the label
                        // and click state, and start then begins a fresh 60-second count.
                        timeCount.onFinish();
                        timeCount.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                closeprogress();
                ToastManager.makeToast(LoginVerification.this, VolleyErrorHelper.getMessage(error, LoginVerification.this));
            }

            @Override
            public void requestFail(String code) {
                closeprogress();
            }
        });
    }


    /**
     * 获取语音验证码
     */
    private void getVoiceVerify() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobileNo", strUserName);
        // Unlike the SMS request, only the mobile number is sent.
        openprogress();
        IRequest.post(this, Urls.getUrl(Urls.NEW_VOICE_CODE), requestParams, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    closeprogress();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject results = jsonObject.getJSONObject("results");
                    String message = results.getString("message");
                    ToastManager.makeToast(LoginVerification.this, message);

                    if (timeCount != null) {
                        timeCount.onFinish();
                        timeCount.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                closeprogress();
                ToastManager.makeToast(LoginVerification.this, VolleyErrorHelper.getMessage(error, LoginVerification.this));
            }

            @Override
            public void requestFail(String code) {
                closeprogress();
            }
        });
    }

    /**
     * Drives the code button: unclickable with a seconds label while counting, then clickable with
     * the SMS or voice label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFutre, long countDownInterval) {
            super(millisInFutre, countDownInterval);
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onTick(long millisUntilFinished) {// 计时过程
            tvGetCode.setClickable(false);// 防止重复点击定时器还未结束时
            tvGetCode.setTextColor(getResources().getColor(R.color.text_gray));
            String strs = millisUntilFinished / 1000 + "秒";
            tvGetCode.setText(strs);
        }

        @SuppressLint({"NewApi", "ResourceAsColor"})
        @Override
        public void onFinish() {// 计时完毕
            tvGetCode.setClickable(true);
            // Only the exact string "1" selects the voice label; null or any other value gives the
            // SMS label.
            if ("1".equals(strSwitch)) {
                tvGetCode.setText(R.string.get_the_yuyin_code);
            } else {
                tvGetCode.setText(R.string.get_the_code);
            }
            tvGetCode.setTextColor(getResources().getColor(R.color.get_the_code_color));
        }
    }

    private class CustomTextWatcher implements TextWatcher {

        private EditText EditId = null;

        public CustomTextWatcher(EditText e) {
            EditId = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts raw characters, spaces included. Any length other than 4, including 0 or 5,
            // disables the button and switches it to the grey style.
            if (edVerificationCode.getText().length() == 4) {
                btnLogin.setClickable(true);
                btnLogin.setBackgroundResource(R.drawable.pressed_btn_selector);
                btnLogin.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnLogin.setClickable(false);
                btnLogin.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                btnLogin.setTextColor(getResources().getColor(R.color.btn_noclick_text));
            }
        }
    }
}

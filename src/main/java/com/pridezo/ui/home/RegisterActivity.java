/*
 * The activity is the first step of sign-up: it collects a mobile number, an SMS code and a
 * password. Text watchers on the three fields enable the get-code link once the number has 11
 * digits. They enable the register button when all field lengths fit and the terms image is in its
 * accepted state. Tapping the link posts a request for an SMS or voice code and starts a 60-second
 * countdown that greys the link out; a successful SMS request also records the number in phNum.
 * Register checks the inputs again, posts them for verification and on success opens
 * InputCodeActivity with them. A RegisterEvent from EventBus finishes this activity.
 */
package com.pridezo.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.CheckUtil;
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

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册的第一步
 */
public class RegisterActivity extends BaseActivity {
    private static final String TAG = "RegisterActivity";
    private Title title;
    private Button btnRegister;
    private TextView tvGetCode;
    private ClearEditText edModifyTel;
    private EditText edVerificationCode;
    private EditText edPassword;
    private KeyboardListenRelativeLayout klrl;
    private ImageButton imgIsShowSetPwd;
    /**
     * True while the password field shows plain text; getShowOldPassword flips it together with
     * the field's input type and the eye icon.
     */
    private boolean isShowPassword =false;
    private String strModifyTel = "";
    private String strVerificationCode = "";
    private String strPassword = "";
    private TextView register_agree_articles;
    private ImageView register_check_img;
    /**
     * True after an odd number of taps on the terms image, which then shows the unchecked picture;
     * while true the register button stays disabled. It starts false, so the terms count as
     * accepted when the screen opens.
     */
    private boolean isChoose;
    /**
     * 标记 是否全部完成（根据这个值来按钮是否可以点击）
     */
    private boolean isRegisterOk;
    /**
     * Password rule checked on register: 6 to 20 ASCII letters or digits, so "abc123" passes while
     * "abc12" and "abc-123" fail.
     */
    private String patternStrUn = "^[a-zA-Z0-9]{6,20}$";
    /**
     * Created in initData; both code requests restart it, and onDestroy cancels it.
     */
    private TimeCount timeCount;
    /**
     * 是否正在倒计时
     */
    private boolean isRunTime;
    /**
     * Number for which an SMS code was last requested successfully. Register refuses any other
     * number, and while the field holds this number the link can offer a voice code instead.
     */
    private String phNum = "";
    /**
     * 接收过来的 switch 值
     */
    private  String strSwitch ;

    //---------------------------PageNumber Statistic Method-----------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause, so every visit to this screen is counted
        // once.
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Called by EventBus on the main thread for any posted RegisterEvent; it closes this first
     * step.
     */
    public void onEventMainThread(RegisterEvent myevent) {
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.register_activity_first);
        // Must be balanced by the unregister in onDestroy, or the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);
        // Only the value "1" lets the link switch to the voice-code label; null or any other value
        // always keeps the SMS label.
        strSwitch = getIntent().getStringExtra("switch");
        klrl = (KeyboardListenRelativeLayout) findViewById(R.id.klrl);
        title = (Title) findViewById(R.id.title);
        edModifyTel = (ClearEditText) findViewById(R.id.edModifyTel);
        edModifyTel.showType = true;
        edModifyTel.showMobileType = true;
        edVerificationCode = (EditText) findViewById(R.id.edVerificationCode);
        edPassword = (EditText) findViewById(R.id.edPassword);
        // 查看密码
        imgIsShowSetPwd = (ImageButton) findViewById(R.id.imgIsShowSetPwd);
        tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        btnRegister = (Button) findViewById(R.id.btnRegister);

        register_agree_articles = (TextView) findViewById(R.id.register_agree_articles);
        register_check_img = (ImageView) findViewById(R.id.register_check_img);
    }

    @Override
    protected void initListeners() {
        // Any touch on the root layout hides the keyboard; returning false leaves the touch
        // unconsumed, so child views still get it.
        klrl.setOnTouchListener(onTouchListener());
        imgIsShowSetPwd.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        // The link and the register button start disabled; the text watchers and the countdown
        // enable them later.
        tvGetCode.setClickable(false);
        btnRegister.setOnClickListener(this);
        btnRegister.setClickable(false);
        edModifyTel.addTextChangedListener(new CustomTextWatcher(edModifyTel));
        edVerificationCode.addTextChangedListener(new CustomTextWatcher(edVerificationCode));
        edPassword.addTextChangedListener(new CustomTextWatcher(edPassword));
        register_check_img.setOnClickListener(this);
        register_agree_articles.setOnClickListener(this);
    }

    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showCommentRl(false);
                return false;
            }
        };
    }

    /**
     * True opens the soft keyboard for each of the three fields, false hides it for each.
     */
    protected void showCommentRl(boolean flag) {
        if (flag) {
            ViewUtil.openKeyboard(this, edModifyTel);
            ViewUtil.openKeyboard(this, edVerificationCode);
            ViewUtil.openKeyboard(this, edPassword);
        } else {
            ViewUtil.hideKeyboard(this, edModifyTel);
            ViewUtil.hideKeyboard(this, edVerificationCode);
            ViewUtil.hideKeyboard(this, edPassword);
        }

    }

    @Override
    protected void initData() {
        title.setTitleText(R.string.register_text);
        //倒计时赋值
        timeCount = new TimeCount(60000, 990);
        register_agree_articles.setText(Html.fromHtml("<u>同意服务条款</u>"));
    }

    @Override
    public void onClick(View v) {
        // Every click reads all three fields first. Hyphens are removed from the number, so
        // "123-4567-8901" becomes the 11 digits the checks expect.
        strModifyTel = edModifyTel.getText().toString().replace("-", "").trim();
        strVerificationCode = edVerificationCode.getText().toString().trim();
        strPassword = edPassword.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tvGetCode://获取验证码
                if (CheckUtil.isNullString(strModifyTel)) {
                    ToastManager.makeToast(this, "手机号码不能为空!");
                    return;
                }
                if (!CheckUtil.isMobileNO(strModifyTel)) {
                    ToastManager.makeToast(this, "请输入正确的手机号码!");
                    return;
                }
                // The link's current label picks the request: the SMS label sends an SMS code, and
                // any other label here means the voice-code label set by the watcher or onFinish.
                if (tvGetCode.getText().equals(getResources().getString(R.string.get_the_code))) {
                    getCode();// 获取验证码
                } else {
                    getVoiceVerify();// 获取语音验证码
                }

                break;
            case R.id.imgIsShowSetPwd://查看密码
                getShowOldPassword();
                break;
            case R.id.btnRegister:// 下一步，去注册密码
                // The number must match the one the last SMS code went to. If no code was
                // requested yet, phNum is empty, so an empty field passes here and gets the
                // empty-number message next.
                if (!phNum.equals(strModifyTel)) {
                    ToastManager.makeToast(this, "请获取验证码");
                    return;
                }
                if (CheckUtil.isNullString(strModifyTel)) {
                    ToastManager.makeToast(this, "手机号码不能为空!");
                    return;
                }
                if (!CheckUtil.isMobileNO(strModifyTel)) {
                    ToastManager.makeToast(this, "请输入正确的手机号码!");
                    return;
                }
                if (CheckUtil.isNullString(strVerificationCode)) {
                    ToastManager.makeToast(this, "验证码不能为空!");
                    return;
                }
                if (CheckUtil.isNullString(strPassword)) {
                    ToastManager.makeToast(this, " 密码不能为空!");
                    return;
                }
                // Enforces patternStrUn. The text watcher only needs 6 characters, so a
                // 21-character or symbol-containing password still reaches this message.
                if (!Pattern.matches(patternStrUn, strPassword)) {
                    ToastManager.makeToast(this, "请输入6-20位字母或数字的密码!");
                    return;
                }
                getverify();
                break;
            case R.id.register_check_img:
                fulkCheck();
                break;
            case R.id.register_agree_articles:
                intentZixun();
                break;
            default:
                break;
        }
    }

    private void intentZixun() {
        Bundle bundle = new Bundle();
        bundle.putString("url", Urls.AGREE_URL);
        bundle.putString("title", "服务条款");
        ActivityUtil.openActivity(this, BaseWebActivity.class, bundle);
    }

    /**
     * Each tap flips isChoose. Unaccepting always disables the button; accepting again re-enables
     * it only if the field lengths were last found complete.
     */
    private void fulkCheck() {
        if (!isChoose) {//选中状态
            register_check_img.setImageResource(R.drawable.register_nocheck_img);
            isNoRegister();
            isChoose = true;
        } else {
            register_check_img.setImageResource(R.drawable.register_check_img);
            if (isRegisterOk) {
                isOkRegister();
            } else {
                isNoRegister();
            }
            isChoose = false;
        }
    }

    /**
     * Enabled look: clickable, pressed-state background, white text.
     */
    private void isOkRegister() {
        btnRegister.setClickable(true);
        btnRegister.setBackgroundResource(R.drawable.pressed_btn_selector);
        btnRegister.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Disabled look: not clickable, grey background and text.
     */
    private void isNoRegister() {
        btnRegister.setClickable(false);
        btnRegister.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
        btnRegister.setTextColor(getResources().getColor(R.color.btn_noclick_text));
    }

    /**
     * 验证短信验证码
     */
    private void getverify() {
        // The progress shown here is closed in each of the three callbacks.
        openprogress();
        RequestParams params = new RequestParams();
        params.put("mobileNo", strModifyTel);
        params.put("verifyCode", strVerificationCode);
        // Same code type as getCode, so the server checks the code against the SMS request.
        params.put("codeType", "1");
        IRequest.post(this, Urls.getUrl(Urls.VERIFY), params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                closeprogress();
                Bundle bundle = new Bundle();
                // The next screen receives the number, password and code that were just verified.
                bundle.putString("mobileNo", strModifyTel);
                bundle.putString("password", strPassword);
                bundle.putString("verifyCode", strVerificationCode);
                // Location is started just before InputCodeActivity opens.
                AppApplication.startLocation();
                ActivityUtil.openActivity(RegisterActivity.this, InputCodeActivity.class, bundle);
            }

            @Override
            public void requestError(VolleyError e) {
                closeprogress();
                ToastManager.makeToast(RegisterActivity.this, VolleyErrorHelper.getMessage(e, RegisterActivity.this));
            }

            @Override
            public void requestFail(String json) {
                // A failed response only closes the progress; unlike requestError, it shows no
                // toast.
                closeprogress();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        openprogress();
        RequestParams params = new RequestParams();
        params.put("mobileNo", strModifyTel);
        params.put("codeType", "1");
        IRequest.post(this, Urls.getUrl(Urls.NEW_SMSCODE), params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                try {
                    // Closing progress first inside the try means it still closes if the JSON
                    // below cannot be parsed.
                    closeprogress();
                    // The server's results.message is shown as is; a missing key throws, skipping
                    // the timer and phNum updates.
                    String message = new JSONObject(json).getJSONObject("results").getString("message");
                    ToastManager.makeToast(RegisterActivity.this, message);
                    if (timeCount != null) {
                        // Calling onFinish resets isRunTime and the label before start restarts
                        // the full 60 seconds. Setting isRunTime keeps the number watcher from
                        // relabelling the link while it counts.
                        timeCount.onFinish();
                        timeCount.start();// 开始计时
                        isRunTime = true;
                    }
                    // Only a successful SMS request records the number; the voice request leaves
                    // phNum unchanged.
                    phNum = strModifyTel;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError e) {
                closeprogress();
                ToastManager.makeToast(RegisterActivity.this, VolleyErrorHelper.getMessage(e, RegisterActivity.this));
            }

            @Override
            public void requestFail(String json) {
                closeprogress();
            }
        });
    }

    /**
     * 获取语音验证码
     */
    private void getVoiceVerify() {
        // The voice request sends only the number, without codeType, and reuses the same
        // countdown.
        RequestParams params = new RequestParams();
        params.put("mobileNo", strModifyTel);
        openprogress();
        IRequest.post(this, Urls.getUrl(Urls.NEW_VOICE_CODE), params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                try {
                    closeprogress();
                    String message = new JSONObject(json).getJSONObject("results").getString("message");
                    ToastManager.makeToast(RegisterActivity.this, message);
                    if (timeCount != null) {
                        timeCount.onFinish();
                        timeCount.start();// 开始计时
                        isRunTime = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError e) {
                closeprogress();
                ToastManager.makeToast(RegisterActivity.this, VolleyErrorHelper.getMessage(e, RegisterActivity.this));
            }

            @Override
            public void requestFail(String json) {
                closeprogress();
            }
        });
    }

    /**
     * 设置显示密码
     */
    private void getShowOldPassword() {
        // Changing the input type moves the cursor, so each branch puts it back at the end of the
        // text.
        if (!isShowPassword) {
            edPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable eable = edPassword.getText();
            edPassword.setSelection(eable.length());
            imgIsShowSetPwd.setImageResource(R.drawable.perspective_press);
            isShowPassword = true;
        } else {
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable eable = edPassword.getText();
            edPassword.setSelection(eable.length());
            imgIsShowSetPwd.setImageResource(R.drawable.perspective_default);
            isShowPassword = false;
        }
    }

    /**
     * 更改注册和完成按钮 颜色
     */
    private class CustomTextWatcher implements TextWatcher {
        /**
         * The field this watcher is attached to; onTextChanged compares it by reference to react
         * only to the number field.
         */
        private EditText EditId = null;

        public CustomTextWatcher(EditText activateCodeId) {
            this.EditId = activateCodeId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (EditId == edModifyTel) {
                String tx = s.toString().replace("-", "").trim();
                // While the countdown runs, TimeCount owns the link's label, colour and
                // clickability.
                if (!isRunTime) {
                    // Exactly 11 digits after hyphens are removed make the link active; any other
                    // length resets it to the disabled SMS label.
                    if (tx.length() == 11) {
                        tvGetCode.setClickable(true);
                        tvGetCode.setTextColor(getResources().getColor(R.color.get_the_code_color));
                        // With the switch on, a number equal to phNum offers a voice code; a
                        // different number returns to the SMS label.
                        if ("1".equals(strSwitch)) {
                            if (!phNum.equals(tx)) {
                                tvGetCode.setText(R.string.get_the_code);
                            } else {
                                tvGetCode.setText(R.string.get_the_yuyin_code);
                            }
                        }
                    } else {
                        tvGetCode.setText(R.string.get_the_code);
                        tvGetCode.setClickable(false);
                        tvGetCode.setTextColor(getResources().getColor(R.color.text_gray));
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after a change to any of the three fields. It needs 13 raw characters in the
            // number field, so it expects two separators around 11 digits; it also needs at least
            // 6 password characters and exactly 4 code characters.
            if (edModifyTel.getText().length() == 13     //用户名
                    && edPassword.getText().length() >= 6   //密码
                    && edVerificationCode.getText().length() == 4) {//验证码
                // isChoose false means the terms are accepted, so the button is enabled; otherwise
                // it stays disabled, though the lengths are complete.
                if (!isChoose) {
                    isOkRegister();
                } else {
                    isNoRegister();
                }
                // Recorded so fulkCheck can restore the right button state when the terms are
                // accepted again.
                isRegisterOk = true;
            } else {
                isNoRegister();
                isRegisterOk = false;
            }
        }
    }

    /**
     * 60秒倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFutre, long countDownInterval) {
            super(millisInFutre, countDownInterval);// 参数依次为总时长,已经的时间间隔
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the link disabled and grey and shows the seconds left; 42000 ms
            // gives "42秒".
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(getResources().getColor(R.color.text_gray));
            String strs = millisUntilFinished / 1000 + "秒";
            tvGetCode.setText(strs);
        }

        @SuppressLint({"NewApi", "ResourceAsColor"})
        @Override
        public void onFinish() {// 计时完毕时触发
            // Also called directly by the code requests to reset the link before restarting;
            // clearing isRunTime hands control back to the number watcher.
            isRunTime = false;
            tvGetCode.setClickable(true);
            String strNew = edModifyTel.getText().toString().replace("-", "").trim();
            // Picks the label with the same rule as the number watcher, reading the field again
            // because it may have changed during the countdown.
            if ("1".equals(strSwitch)) {
                if (phNum.equals(strNew)) {
                    tvGetCode.setText(R.string.get_the_yuyin_code);
                } else {
                    tvGetCode.setText(R.string.get_the_code);
                }
            } else {
                tvGetCode.setText(R.string.get_the_code);
            }
            // The colour reflects whether the field now holds 11 digits, but the link was made
            // clickable above either way.
            if (strNew.length() == 11) {
                tvGetCode.setTextColor(getResources().getColor(R.color.get_the_code_color));
            } else {
                tvGetCode.setTextColor(getResources().getColor(R.color.text_gray));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps ticks from updating views after destroy. Pending requests for
        // this activity are cancelled, and the bus registration from initView is released.
        if (timeCount != null) {
            timeCount.cancel();
        }
        RequestManager.cancelAll(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

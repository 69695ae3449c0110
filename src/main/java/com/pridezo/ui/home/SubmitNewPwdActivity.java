/*
 * Collects a new password twice for the password reset flow and posts its MD5 hash, together with
 * the mobile number and verification code from the launching intent. The submit button is only
 * styled and clickable while both fields hold 6 to 20 characters. onClick repeats the checks with
 * a stricter pattern and an equality test before sending. The reply arrives through the
 * RequestListener callbacks implemented here; on success the activity returns RESULT_OK to its
 * caller and finishes.
 */
package com.pridezo.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.pridezo.base.BaseActivity;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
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

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入新密码
 *
 */

public class SubmitNewPwdActivity extends BaseActivity implements RequestListener {
    private static final String TAG = "SubmitNewPwdActivity";
    private Intent intent;
    private KeyboardListenRelativeLayout klrl;
    private Title title;
    private ClearEditText find_new_pwd, find_new_pwd_again;//输入密码和再次输入密码
    private ImageView imgIsShowNewPwd, imgIsShowNewPwdAgain;//是否显示密码按钮
    private Button find_submit_pwd;
    //新密码明文暗文变量
    private boolean isShowNewPassword = false;//密码 false:密文 true:明文
    private String txtNewPwd = "";//密码内容
    //重复输入密码明文暗文变量
    private boolean isShowNewPasswordAgain = false;//密码 false:密文 true:明文
    private String txtNewPwdAgain = "";//密码内容
    //intent传过来的值
    private String mobileNo;
    private String verifyCode;
    /**
     * Six to twenty ASCII letters or digits and nothing else: "abc123" matches, "abc_123" fails on
     * the underscore, and a 21-character string fails on length.
     */
    private String patternStrUn = "^[a-zA-Z0-9]{6,20}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.login_find_pwd);
        //获取传过来的intent
        intent = getIntent();
        // intent is assigned before this call because initData later reads the mobile number and
        // verification code from it, so the field must be set by then.
        super.onCreate(savedInstanceState);

    }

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
    public void onClick(View v) {
        // Both eye icons and the submit button share this handler, and the view id decides which
        // action runs.
        switch (v.getId()) {
            case R.id.imgIsShowNewPwd:
                getShowNewPassword();
                break;
            case R.id.imgIsShowNewPwdAgain:
                getShowNewPasswordAgain();
                break;
            case R.id.find_submit_pwd:
                txtNewPwd = find_new_pwd.getText().toString();//第一次输入的密码
                txtNewPwdAgain = find_new_pwd_again.getText().toString();//第二次输入的密码
                //输入密码验证
                if (CheckUtil.isNullString(txtNewPwd) ||
                        CheckUtil.isNullString(txtNewPwdAgain)) {
                    ToastManager.makeToast(this, "密码不能为空！");
                    return;
                }
                // The pattern is checked only on the first entry; the second entry passes when it
                // equals the first, so it meets the pattern too.
                if (Pattern.matches(patternStrUn, txtNewPwd)) {
                    //两次输入密码是否一致
                    if (txtNewPwd.equals(txtNewPwdAgain)) {
                        //请求服务器设置新密码
                        RequestParams params = new RequestParams();
                        params.put("mobileNo", mobileNo);
                        params.put("verifyCode", verifyCode);
                        // Only the MD5 digest of the password goes into this request, and the
                        // verification code from the previous step is sent alongside it.
                        params.put("password", MD5.getMd5(txtNewPwd));
                        params.put("uuid", DeviceInfoUtil.getUuid(this));
                        params.put("deviceId", DeviceInfoUtil.getDeviceId(this));
                        // The progress indicator opened here is closed in requestSuccess,
                        // requestError and requestFail.
                        openprogress();
                        // This activity is its own listener, so the reply lands in requestSuccess,
                        // requestError or requestFail below.
                        IRequest.post(this, Urls.getUrl(Urls.FORGOT_PWD), params, this);
                    } else {
                        ToastManager.makeToast(this, "两次密码输入不一致！");
                    }
                } else {
                    ToastManager.makeToast(this, "请输入6-20位字母或数字的密码!");
                }
                break;
        }
    }

    @Override
    protected void initView() {
        title = (Title) findViewById(R.id.title);
        klrl = (KeyboardListenRelativeLayout) findViewById(R.id.klrl);
        //新密码
        find_new_pwd = (ClearEditText) findViewById(R.id.find_new_pwd);
        imgIsShowNewPwd = (ImageView) findViewById(R.id.imgIsShowNewPwd);
        //再次输入密码
        find_new_pwd_again = (ClearEditText) findViewById(R.id.find_new_pwd_again);
        imgIsShowNewPwdAgain = (ImageView) findViewById(R.id.imgIsShowNewPwdAgain);
        find_submit_pwd = (Button) findViewById(R.id.find_submit_pwd);
    }

    @Override
    protected void initListeners() {
        klrl.setOnTouchListener(onTouchListener());
        //初始化新密码显示隐藏按钮
        imgIsShowNewPwd.setOnClickListener(this);
        //再次输入显示隐藏按钮
        imgIsShowNewPwdAgain.setOnClickListener(this);
        find_submit_pwd.setOnClickListener(this);
        // Starts unclickable; the text watchers switch it on once both fields hold 6 to 20
        // characters.
        find_submit_pwd.setClickable(false);
    }

    @Override
    protected void initData() {
        title.setTitleText("找回密码");
        // Each field gets its own watcher, but every watcher checks both fields, so typing in
        // either one re-evaluates the button.
        find_new_pwd.addTextChangedListener(new CustomTextWatcher(find_new_pwd));
        find_new_pwd_again.addTextChangedListener(new CustomTextWatcher(find_new_pwd_again));
        //获取传过来的值
        mobileNo = intent.getStringExtra("mobileNo");
        verifyCode = intent.getStringExtra("verifyCode");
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
            // Enables the button only when both lengths are within 6 to 20. For example, 8
            // characters in the first field and 5 in the second leave it disabled, and one more
            // character in the second enables it. Characters are not checked here, so onClick
            // still applies the pattern.
            if (find_new_pwd.length() >= 6 && find_new_pwd.length() <= 20
                    && find_new_pwd_again.length() >= 6
                    && find_new_pwd_again.length() <= 20) {
                find_submit_pwd.setClickable(true);
                find_submit_pwd.setBackgroundResource(R.drawable.pressed_btn_selector);
                find_submit_pwd.setTextColor(getResources().getColor(R.color.white));
            } else {
                find_submit_pwd.setClickable(false);
                find_submit_pwd.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                find_submit_pwd.setTextColor(getResources().getColor(R.color.btn_noclick_text));
            }
        }
    }

    /**
     * 触摸关闭软键盘处理事件
     */
    private View.OnTouchListener onTouchListener() {
        return (new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the background hides the keyboard for both password fields.
                // Returning false leaves the touch unconsumed, so other handling still runs.
                showCommentRl(false);
                return false;
            }
        });
    }

    /**
     * true opens the keyboard for both fields and false hides it; this class only passes false.
     */
    protected void showCommentRl(boolean b) {
        if (b) {
            ViewUtil.openKeyboard(this, find_new_pwd);
            ViewUtil.openKeyboard(this, find_new_pwd_again);
        } else {
            ViewUtil.hideKeyboard(this, find_new_pwd);
            ViewUtil.hideKeyboard(this, find_new_pwd_again);
        }
    }

    @Override
    public void requestSuccess(String result) {
        try {
            closeprogress();
            JSONObject json = new JSONObject(result);
            // The server message is read from results.message and shown as it is before the screen
            // closes.
            JSONObject jsonResult = json.getJSONObject("results");
            String message = jsonResult.getString("message");
            ToastManager.makeToast(this, message);
            //返回结果并关闭页面
            Intent intent1 = new Intent(this, ForgotPwdActivity.class);
            setResult(RESULT_OK, intent1);
            finish();
        } catch (JSONException e) {
            LogUtil.log_v(TAG, e.toString());
        }

    }

    @Override
    public void requestError(VolleyError error) {
        closeprogress();
        ToastManager.makeToast(this, VolleyErrorHelper.getMessage(error, this));
    }

    //set新验证密码显示隐藏
    private void getShowNewPassword() {
        // Toggles the first field between visible and masked input, swaps the eye icon and flips
        // the flag. Moving the selection to the end keeps the cursor after the last character once
        // the input type changes.
        if (!isShowNewPassword) {
            find_new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable edt = find_new_pwd.getText();
            find_new_pwd.setSelection(edt.length());
            imgIsShowNewPwd.setBackgroundResource(R.drawable.perspective_press);
            isShowNewPassword = true;
        } else {
            find_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable edt = find_new_pwd.getText();
            find_new_pwd.setSelection(edt.length());
            imgIsShowNewPwd.setBackgroundResource(R.drawable.perspective_default);
            isShowNewPassword = false;
        }
    }

    //set重复新验证密码显示隐藏
    private void getShowNewPasswordAgain() {
        // Same toggle as getShowNewPassword, applied to the confirmation field with its own flag,
        // so the two fields switch independently.
        if (!isShowNewPasswordAgain) {
            find_new_pwd_again.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable edt = find_new_pwd_again.getText();
            find_new_pwd_again.setSelection(edt.length());
            imgIsShowNewPwdAgain.setBackgroundResource(R.drawable.perspective_press);
            isShowNewPasswordAgain = true;
        } else {
            find_new_pwd_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable edt = find_new_pwd_again.getText();
            find_new_pwd_again.setSelection(edt.length());
            imgIsShowNewPwdAgain.setBackgroundResource(R.drawable.perspective_default);
            isShowNewPasswordAgain = false;
        }
    }

    @Override
    public void requestFail(String result) {
        // Only the progress indicator is closed; no message is shown for this outcome.
        closeprogress();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.cancelAll(this);
    }
}

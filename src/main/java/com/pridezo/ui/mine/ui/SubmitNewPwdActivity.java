/*
 * Lets the user choose a new password after a reset and sends it to the server. initViewsAndEvents
 * reads the phone number and verify code from the intent, wires both password fields to a watcher
 * that enables the submit button only while both hold 6 to 20 characters, and makes the eye icons
 * toggle masking. A submit click checks for empty fields, the pattern and equality, then sends the
 * encrypted password. requestSuccess or requestFail closes the loading dialog, and a success on
 * the reset tag posts an event and closes the screen.
 */
package com.pridezo.ui.mine.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.RsaEncryptor;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.ApiUrls;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.util.regex.Pattern;

import rx.Observable;

/**
 * 设置新密码页面<br>
 */

public class SubmitNewPwdActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.edResetPwd)
    ClearEditText edResetPwd;

    @Bind(R.id.imgIsShowNewPwd)
    ImageView imgIsShowNewPwd;

    @Bind(R.id.edResetPwdAgain)
    ClearEditText edResetPwdAgain;

    @Bind(R.id.imgIsShowNewPwdAgain)
    ImageView imgIsShowNewPwdAgain;

    @Bind(R.id.btnSubmitPwd)
    Button btnSubmitPwd;

    /**
     * Tracks whether each field currently shows plain text; each toggle flips its flag and its
     * icon together, so the two must stay in step.
     */
    private boolean newPwdVisible = false;
    private String newPwd = "";
    private boolean confirmPwdVisible = false;
    private String confirmPwd = "";

    /**
     * Six to twenty ASCII letters or digits and nothing else; for example "abc_123" has the right
     * length but fails because of the underscore.
     */
    private String passwordRegex = "^[a-zA-Z0-9]{6,20}$";

    private String mobileNo;
    private String verifyCode;


    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_forgot_pwd_finished;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void eventComming(EventCenter center) {

    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.find_pwd);//设置标题
        // These come from intent extras, not from getBundleExtras, and are sent unchanged with the
        // request; getStringExtra returns null for either one the caller did not put in.
        mobileNo = getIntent().getStringExtra("mobileNo");
        verifyCode = getIntent().getStringExtra("verifyCode");

        edResetPwd.addTextChangedListener(new ButtonStateWatcher(edResetPwd));
        edResetPwdAgain.addTextChangedListener(new ButtonStateWatcher(edResetPwdAgain));
        btnSubmitPwd.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the button must be disabled after the
        // listener is set; it stays disabled until the watcher sees both fields in range.
        btnSubmitPwd.setClickable(false);
        imgIsShowNewPwd.setOnClickListener(this);
        imgIsShowNewPwdAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgIsShowNewPwd:
                toggleNewPwdVisibility();

                break;
            case R.id.imgIsShowNewPwdAgain:
                toggleConfirmPwdVisibility();

                break;
            case R.id.btnSubmitPwd:
                newPwd = edResetPwd.getText().toString();
                confirmPwd = edResetPwdAgain.getText().toString();

                // Checks run in order: both fields non-empty, then the pattern on the new password
                // only, then equality, which also holds the confirmation to the pattern. For
                // "abc123" and "abc124" the pattern passes and the mismatch toast shows.
                if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd)) {
                    if (Pattern.matches(passwordRegex, newPwd)) {
                        if (newPwd.equals(confirmPwd)) {
                            RequestParams params = new RequestParams();
                            params.put("mobileNo",mobileNo);
                            params.put("verifyCode",verifyCode);
                            // Only the password goes through RsaEncryptor with the public key; the
                            // phone number, code and device values are sent as they are.
                            params.put("password", RsaEncryptor.encryptWithPublicKey(this, newPwd));
                            params.put("uuid", DensityUtils2.getUuid());
                            params.put("deviceId", DensityUtils2.getDeviceId(this));

                            Observable<String> observable = RequestManager.getInstance().getUserApi().regainPassword(params.getParams());
                            RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.regainPasswordUrl, this);
                            // The dialog opens after the request is dispatched and is closed by
                            // either callback below.
                            LoadingDialog.show(this, null);
                        } else {
                            ToastUtils.showToastWithDuration(this, "两次密码输入不一致！", Toast.LENGTH_SHORT);

                        }
                    } else {
                        ToastUtils.showToastWithDuration(this, "请输入6-20位字母或数字的密码！", Toast.LENGTH_SHORT);

                    }
                } else {
                    ToastUtils.showToastWithDuration(this, "密码不能为空！", Toast.LENGTH_SHORT);

                }
                break;
            default:
                break;
        }
    }


    /**
     * 新密码显示或隐藏
     */
    private void toggleNewPwdVisibility() {
        // 判断是否显示密码，如果未显示，点击可显示密码，否则点击可隐藏密码
        if (!newPwdVisible) {// 显示密码
            // Changing the input type can move the cursor, so each branch puts it back at the end
            // of the text.
            edResetPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = edResetPwd.getText();
            edResetPwd.setSelection(etable.length());
            imgIsShowNewPwd.setBackgroundResource(R.mipmap.ic_pwd_see);
            newPwdVisible = true;
        } else {// 隐藏密码
            // Text class plus the password variation masks the characters again.
            edResetPwd.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = edResetPwd.getText();
            edResetPwd.setSelection(etable.length());
            imgIsShowNewPwd.setBackgroundResource(R.mipmap.ic_pwd_nosee);
            newPwdVisible = false;
        }
    }

    /**
     * 确认密码显示或隐藏
     */
    private void toggleConfirmPwdVisibility() {
        // 判断是否显示密码，如果未显示，点击可显示密码，否则点击可隐藏密码
        if (!confirmPwdVisible) {// 显示密码
            edResetPwdAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = edResetPwdAgain.getText();
            edResetPwdAgain.setSelection(etable.length());
            imgIsShowNewPwdAgain.setBackgroundResource(R.mipmap.ic_pwd_see);
            confirmPwdVisible = true;
        } else {// 隐藏密码
            edResetPwdAgain.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = edResetPwdAgain.getText();
            edResetPwdAgain.setSelection(etable.length());
            imgIsShowNewPwdAgain.setBackgroundResource(R.mipmap.ic_pwd_nosee);
            confirmPwdVisible = false;
        }
    }


    /**
     * Runs after every edit in either field and recomputes the button state from both fields'
     * lengths, whichever field changed.
     */
    private class ButtonStateWatcher implements TextWatcher {
        private EditText editText = null;

        public ButtonStateWatcher(EditText editText) {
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
            // The range matches the 6 to 20 bounds of passwordRegex but checks only length, so
            // seven characters with a symbol enable the button and are then rejected on click.
            if (edResetPwd.length() >= 6 && edResetPwd.length() <= 20 && edResetPwdAgain.length() >= 6 && edResetPwdAgain.length() <= 20) {
                btnSubmitPwd.setClickable(true);
                btnSubmitPwd.setBackgroundResource(R.drawable.shape_pressed_btn);
                btnSubmitPwd.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnSubmitPwd.setClickable(false);
                btnSubmitPwd.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                btnSubmitPwd.setTextColor(getResources().getColor(R.color.deep_gray));
            }
        }

    }


    /**
     * 请求成功
     */
    @Override
    public void requestSuccess(String requestTag, String subRequestTag, String data) {
        LoadingDialog.dismissCurrent();
        if (!TextUtils.isEmpty(data)) {
            // Any non-empty data string from the server is shown as a toast, whatever the tag.
            ToastUtils.showToastWithDuration(this, data, Toast.LENGTH_SHORT);
        }
        if (ApiUrls.ServiceUrls.regainPasswordUrl.equals(requestTag)) {
            // Posts an EventCenter built with 10 on the default bus before finishing, so
            // subscribers learn of the reset; only a success carrying the reset tag does this.
            EventBus.getDefault().post(new EventCenter<>(10));
            finish();
        }
    }


    /**
     * 请求失败
     */
    @Override
    public void requestFail(String requestTag, String subRequestTag, int code, String message) {
        LoadingDialog.dismissCurrent();
        // A failure shows the server message and keeps the screen open, so the user can submit
        // again.
        ToastUtils.showToastWithDuration(this, message, Toast.LENGTH_SHORT);
    }
}

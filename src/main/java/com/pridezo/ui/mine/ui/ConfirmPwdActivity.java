/*
 * Asks the user to re-enter their password before changing the bound phone number. The next button
 * stays inert until the text watcher sees 6 to 20 characters. A click then encrypts the password
 * with the RSA public key and sends it to the validation endpoint, with this activity as the
 * callback. A success reply for that endpoint opens UpdateNewPhoneActivity under request code 257.
 * When that screen returns RESULT_OK for 257, this one finishes too.
 */
package com.pridezo.ui.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.RsaEncryptor;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.ApiUrls;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import rx.Observable;

/**
 * 确认密码界面
 *
 */
public class ConfirmPwdActivity extends BaseActivity implements RequestCallback {

    /**
     * 输入密码
     */
    @Bind(R.id.edConfirmPwd)
    ClearEditText edConfirmPwd;
    /**
     * 下一步按钮
     */
    @Bind(R.id.btnConfirmPwd)
    Button btnConfirmPwd;

    /**
     * Last submitted plaintext, refilled from the field on each submit.
     */
    private String password = "";

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_confirm_pwd;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        this.setTitleString(R.string.update_phone);

        // Order matters: Android's setOnClickListener makes the view clickable, so
        // setClickable(false) must come after it to keep the button disabled until the input is
        // valid.
        btnConfirmPwd.setOnClickListener(this);
        btnConfirmPwd.setClickable(false);

        edConfirmPwd.addTextChangedListener(new PasswordTextWatcher(edConfirmPwd));
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    /**
     * Any non-empty server message is toasted first; only a reply for the validation endpoint
     * moves on to the next screen.
     */
    @Override
    public void requestSuccess(String method, String data, String message) {
        LoadingDialog.dismissCurrent();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToastWithDuration(this, message, Toast.LENGTH_SHORT);
        }
        //修改手机号码
        if (ApiUrls.ServiceUrls.validatePasswordUrl.equals(method)) {
            readyGoForResult(UpdateNewPhoneActivity.class, 257);
        }

    }

    @Override
    public void requestFail(String method, String data, int returnCode, String message) {
        // Failure always dismisses the dialog and toasts the server message, leaving the field as
        // typed for another try.
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastWithDuration(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnConfirmPwd://下一步
                submitPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 校验密码
     */
    protected void submitPassword() {

        // The dialog stays up until requestSuccess or requestFail dismisses it.
        LoadingDialog.show(this, null);
        password = edConfirmPwd.getText().toString();
        RequestParams params = new RequestParams();
        // Only the encrypted form goes into the request parameters.
        params.put("password", RsaEncryptor.encryptWithPublicKey(this, password));
        Observable<String> observable = RequestManager.getInstance().getUserApi().validatePassword(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.validatePasswordUrl, this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK, or that carry another request code, only reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 257:
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 密码输入框编辑监听
     */
    private class PasswordTextWatcher implements TextWatcher {
        private EditText editText = null;

        public PasswordTextWatcher(EditText editText) {
            super();
            this.editText = editText;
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

            // Checks the bound field rather than s. Example: 5 characters keep the button disabled
            // and grey, 6 or 20 enable it, and 21 disable it again.
            if (edConfirmPwd.getText().length() >= 6 && edConfirmPwd.getText().length() <= 20) {
                btnConfirmPwd.setClickable(true);
                btnConfirmPwd.setBackgroundResource(R.drawable.selector_pressed_btn);
                btnConfirmPwd.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnConfirmPwd.setClickable(false);
                btnConfirmPwd.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                btnConfirmPwd.setTextColor(getResources().getColor(R.color.deep_gray));
            }
        }
    }
}

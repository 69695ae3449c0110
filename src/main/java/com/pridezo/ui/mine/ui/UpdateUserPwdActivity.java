/*
 * Lets the user change their password by entering the current one and the new one twice, with any
 * field switchable to plain text. A shared watcher enables the confirm button only while all three
 * fields are 6 to 20 characters long; tapping it then checks that the new password is 6 to 20
 * letters or digits and matches its repeat. A valid form first fetches an update token, and
 * requestSuccess passes it to submitPwdUpdate, which RSA-encrypts old and new passwords before
 * sending them. The screen closes when the password request succeeds, and requestFail only shows
 * the message and hides the loading dialog.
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
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.RsaEncryptor;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.ApiUrls;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class UpdateUserPwdActivity extends BaseActivity implements RequestCallback {

    @Bind(R.id.edOldPwd)
    ClearEditText edOldPwd;
    @Bind(R.id.imgIsShowOldPwd)
    ImageButton imgIsShowOldPwd;
    @Bind(R.id.edNewPwd)
    ClearEditText edNewPwd;
    @Bind(R.id.imgIsShowNewPwd)
    ImageButton imgIsShowNewPwd;
    @Bind(R.id.edNewPwdAgain)
    ClearEditText edNewPwdAgain;
    @Bind(R.id.imgIsShowNewPwdAgain)
    ImageButton imgIsShowNewPwdAgain;
    @Bind(R.id.btnConfirmPwd)
    Button btnConfirmPwd;

    /**
     * Each visible flag mirrors whether its field currently shows plain text; the matching toggle
     * method flips both together.
     */
    private boolean oldPwdVisible = false;
    /**
     * oldPwd and newPwd are filled on the confirm tap and read later by submitPwdUpdate, after the
     * token reply arrives.
     */
    private String oldPwd = "";

    private boolean newPwdVisible = false;
    private String newPwd = "";

    private boolean newPwdAgainVisible = false;
    private String newPwdAgain = "";
    /**
     * Letters and digits only, 6 to 20 of them: "abc123" passes, "abc_123" fails on the underscore
     * and "abc12" is too short.
     */
    private String passwordPattern = "^[a-zA-Z0-9]{6,20}$";

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_update_pwd;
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.update_pwd);
        btnConfirmPwd.setOnClickListener(this);
        // Disabled until the watcher sees all three fields in the allowed length range.
        btnConfirmPwd.setClickable(false);
        imgIsShowOldPwd.setOnClickListener(this);
        imgIsShowNewPwd.setOnClickListener(this);
        imgIsShowNewPwdAgain.setOnClickListener(this);
        // One watcher per field, but each re-checks all three fields, so any edit updates the
        // button.
        edOldPwd.addTextChangedListener(new PwdInputWatcher(edOldPwd));
        edNewPwd.addTextChangedListener(new PwdInputWatcher(edNewPwd));
        edNewPwdAgain.addTextChangedListener(new PwdInputWatcher(edNewPwdAgain));
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    public void requestSuccess(String s, String json, String msg) {
        // Any non-empty server message is toasted before the reply is routed by its request key.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
        }
        if (ApiUrls.ServiceUrls.updateTokenUrl.equals(s)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The token comes from the top-level updToken field; the loading dialog from
                // requestToken stays up through the second request.
                String updToken = jsonObject.getString("updToken");
                submitPwdUpdate(updToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.updatePasswordUrl.equals(s)) {
            // Password changed: hide the dialog and close the screen.
            LoadingDialog.dismissCurrent();
            finish();
        }
    }

    @Override
    public void requestFail(String s, String json, int errorCode, String msg) {
        ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
        LoadingDialog.dismissCurrent();
    }
    /**
     * 更改是否显示原密码
     */
    private void toggleOldPwdVisibility() {
        if (!oldPwdVisible) {// 显示密码
            // Changing the input type can reset the caret, so the next lines place it after the
            // last character.
            edOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//使输入密码可见
            Editable etext = edOldPwd.getText();
            edOldPwd.setSelection(etext.length());
            imgIsShowOldPwd.setImageResource(R.mipmap.ic_pwd_see);
            oldPwdVisible = true;
        } else {//隐藏密码
            // Hidden mode combines the text class with the password variation so the characters
            // are masked.
            edOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            Editable etext = edOldPwd.getText();
            edOldPwd.setSelection(etext.length());
            imgIsShowOldPwd.setImageResource(R.mipmap.ic_pwd_nosee);
            oldPwdVisible = false;
        }

    }

    /**
     * 更改是否显示新密码1
     */
    private void toggleNewPwdVisibility() {
        // Same steps as toggleOldPwdVisibility, applied to the first new-password field and its
        // button.
        if (!newPwdVisible) {// 显示密码
            edNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//使输入密码可见
            Editable etext = edNewPwd.getText();
            edNewPwd.setSelection(etext.length());
            imgIsShowNewPwd.setImageResource(R.mipmap.ic_pwd_see);
            newPwdVisible = true;
        } else {//隐藏密码
            edNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            Editable etext = edNewPwd.getText();
            edNewPwd.setSelection(etext.length());
            imgIsShowNewPwd.setImageResource(R.mipmap.ic_pwd_nosee);
            newPwdVisible = false;
        }

    }

    /**
     * 改变新密码2显示状态
     */
    private void toggleNewPwdAgainVisibility() {
        // Same steps as toggleOldPwdVisibility, applied to the repeat field and its button.
        if (!newPwdAgainVisible) {// 显示密码
            edNewPwdAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//使输入密码可见
            Editable etext = edNewPwdAgain.getText();
            edNewPwdAgain.setSelection(etext.length());
            imgIsShowNewPwdAgain.setImageResource(R.mipmap.ic_pwd_see);
            newPwdAgainVisible = true;
        } else {//隐藏密码
            edNewPwdAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            Editable etext = edNewPwdAgain.getText();
            edNewPwdAgain.setSelection(etext.length());
            imgIsShowNewPwdAgain.setImageResource(R.mipmap.ic_pwd_nosee);
            newPwdAgainVisible = false;
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.imgIsShowOldPwd: {
                toggleOldPwdVisibility();
                break;
            }
            case R.id.imgIsShowNewPwd: {
                toggleNewPwdVisibility();
                break;
            }
            case R.id.imgIsShowNewPwdAgain: {
                toggleNewPwdAgainVisibility();
                break;
            }
            case R.id.btnConfirmPwd:
                // Values are captured here so submitPwdUpdate, which runs after the token reply,
                // sends exactly what was validated.
                oldPwd = edOldPwd.getText().toString();
                newPwd = edNewPwd.getText().toString();
                newPwdAgain = edNewPwdAgain.getText().toString();
                // Checks run in order: all fields filled, new password matches the pattern, repeat
                // equals new; each failure shows its own toast and sends nothing. The old password
                // is only checked for being non-empty.
                if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(newPwdAgain)) {
                    if (Pattern.matches(passwordPattern, newPwd)) {
                        if (newPwd.equals(newPwdAgain)) {
                            requestToken();
                        } else {
                            ToastUtils.showToastWithDuration(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.showToastWithDuration(this, "请输入6-20位字母或数字的密码", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showToastWithDuration(this, "密码不能为空", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Shows the loading dialog, then requests an update token; the reply is handled in
     * requestSuccess under updateTokenUrl.
     */
    private void requestToken() {
        LoadingDialog.show(this, null);
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getUserApi().updateToken(requestParams.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.updateTokenUrl, this);
    }

    /**
     * Both passwords are RSA-encrypted with a public key before being added; newPwdAgain is not
     * sent, its match having been checked on the tap.
     */
    protected void submitPwdUpdate(String token) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("updToken", token);
        requestParams.put("oldPassword", RsaEncryptor.encryptWithPublicKey(this, oldPwd));
        requestParams.put("newPassword", RsaEncryptor.encryptWithPublicKey(this, newPwd));
        requestParams.put("uuid", DensityUtils2.getUuid());
        requestParams.put("deviceId", DensityUtils2.getDeviceId(this));
        Observable<String> observable = RequestManager.getInstance().getUserApi().updatePassword(requestParams.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.updatePasswordUrl, this);
    }

    private class PwdInputWatcher implements TextWatcher {
        private EditText editText = null;

        public PwdInputWatcher(EditText input) {
            this.editText = input;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Counts raw lengths only: seven letters in each field enable the button even if the
            // new ones differ, since content rules are checked on the confirm tap.
            if (edOldPwd.getText().length() >= 6 && edOldPwd.getText().length() <= 20 && edNewPwd.getText().length() >= 6
                    && edNewPwd.getText().length() <= 20 && edNewPwdAgain.getText().length() >= 6 && edNewPwdAgain.getText().length() <= 20) {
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

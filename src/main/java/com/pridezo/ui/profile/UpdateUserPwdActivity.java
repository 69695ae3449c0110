/*
 * Changes the current user's password through three masked fields: the old password, the new one
 * and its confirmation. Each field has an eye button that toggles plain-text display. A shared
 * text watcher enables the confirm button only while all three lengths are in range. The click
 * then checks the input locally and makes two chained POSTs: the first fetches an updToken, and
 * updatePwd sends it with the hashed old and new passwords. One progress indicator spans both
 * requests, and Umeng analytics records the page between onResume and onPause.
 */
package com.pridezo.ui.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.volley.VolleyError;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.DeviceInfoUtil;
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

public class UpdateUserPwdActivity extends BaseActivity {
    /**
     * Used as the analytics page name, so onPageStart and onPageEnd must receive the same string.
     */
    private final String TAG = "UpdateUserPwdActivity";

    private Title title;
    private KeyboardListenRelativeLayout klrl;
    /**
     * Starts unclickable; CustomTextWatcher switches its clickability, background and text color
     * as the field lengths change.
     */
    private Button profile_confirm_update_pwd;

    /**
     * 旧密码
     */
    private boolean isShowPassword = false;
    private ClearEditText profile_old_pwd;
    private ImageButton imgIsShowOldPwd;
    /**
     * Filled from the field only when confirm is clicked; updatePwd reads this field later, after
     * the token request returns, so it must stay a field rather than a local.
     */
    private String txtOldPwd = "";

    /**
     * 新密码
     */
    private boolean isShowNewPassword = false;
    private ClearEditText profile_new_pwd;
    private ImageButton imgIsShowNewPwd;
    /**
     * Set on confirm click and read again in updatePwd, where it is hashed and sent as
     * newPassword.
     */
    private String txtNewPwd = "";

    /**
     * 新密码再次确认
     */
    private boolean isShowNewPasswordAgain = false;
    private ClearEditText profile_new_pwd_again;
    private ImageButton imgIsShowNewPwdAgain;
    /**
     * Only compared with txtNewPwd; it is never sent to the server.
     */
    private String txtNewPwdAgain = "";

    /**
     * 正则表达式(密码由6-20位字母或数字组成)
     */
    private String patternStrUn = "^[a-zA-Z0-9]{6,20}$";

    /**
     * The layout is set before calling super.onCreate, and the findViewById lookups in initView
     * depend on this layout being in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.profile_info_updpwd);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause; a start without a matching end would leave the page
        // session open.
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgIsShowNewPwd:
                getShowNewPassword();
                break;
            case R.id.imgIsShowNewPwdAgain:
                getShowNewPasswordAgain();
                break;
            case R.id.imgIsShowOldPwd:
                getShowOldPassword();
                break;
            case R.id.profile_confirm_update_pwd:
                txtOldPwd = profile_old_pwd.getText().toString();
                txtNewPwd = profile_new_pwd.getText().toString();
                txtNewPwdAgain = profile_new_pwd_again.getText().toString();
                // Checks run in a fixed order and only the first failure is shown. Any empty field
                // stops here. Only the new password is then matched against the pattern; the old
                // one is sent as typed.
                if (CheckUtil.isNullString(txtOldPwd) || CheckUtil.isNullString(txtNewPwd)
                        || CheckUtil.isNullString(txtNewPwdAgain)) {
                    ToastManager.makeToast(this, "密码不能为空");
                } else if (!Pattern.matches(patternStrUn, txtNewPwd)) {
                    ToastManager.makeToast(this, "请输入6-20位字母或数字的密码");
                } else if (!txtNewPwd.equals(txtNewPwdAgain)) {
                    ToastManager.makeToast(this, "两次密码输入不一致");
                } else {
                    // This first request carries no parameters; its only purpose is to obtain the
                    // updToken that updatePwd must send.
                    final RequestParams requestParams = new RequestParams();
                    // The progress is not closed on success of this request because the chain
                    // continues into updatePwd, whose callbacks close it.
                    openprogress();
                    IRequest.postOnlyOne(this, Urls.getUrl(Urls.GET_UPDATE_TOKEN), requestParams, new RequestListener() {
                        @Override
                        public void requestSuccess(String response) {
                            try {
                                final JSONObject jsonObject = new JSONObject(response);
                                // Expects a response shaped like {"data":{"updToken":...}}; a
                                // missing key throws JSONException.
                                final JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                final String updToken = jsonObjectData.getString("updToken");

                                // The second request starts only from inside this callback, so the
                                // update never runs without a fresh token.
                                updatePwd(updToken);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void requestError(VolleyError error) {
                            closeprogress();
                            ToastManager.makeToast(UpdateUserPwdActivity.this, VolleyErrorHelper.getMessage(error, UpdateUserPwdActivity.this));
                        }

                        @Override
                        public void requestFail(String errorField) {
                            closeprogress();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the password-change request from the session token, the fetched updToken, both
     * passwords passed through MD5.getMd5, and the device uuid and deviceId. On success it shows
     * the server's results.message and closes the screen; on error it shows the message from
     * VolleyErrorHelper. Every callback path closes the progress opened in onClick.
     */
    protected void updatePwd(String updToken) {
        final RequestParams requestParams = new RequestParams();
        requestParams.put("token", AppApplication.getToken());
        requestParams.put("updToken", updToken);
        requestParams.put("oldPassword", MD5.getMd5(txtOldPwd));
        requestParams.put("newPassword", MD5.getMd5(txtNewPwd));
        requestParams.put("uuid", DeviceInfoUtil.getUuid(this));
        requestParams.put("deviceId", DeviceInfoUtil.getDeviceId(this));
        IRequest.postOnlyOne(this, Urls.getUrl(Urls.UPDATE_PWD), requestParams, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                closeprogress();
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    final JSONObject jsonObjectResults = jsonObject.getJSONObject("results");
                    final String message = jsonObjectResults.getString("message");
                    ToastManager.makeToast(UpdateUserPwdActivity.this, message);
                    // Finishing follows the toast, so the message outlives the closed screen.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                closeprogress();
                ToastManager.makeToast(UpdateUserPwdActivity.this, VolleyErrorHelper.getMessage(error, UpdateUserPwdActivity.this));
            }

            @Override
            public void requestFail(String errorField) {
                closeprogress();
            }
        });
    }


    @Override
    protected void initView() {
        title = (Title) findViewById(R.id.title);
        klrl = (KeyboardListenRelativeLayout) findViewById(R.id.klrl);
        profile_confirm_update_pwd = (Button) findViewById(R.id.profile_confirm_update_pwd);
        profile_old_pwd = (ClearEditText) findViewById(R.id.profile_old_pwd);
        imgIsShowOldPwd = (ImageButton) findViewById(R.id.imgIsShowOldPwd);
        profile_new_pwd = (ClearEditText) findViewById(R.id.profile_new_pwd);
        imgIsShowNewPwd = (ImageButton) findViewById(R.id.imgIsShowNewPwd);
        profile_new_pwd_again = (ClearEditText) findViewById(R.id.profile_new_pwd_again);
        imgIsShowNewPwdAgain = (ImageButton) findViewById(R.id.imgIsShowNewPwdAgain);
    }

    @Override
    protected void initListeners() {
        // Touching the background layout hides the keyboard for all three fields.
        klrl.setOnTouchListener(onTouchListener());
        profile_confirm_update_pwd.setOnClickListener(this);
        // Must come after setOnClickListener, because on Android registering a click listener
        // makes the view clickable again.
        profile_confirm_update_pwd.setClickable(false);
        imgIsShowOldPwd.setOnClickListener(this);
        imgIsShowNewPwd.setOnClickListener(this);
        imgIsShowNewPwdAgain.setOnClickListener(this);
        // Each field gets its own watcher, but every watcher checks all three fields, so editing
        // any one of them re-evaluates the button.
        profile_old_pwd.addTextChangedListener(new CustomTextWatcher(profile_old_pwd));
        profile_new_pwd.addTextChangedListener(new CustomTextWatcher(profile_new_pwd));
        profile_new_pwd_again.addTextChangedListener(new CustomTextWatcher(profile_new_pwd_again));
    }

    @Override
    protected void initData() {
        title.setTitleText(R.string.update_pwd);
        title.setBtnBackground(R.drawable.selector_back_btn);
    }

    /**
     * Returning false leaves the touch unconsumed, so the layout and its children still handle the
     * event normally after the keyboard is hidden.
     */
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
     * The flag picks the direction. The shown code only ever passes false, from the background
     * touch listener.
     */
    protected void showCommentRl(boolean yes) {
        if (yes) {
            ViewUtil.openKeyboard(this, profile_old_pwd);
            ViewUtil.openKeyboard(this, profile_new_pwd);
            ViewUtil.openKeyboard(this, profile_new_pwd_again);
        } else {
            ViewUtil.hideKeyboard(this, profile_old_pwd);
            ViewUtil.hideKeyboard(this, profile_new_pwd);
            ViewUtil.hideKeyboard(this, profile_new_pwd_again);
        }
    }

    private class CustomTextWatcher implements TextWatcher {

        private EditText EditId = null;

        public CustomTextWatcher(EditText et) {
            EditId = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables the button only while every field holds 6 to 20 characters. For example,
            // lengths 8, 6 and 21 keep it disabled until the third field drops to 20. Character
            // types are not checked here; onClick applies the full pattern.
            if (profile_old_pwd.getText().length() >= 6 && profile_old_pwd.getText().length() <= 20
                    && profile_new_pwd.getText().length() >= 6 && profile_new_pwd.getText().length() <= 20
                    && profile_new_pwd_again.getText().length() >= 6 && profile_new_pwd_again.getText().length() <= 20) {
                profile_confirm_update_pwd.setClickable(true);
                profile_confirm_update_pwd.setBackgroundResource(R.drawable.pressed_btn_selector);
                profile_confirm_update_pwd.setTextColor(getResources().getColor(R.color.white));
            } else {
                profile_confirm_update_pwd.setClickable(false);
                profile_confirm_update_pwd.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                profile_confirm_update_pwd.setTextColor(getResources().getColor(R.color.btn_noclick_text));
            }
        }
    }

    /**
     * 显示明文密码
     */
    private void getShowOldPassword() {
        // isShowPassword holds the current state and starts false, matching the masked default, so
        // the first tap reveals the text.
        if (!isShowPassword) {
            //点击眼睛时，切换输入框内容显示与不显示，达到明文与暗文的变换
            profile_old_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = profile_old_pwd.getText();
            // Changing the input type can move the cursor, so it is put back at the end of the
            // existing text.
            profile_old_pwd.setSelection(etable.length());
            imgIsShowOldPwd.setImageResource(R.drawable.perspective_press);
            isShowPassword = true;
        } else {
            profile_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = profile_old_pwd.getText();
            profile_old_pwd.setSelection(etable.length());
            imgIsShowOldPwd.setImageResource(R.drawable.perspective_default);
            isShowPassword = false;
        }
    }

    /**
     * 显示明文密码
     */
    private void getShowNewPassword() {
        // Same toggle as the old-password field, but with its own flag, so each field's visibility
        // is independent.
        if (!isShowNewPassword) {
            //点击眼睛时，切换输入框内容显示与不显示，达到明文与暗文的变换
            profile_new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = profile_new_pwd.getText();
            profile_new_pwd.setSelection(etable.length());
            imgIsShowNewPwd.setImageResource(R.drawable.perspective_press);
            isShowNewPassword = true;
        } else {
            profile_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = profile_new_pwd.getText();
            profile_new_pwd.setSelection(etable.length());
            imgIsShowNewPwd.setImageResource(R.drawable.perspective_default);
            isShowNewPassword = false;
        }
    }

    /**
     * 显示确认密码
     */
    private void getShowNewPasswordAgain() {
        // Same toggle as the other two fields, applied to the confirmation field with its own flag
        // and icon.
        if (!isShowNewPasswordAgain) {
            //点击眼睛时，切换输入框内容显示与不显示，达到明文与暗文的变换
            profile_new_pwd_again.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = profile_new_pwd_again.getText();
            profile_new_pwd_again.setSelection(etable.length());
            imgIsShowNewPwdAgain.setImageResource(R.drawable.perspective_press);
            isShowNewPasswordAgain = true;
        } else {
            profile_new_pwd_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = profile_new_pwd_again.getText();
            profile_new_pwd_again.setSelection(etable.length());
            imgIsShowNewPwdAgain.setImageResource(R.drawable.perspective_default);
            isShowNewPasswordAgain = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses this activity as the key, the same context passed to IRequest.postOnlyOne, so
        // pending requests are cancelled once the screen is gone.
        RequestManager.cancelAll(this);
    }
}

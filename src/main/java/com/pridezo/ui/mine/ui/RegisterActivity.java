/*
 * Registration screen that collects a phone number, an SMS or voice verification code and a
 * password, checks the code with the server, then passes all three to the next screen. Text
 * watchers on the three inputs decide when the get-code label and the register button become
 * usable. A 60-second countdown locks the get-code label after each successful send.
 * RequestCallback results, routed by request type, start the countdown and drive navigation. These
 * paths share codeCounting, lastSentPhone, canRegister and agreementUnchecked, while onClick
 * refreshes phoneNo, verifyCode and password on every click.
 */
package com.pridezo.ui.mine.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.CityUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.bean.CityBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;
import com.pridezo.ui.home.ui.CityChooseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class RegisterActivity extends BaseActivity implements RequestCallback {
    /**
     * Phone number of the last successful SMS or voice send. It starts empty, so register is
     * refused until a code is sent, and editing the number afterwards refuses it again until a
     * code is sent to the new number.
     */
    private String lastSentPhone = "";
    private boolean isPasswordVisible = false;
    @Bind(R.id.edModifyTel)
    ClearEditText edModifyTel;
    @Bind(R.id.edVerificationCode)
    ClearEditText edVerificationCode;
    @Bind(R.id.tvGetCode)
    TextView tvGetCode;
    @Bind(R.id.edPassword)
    ClearEditText edPassword;
    @Bind(R.id.imgIsShowSetPwd)
    ImageButton imgIsShowSetPwd;
    @Bind(R.id.btnRegister)
    Button btnRegister;
    @Bind(R.id.imgRegisterCheck)
    ImageView imgRegisterCheck;
    @Bind(R.id.tvRegisterArticle)
    TextView tvRegisterArticle;
    private String phoneNo;
    private String verifyCode = "", password;
    /**
     * Allows only six to twenty ASCII letters or digits. For example "abc123" matches, while
     * "abc12" (five characters) and "abc_123" (underscore) do not.
     */
    private String passwordPattern = "^[a-zA-Z0-9]{6,20}$";
    /**
     * True from a successful send until the countdown finishes. While it is true, the phone
     * watcher leaves the get-code label alone so the seconds display is not overwritten.
     */
    private boolean codeCounting;
    private CodeCountDownTimer countDownTimer;
    private List<CityBean> cityList;
    /**
     * Value of the "switch" extra. Only "1" lets the label turn into the voice-code request after
     * a code was sent to the same number.
     */
    private String switchFlag;
    /**
     * agreementUnchecked is true after the first tap, which shows the unchecked image and disables
     * register.
     */
    private boolean agreementUnchecked, canRegister;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 9:
                finish();
                break;
        }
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
    protected void initViewsAndEvents() {
        EcejApplicationLike.startLocation(getApplicationContext());
        setTitleString(R.string.register_text);

        // Counts down 60 000 ms with a tick every 990 ms. onTick shows the whole seconds left by
        // integer division, so 5400 ms left displays 5秒.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 990);

        // Both extras are read without checks, so the activity must be started with an extras
        // bundle that contains isRegister. Any value other than "1" or "2" keeps the default back
        // icon.
        switchFlag = getIntent().getExtras().getString("switch");
        String isRegisterFlag = getIntent().getExtras().getString("isRegister");
        if (isRegisterFlag.equals("1")) {
            imgbtnBack.setImageResource(R.drawable.common_close);
        } else if (isRegisterFlag.equals("2")) {
            imgbtnBack.setImageResource(R.drawable.common_back);
        }
        // Both clickable targets start disabled; the text watchers and the countdown enable them
        // once the inputs allow it.
        btnRegister.setOnClickListener(this);
        btnRegister.setClickable(false);
        tvGetCode.setOnClickListener(this);
        tvGetCode.setClickable(false);

        // Turns on dash formatting for the phone field, which is why phone reads strip "-" and the
        // register check counts 13 characters.
        edModifyTel.formatEnabled = true;
        edModifyTel.mobileFormat = true;
        edModifyTel.addTextChangedListener(new RegisterTextWatcher(edModifyTel));
        edVerificationCode.addTextChangedListener(new RegisterTextWatcher(edVerificationCode));
        edPassword.addTextChangedListener(new RegisterTextWatcher(edPassword));
        tvRegisterArticle.setText(Html.fromHtml("<u>" + "同意服务条款" + "</u>"));
        tvRegisterArticle.setOnClickListener(this);
        imgRegisterCheck.setOnClickListener(this);
        imgIsShowSetPwd.setOnClickListener(this);

        cityList = GsonUtils.fromJsonWithType(SharedPreferencesHelper.getInstance().getString("new_city_info"), new TypeToken<List<CityBean>>() {
        }.getType());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // get the input content
        phoneNo = edModifyTel.getText().toString().replace("-", "").trim();
        verifyCode = edVerificationCode.getText().toString().trim();
        password = edPassword.getText().toString().trim();

        switch (view.getId()) {
            case R.id.tvGetCode:    // get the code
                if (TextUtils.isEmpty(phoneNo)) {
                    ToastUtils.showToastWithDuration(this, "手机号码不能为空!", Toast.LENGTH_SHORT);
                } else if (!ListUtils.isValidMobile(phoneNo)) {
                    ToastUtils.showToastWithDuration(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT);
                } else {
                    // The button label picks the request: the default label sends an SMS code, any
                    // other label (the voice label) asks for a voice code.
                    if (tvGetCode.getText().equals(getResources().getString(R.string.get_the_code))) {
                        LoadingDialog.show(this, null);
                        // Both sends report back through requestSuccess or requestFail with their
                        // request type, which is where the countdown starts and the loading dialog
                        // is dismissed.
                        NetworkApi.getInstance().sendVerifyCode(this, phoneNo, "1", this);
                    } else {
                        LoadingDialog.show(this, null);
                        NetworkApi.getInstance().sendVoiceCode(this, phoneNo, this);
                    }
                }
                break;
            case R.id.imgIsShowSetPwd:
                togglePasswordVisibility();
                break;
            case R.id.btnRegister:      // register
                // Checked first: the number must equal the one a code was last sent to. For
                // example, a code sent to 13800000000 followed by a change to 13900000000 gives
                // the get-code toast even when every other input is valid.
                if (!lastSentPhone.equals(phoneNo)) {
                    ToastUtils.showToastWithDuration(this, "请获取验证码", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(phoneNo)) {
                    ToastUtils.showToastWithDuration(this, "手机号码不能为空！", Toast.LENGTH_SHORT);
                } else if (!ListUtils.isValidMobile(phoneNo)) {
                    ToastUtils.showToastWithDuration(this, "请输入正确的手机号码！", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToastWithDuration(this, "验证码不能为空！", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToastWithDuration(this, "密码不能为空！", Toast.LENGTH_SHORT);
                } else if (!(Pattern.matches(passwordPattern, password))) {
                    ToastUtils.showToastWithDuration(this, "请输入6-20位字母或数字的密码！", Toast.LENGTH_SHORT);
                } else {
                    // Only a code verification request is sent here. The password stays local and
                    // is passed on after the server accepts the code.
                    submitRegister();
                }
                break;
            case R.id.imgRegisterCheck:
                toggleAgreement();
                break;
            case R.id.tvRegisterArticle:    // terms of service
                Bundle bundle = new Bundle();
                // Opens the terms page in the shared web activity with its URL, title and goH5
                // flag.
                bundle.putString("url", ApiUrls.h5Url + "agreement.html");
                bundle.putString("title", "服务条款");
                bundle.putInt("goH5", 0);
                readyGo(BaseWebActivity.class, bundle);
                break;
        }
    }

    /***
     * 注册
     */
    private void submitRegister() {
        // Sends the phone and code with codeType "1" to the verify-code endpoint. requestSuccess
        // recognises the reply by verifyCodeUrl and navigates onward.
        RequestParams params = new RequestParams();
        params.put("mobileNo", phoneNo);
        params.put("verifyCode", verifyCode);
        params.put("codeType", "1");
        Observable<String> call = RequestManager.getInstance().getUserApi().verifyCode(params.getParams());
        RequestManager.getInstance().request(call, ApiUrls.ServiceUrls.verifyCodeUrl, this);
        LoadingDialog.show(this, null);
    }

    /***
     * 是否显示密码
     */
    private void togglePasswordVisibility() {
        // Changing the input type resets the cursor, so each branch moves the selection back to
        // the end of the text. The cast holds because an EditText's Editable is Spannable.
        if (!isPasswordVisible) {
            //显示密码
            edPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            CharSequence text = edPassword.getText();
            Spannable spText = (Spannable) text;
            Selection.setSelection(spText, text.length());
            imgIsShowSetPwd.setImageResource(R.mipmap.ic_pwd_see);
            isPasswordVisible = true;
        } else {
            //隐藏密码
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            CharSequence text = edPassword.getText();
            Spannable spText = (Spannable) text;
            Selection.setSelection(spText, text.length());
            imgIsShowSetPwd.setImageResource(R.mipmap.ic_pwd_nosee);
            isPasswordVisible = false;
        }
    }

    /***
     * 同意条款
     */
    private void toggleAgreement() {
        // The agreement starts checked (flag false). Unchecking always disables register. Checking
        // again enables it only if the watcher last found all three inputs long enough
        // (canRegister).
        if (!agreementUnchecked) {
            imgRegisterCheck.setImageResource(R.mipmap.ic_register_nocheck);
            disableRegisterButton();
            agreementUnchecked = true;
        } else {
            imgRegisterCheck.setImageResource(R.mipmap.ic_register_check);
            if (canRegister) enableRegisterButton();
            else disableRegisterButton();
            agreementUnchecked = false;
        }
    }

    @Override
    public void requestSuccess(String type, String jsonData, String msg) {
        LoadingDialog.dismissCurrent();
        // Any server msg is shown for every successful request type, before the handling for that
        // type.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
        }
        if (ApiUrls.ServiceUrls.newSmsCodeUrl.equals(type)) { // get the message code
            try {
                // For a code send, the reply's results.message is shown as a second toast. If the
                // JSON lacks it, the exception is printed and the countdown still starts.
                JSONObject j = new JSONObject(jsonData);
                JSONObject results = j.getJSONObject("results");
                String requestMsg = results.getString("message");
                ToastUtils.showToastWithDuration(this, requestMsg, Toast.LENGTH_SHORT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (countDownTimer != null) {
                // Calling onFinish first resets the label and its clickability. start then begins
                // ticking, and onTick makes the label unclickable and shows the seconds.
                countDownTimer.onFinish();   // initialization button countdown style
                countDownTimer.start();
                codeCounting = true;
            }
            // Taken from phoneNo as of the latest click. It unlocks the register check, and when
            // switchFlag is "1" it turns the label into the voice-code request once the countdown
            // ends.
            lastSentPhone = phoneNo;
        } else if (ApiUrls.ServiceUrls.newVoiceCodeUrl.equals(type)) {  // get the voice code
            try {
                JSONObject j = new JSONObject(jsonData);
                JSONObject results = j.getJSONObject("results");
                String requestMsg = results.getString("message");
                ToastUtils.showToastWithDuration(this, requestMsg, Toast.LENGTH_SHORT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (countDownTimer != null) {
                countDownTimer.onFinish();   // initialization button countdown style
                countDownTimer.start();
                codeCounting = true;
            }
            lastSentPhone = phoneNo;
        } else if (ApiUrls.ServiceUrls.verifyCodeUrl.equals(type)) {  //  carry out register
            Bundle bundle = new Bundle();
            bundle.putString("mobileNo", phoneNo);
            bundle.putString("password", password);
            bundle.putString("verifyCode", verifyCode);
            // If a city name was located, resolveCity picks a matching entry from CityUtils' list.
            // A match goes straight to InputCodeActivity with city_no. No name or no match sends
            // the same bundle, without city_no, to CityChooseActivity.
            if (!TextUtils.isEmpty(EcejApplicationLike.city) ) {
                CityBean cityBean = CityUtils.resolveCity(CityUtils.getCityList());
                if (cityBean == null) {
                    readyGo(CityChooseActivity.class, bundle);
                } else {
                    bundle.putString("city_no", cityBean.getCityNo());
                    readyGo(InputCodeActivity.class, bundle);
                }
            } else {
                readyGo(CityChooseActivity.class, bundle);
            }
        }
    }

    @Override
    public void requestFail(String type, String jsonData, int errorCodeBusiness, String errorMsg) {
        // A failed request leaves lastSentPhone and the countdown untouched, so the user can retry
        // at once; the error text is shown as received.
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastWithDuration(this, errorMsg, Toast.LENGTH_SHORT);
    }


    /**
     * Inner non-static class so its callbacks can update the activity's views; onDestroy cancels
     * it.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(getResources().getColor(R.color.gray1));
            String betweenTick = millisUntilFinished / 1000 + "秒";
            tvGetCode.setText(betweenTick);
        }

        /**
         * Runs both at the real end of the countdown and when requestSuccess calls it directly.
         * Clickability comes back whatever the phone length, and the click handler still validates
         * the number.
         */
        @Override
        public void onFinish() {
            codeCounting = false;
            tvGetCode.setClickable(true);
            String currentPhone = edModifyTel.getText().toString().replace("-", "").trim();
            // Example with switchFlag "1": a code was sent to 13800000000 and the field still
            // holds 138-0000-0000, so the label becomes the voice-code request. A different number
            // gets the SMS label.
            if ("1".equals(switchFlag)) {
                if (lastSentPhone.equals(currentPhone)) {
                    tvGetCode.setText(R.string.get_the_voice_code);
                } else {
                    tvGetCode.setText(R.string.get_the_code);
                }
            } else {
                tvGetCode.setText(R.string.get_the_code);
            }
            // The colour shows whether the stripped number has 11 digits: gray1 when it does,
            // gray3 otherwise.
            if (currentPhone.length() == 11) {
                tvGetCode.setTextColor(getResources().getColor(R.color.gray1));
            } else {
                tvGetCode.setTextColor(getResources().getColor(R.color.gray3));
            }
        }
    }

    /**
     * One watcher class serves all three inputs. The phone-specific label logic runs only for the
     * phone field, while a change in any field recomputes the register button state.
     */
    private class RegisterTextWatcher implements TextWatcher {
        private EditText editText = null;

        public RegisterTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Compares identity with the bound phone field so this part runs only for phone edits.
            if (editText == edModifyTel) {
                String currentPhone = charSequence.toString().replace("-", "").trim();
                if (!codeCounting) {
                    if (currentPhone.length() == 11) {
                        tvGetCode.setClickable(true);
                        tvGetCode.setTextColor(getResources().getColor(R.color.gray1));
                        // When switchFlag is not "1", the label text is left unchanged here and
                        // only clickability and colour are updated.
                        if ("1".equals(switchFlag)) {
                            if (!lastSentPhone.equals(currentPhone)) {
                                tvGetCode.setText(R.string.get_the_code);
                            } else {
                                tvGetCode.setText(R.string.get_the_voice_code);
                            }
                        }
                    } else {
                        // Any length other than 11 digits resets to the SMS label and disables the
                        // target.
                        tvGetCode.setText(R.string.get_the_code);
                        tvGetCode.setClickable(false);
                        tvGetCode.setTextColor(getResources().getColor(R.color.gray3));
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // the formatted phone field holds 11 digits plus two "-" separators
            if (edModifyTel.getText().length() == 13 && edVerificationCode.getText().length() >= 4 && edPassword.getText().length() >= 6) {
                // Once all three lengths are reached, canRegister becomes true even while the
                // agreement is unchecked, so checking it again later can enable the button. For
                // example, a 13-character phone, a 4-character code and a 6-character password
                // qualify.
                if (!agreementUnchecked) {
                    enableRegisterButton();
                } else {
                    disableRegisterButton();
                }
                canRegister = true;
            } else {
                disableRegisterButton();
                canRegister = false;
            }
        }
    }

    /**
     * These two helpers change clickability and styling together, keeping the button's look in
     * step with whether it accepts clicks.
     */
    private void enableRegisterButton() {
        btnRegister.setClickable(true);
        btnRegister.setBackgroundResource(R.drawable.shape_pressed_btn);
        btnRegister.setTextColor(getResources().getColor(R.color.white));
    }

    private void disableRegisterButton() {
        btnRegister.setClickable(false);
        btnRegister.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
        btnRegister.setTextColor(getResources().getColor(R.color.gray3));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks and onFinish from touching views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

/*
 * First step of password recovery: the user enters a phone number, requests a code by SMS (or by
 * voice call when the launch extra "switch" is "1" and the number already got an SMS), then
 * submits the code for checking. onClick validates input and fires one of three requests, each
 * tagged with its service URL. requestSuccess branches on that tag to start the 60-second
 * countdown, remember which number was sent a code, or open SubmitNewPwdActivity. The countdown
 * timer and the text watchers share isCounting and lastSentMobileNo to decide the get-code label,
 * colour and clickability.
 */
package com.pridezo.ui.mine.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.ApiUrls.ServiceUrls;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 找回密码第一步：校验手机号码和验证码
 */
public class ForgotPwdActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.edModifyTel)
    ClearEditText edModifyTel;
    @Bind(R.id.edVerificationCode)
    ClearEditText edVerificationCode;
    @Bind(R.id.tvGetCode)
    TextView tvGetCode;
    @Bind(R.id.btnNext)
    Button btnNext;

    /**
     * Number that last received an SMS code successfully, empty until then; Next is allowed only
     * for this exact number, and it decides when the voice label is offered.
     */
    private String lastSentMobileNo = "";
    /**
     * Both values are re-read, with dashes removed and trimmed, on every click, and the request
     * callbacks use them as they stand when the response arrives.
     */
    private String mobileNo = "";
    private String verifyCode = "";

    /**
     * Value of the "switch" launch extra; only "1" turns on the voice-code label.
     */
    private String switchType;
    private CodeCountDownTimer countDownTimer;

    /**
     * True from a successful code request until the timer finishes; while true, phone edits leave
     * the get-code label alone so the seconds display is not overwritten.
     */
    private boolean isCounting;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.find_pwd);

        // A 60-second countdown ticking just under once a second; onTick shows whole seconds by
        // integer division.
        countDownTimer = new CodeCountDownTimer(60000L, 990L);

        // The launch intent must carry extras, because getExtras() returns null otherwise and this
        // call throws.
        switchType = getIntent().getExtras().getString("switch");
        tvGetCode.setOnClickListener(this);
        // Set after setOnClickListener, which makes a view clickable; the label stays disabled
        // until an 11-digit number is typed.
        tvGetCode.setClickable(false);

        edModifyTel.formatEnabled = true;
        edModifyTel.mobileFormat = true;
        edModifyTel.addTextChangedListener(new InputTextWatcher(edModifyTel));

        btnNext.setOnClickListener(this);
        btnNext.setClickable(false);
        // The same watcher class serves both fields; its onTextChanged acts only for the phone
        // field.
        edVerificationCode.addTextChangedListener(new InputTextWatcher(edVerificationCode));
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Event code 10 closes this screen; other codes are ignored.
            case 10:
                finish();
                break;
        }

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops pending ticks, which would otherwise keep updating tvGetCode after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        mobileNo = edModifyTel.getText().toString().replace("-", "").trim();
        verifyCode = edVerificationCode.getText().toString().trim();

        switch (v.getId()) {
            case R.id.tvGetCode:
                if (TextUtils.isEmpty(mobileNo)) {
                    ToastUtils.showToastWithDuration(ForgotPwdActivity.this,
                            "手机号码不能为空！", Toast.LENGTH_SHORT);
                    return;
                } else if (!ListUtils.isMobileNo(mobileNo)) {
                    ToastUtils.showToastWithDuration(ForgotPwdActivity.this,
                            "请输入正确的手机号码！", Toast.LENGTH_SHORT);
                    return;
                }

                // The request type is chosen by the label text: the SMS label sends an SMS, and
                // anything else (the voice label) requests a voice call.
                if (tvGetCode.getText().equals(getResources().getString(R.string.get_the_code))) {
                    sendSmsCode();
                } else {
                    sendVoiceCode();
                }

                break;
            case R.id.btnNext:
                // Checked first: before any send, lastSentMobileNo is "", so an empty field passes
                // here and is caught by the next check. A non-empty number that differs from the
                // last SMS target is rejected, for example after the number is edited following a
                // send.
                if (!lastSentMobileNo.equals(mobileNo)) {
                    ToastUtils.showToastWithDuration(ForgotPwdActivity.this,
                            "请获取验证码！", Toast.LENGTH_SHORT);
                    return;
                } else if (TextUtils.isEmpty(mobileNo)) {
                    ToastUtils.showToastWithDuration(ForgotPwdActivity.this,
                            "手机号码不能为空！", Toast.LENGTH_SHORT);
                    return;
                } else if (!ListUtils.isMobileNo(mobileNo)) {
                    ToastUtils.showToastWithDuration(ForgotPwdActivity.this,
                            "请输入正确的手机号码！", Toast.LENGTH_SHORT);
                    return;
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToastWithDuration(ForgotPwdActivity.this,
                            "验证码不能为空！", Toast.LENGTH_SHORT);
                    return;
                }

                checkVerifyCode();
                break;
            default:
                break;
        }

    }

    /**
     * 校验验证码
     */
    private void checkVerifyCode() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobileNo", mobileNo);
        requestParams.put("verifyCode", verifyCode);
        requestParams.put("codeType", "0");

        Observable<String> observable = RequestManager.getInstance().getUserApi().verifyCode(requestParams.getParams());
        RequestManager.getInstance().request(observable, ServiceUrls.verifyCodeUrl, this);
        LoadingDialog.show(ForgotPwdActivity.this, null);
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobileNo", mobileNo);
        requestParams.put("codeType", "0");

        Observable<String> observable = RequestManager.getInstance().getUserApi().newSmsCode(requestParams.getParams());
        RequestManager.getInstance().request(observable, ServiceUrls.newSmsCodeUrl, this);
        LoadingDialog.show(ForgotPwdActivity.this, null);
    }

    /**
     * 获取语音验证码
     */
    private void sendVoiceCode() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobileNo", mobileNo);

        Observable<String> observable = RequestManager.getInstance().getUserApi().newVoiceCode(requestParams.getParams());
        RequestManager.getInstance().request(observable, ServiceUrls.newVoiceCodeUrl, this);
        LoadingDialog.show(ForgotPwdActivity.this, null);
    }


    @Override
    public void requestSuccess(String interfaceName, String result, String msg) {
        LoadingDialog.dismissCurrent();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToastWithDuration(ForgotPwdActivity.this, msg, Toast.LENGTH_SHORT);
        }

        // The server's results.message is toasted; if parsing fails the error is only logged and
        // the countdown still starts.
        if (ServiceUrls.newSmsCodeUrl.equals(interfaceName)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultsJO = jsonObject.getJSONObject("results");
                ToastUtils.showToastWithDuration(ForgotPwdActivity.this,
                        resultsJO.getString("message"), Toast.LENGTH_SHORT);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (countDownTimer != null) {
                // Calling onFinish directly resets isCounting and the label first; then start
                // begins the 60-second ticks and isCounting is set true.
                countDownTimer.onFinish();
                countDownTimer.start();
                isCounting = true;
            }
            // Only a successful SMS records the number; a voice code leaves it unchanged, so Next
            // and the voice label still key off the SMS target.
            lastSentMobileNo = mobileNo;
        } else if (ServiceUrls.newVoiceCodeUrl.equals(interfaceName)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultsJO = jsonObject.getJSONObject("results");
                ToastUtils.showToastWithDuration(ForgotPwdActivity.this,
                        resultsJO.getString("message"), Toast.LENGTH_SHORT);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (countDownTimer != null) {
                countDownTimer.onFinish();
                countDownTimer.start();
                isCounting = true;
            }
        } else if (ServiceUrls.verifyCodeUrl.equals(interfaceName)) {
            // The next step receives both values, as read at the last click, under the same keys
            // used in the requests.
            Bundle extras = new Bundle();
            extras.putString("mobileNo", mobileNo);
            extras.putString("verifyCode", verifyCode);
            readyGo(SubmitNewPwdActivity.class, extras);
        }
    }

    @Override
    public void requestFail(String interfaceName, String errJson, int code, String msg) {
        LoadingDialog.dismissCurrent();
        // Failures only dismiss the dialog and show the message; the countdown and
        // lastSentMobileNo stay unchanged, so a failed send does not unlock Next.
        ToastUtils.showToastWithDuration(ForgotPwdActivity.this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 倒计时类
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-applied on each tick so the label stays disabled after onFinish, which is called
            // directly before start(), has made it clickable.
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(getResources().getColor(R.color.gray1));
            // Example: 45300 ms left gives 45300 / 1000 = 45, shown as "45秒".
            String countSec = millisUntilFinished / 1000 + "秒";
            tvGetCode.setText(countSec);
        }

        @Override
        public void onFinish() {
            isCounting = false;

            // The label becomes clickable again whatever the field holds; onClick still validates
            // the number.
            tvGetCode.setClickable(true);
            String mobileNum = edModifyTel.getText().toString().replace("-", "").trim();

            // The voice label appears only when the voice option is on and the field still holds
            // the number last sent an SMS; otherwise the label reverts to SMS.
            if ("1".equals(switchType)) {
                if (lastSentMobileNo.equals(mobileNum)) {
                    tvGetCode.setText(R.string.get_the_voice_code);
                } else {
                    tvGetCode.setText(R.string.get_the_code);
                }
            } else {
                tvGetCode.setText(R.string.get_the_code);
            }

            // gray1 if the stripped number has 11 digits, gray3 if not.
            if (mobileNum.length() == 11) {
                tvGetCode.setTextColor(getResources().getColor(R.color.gray1));
            } else {
                tvGetCode.setTextColor(getResources().getColor(R.color.gray3));
            }
        }
    }

    private class InputTextWatcher implements TextWatcher {
        private EditText editText = null;

        public InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editText == edModifyTel) {
                String mobileNum = s.toString().replace("-", "").trim();

                // Skipped during a countdown so the seconds display and disabled state are kept;
                // onFinish sets the label afterwards.
                if (!isCounting) {
                    if (mobileNum.length() == 11) {
                        tvGetCode.setClickable(true);
                        tvGetCode.setTextColor(getResources().getColor(R.color.gray1));
                        if ("1".equals(switchType)) {
                            if (!lastSentMobileNo.equals(mobileNum)) {
                                tvGetCode.setText(R.string.get_the_code);
                            } else {
                                tvGetCode.setText(R.string.get_the_voice_code);
                            }
                        }
                    } else {
                        // Any length other than 11 digits resets the label to SMS and disables it.
                        tvGetCode.setText(R.string.get_the_code);
                        tvGetCode.setClickable(false);
                        tvGetCode.setTextColor(getResources().getColor(R.color.gray1));
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Raw length including any dashes must be exactly 13, unlike the checks elsewhere that
            // strip dashes and expect 11. The code needs at least four characters, so for example
            // "123" keeps Next disabled. This runs after edits in either field.
            if (edModifyTel.getText().length() == 13 && edVerificationCode.getText().length() >= 4) {
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(R.drawable.shape_pressed_btn);
                btnNext.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnNext.setClickable(false);
                btnNext.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                btnNext.setTextColor(getResources().getColor(R.color.deep_gray));
            }
        }
    }
}

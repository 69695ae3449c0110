/*
 * Lets the signed-in user replace their mobile number in two stages. Tapping the get-code label
 * validates the typed number and requests a verification code, after which ResendCountDownTimer
 * keeps that label disabled for a minute; the input watchers enable the label and the submit
 * button only when the fields are long enough. Submitting first requests an update token, and
 * requestSuccess chains that reply into submitPhoneUpdate, which sends number, code, token and
 * device identifiers. When that call succeeds the new number is saved under the "phone" preference
 * and the screen finishes with RESULT_OK; requestFail only hides the loading dialog and shows the
 * message.
 */
package com.pridezo.ui.mine.ui;

import android.content.Intent;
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
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.ApiUrls;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 更改用户手机号
 */

public class UpdateNewPhoneActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.edNewPhone)
    ClearEditText edNewPhone;
    @Bind(R.id.edUpdatePhoneCode)
    ClearEditText edUpdatePhoneCode;
    @Bind(R.id.tvGetCode)
    TextView tvGetCode;
    @Bind(R.id.btnUpdatePhone)
    Button btnUpdatePhone;

    /**
     * Created in initViewsAndEvents and cancelled in onDestroy so no tick reaches the views after
     * the activity is gone.
     */
    private ResendCountDownTimer countDownTimer;
    /**
     * Becomes true after the first successful code request; from then on edits to the number no
     * longer change the get-code label, leaving it to the timer.
     */
    private boolean codeSent;
    /**
     * Digits-only number the last code was sent to, compared with the current input to choose the
     * label text.
     */
    private String lastSentPhone = "";
    /**
     * Digits-only number, set on each get-code tap and again at submit; the update success branch
     * stores it as the new phone.
     */
    private String newPhone = "";
    private String verifyCode = "";
    private String changeType;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_new_phone;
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.update_phone);
        // Counts down 60000 ms with a tick every 990 ms; onTick shows the remaining time in whole
        // seconds.
        countDownTimer = new ResendCountDownTimer(60000, 990);
        // Enables the field's mobile-number formatting; every reader of edNewPhone strips '-'
        // characters before use, while afterTextChanged checks the raw formatted length.
        edNewPhone.formatEnabled = true;
        edNewPhone.mobileFormat = true;
        // Both fields share one watcher class, which tells them apart by the EditText it was built
        // with; edits to either field re-evaluate the submit button.
        edNewPhone.addTextChangedListener(new PhoneInputWatcher(edNewPhone));
        edUpdatePhoneCode.addTextChangedListener(new PhoneInputWatcher(edUpdatePhoneCode));
        tvGetCode.setOnClickListener(this);
        // Both controls start disabled; the watchers switch them on once the input qualifies.
        tvGetCode.setClickable(false);
        btnUpdatePhone.setOnClickListener(this);
        btnUpdatePhone.setClickable(false);
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    public void requestSuccess(String s, String json, String msg) {
        // Any non-empty server message is shown first, whichever request replied.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
        }
        // Verification code sent: show the nested results.message and start the resend countdown.
        if (ApiUrls.ServiceUrls.newSmsCodeUrl.equals(s)) {
            LoadingDialog.dismissCurrent();

            JSONObject object;
            try {
                object = new JSONObject(json);
                JSONObject josnArray = object.getJSONObject("results");
                String obj = josnArray.getString("message");
                ToastUtils.showToastWithDuration(this, obj, Toast.LENGTH_SHORT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (countDownTimer != null) {
                // onFinish restores the label first; start then begins the 60-second countdown
                // whose ticks disable the label again.
                countDownTimer.onFinish();
                countDownTimer.start();
                codeSent = true;
            }
            // Remembered so the number watcher can compare later input against it.
            lastSentPhone = newPhone;
        } else if (ApiUrls.ServiceUrls.updateTokenUrl.equals(s)) {//获取token
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Token reply: updToken is read from the top level of the JSON and passed straight
                // into the update request, so the loading dialog stays up across both calls.
                String updToken = jsonObject.getString("updToken");
                submitPhoneUpdate(updToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.updateMobileUrl.equals(s)) {//修改手机号
            LoadingDialog.dismissCurrent();
            EcejApplicationLike.getInstance().setToken(EcejApplicationLike.getInstance().getToken());//重置token命令
            // Only the "phone" key gets a new value; the other three preference keys are written
            // back with what they already hold.
            SharedPreferencesHelper.getInstance().putString("image", SharedPreferencesHelper.getInstance().getString("image"));
            SharedPreferencesHelper.getInstance().putString("blance", SharedPreferencesHelper.getInstance().getString("blance"));
            SharedPreferencesHelper.getInstance().putString("phone", newPhone);
            SharedPreferencesHelper.getInstance().putString("invite", SharedPreferencesHelper.getInstance().getString("invite"));
            // RESULT_OK tells the launching screen the number changed before this one closes.
            setResult(RESULT_OK, new Intent(this, ConfirmPwdActivity.class));
            finish();
        }
    }

    @Override
    public void requestFail(String s, String json, int errorCode, String msg) {
        // Handles the code, token and update requests alike.
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(getResources().getColor(R.color.gray1));
            // Example: with 45300 ms left the label reads 45秒 and stays unclickable.
            String finish = millisUntilFinished / 1000 + "秒";
            tvGetCode.setText(finish);
        }

        @Override
        public void onFinish() {
            // Runs when the countdown ends and is also called directly from the code-sent branch
            // to reset the label.
            tvGetCode.setClickable(true);
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(getResources().getColor(R.color.gray1));
        }
    }

    private class PhoneInputWatcher implements TextWatcher {
        private EditText editText = null;

        public PhoneInputWatcher(EditText input) {
            this.editText = input;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the number field drives the get-code label; code field edits reach
            // afterTextChanged alone.
            if (editText == edNewPhone) {
                // For example 123-4567-8901 becomes 12345678901, 11 characters, which enables the
                // label.
                String phone = s.toString().replace("-", "").trim();
                if (!codeSent) {
                    if (11 == phone.length()) {
                        tvGetCode.setClickable(true);
                        tvGetCode.setTextColor(getResources().getColor(R.color.gray1));
                        if ("1".equals(changeType)) {
                            if (!lastSentPhone.equals(phone)) {
                                tvGetCode.setText(R.string.get_the_code);
                            } else {
                                tvGetCode.setText(R.string.get_the_voice_code);
                            }
                        }
                    } else {
                        tvGetCode.setText(R.string.get_the_code);
                        tvGetCode.setClickable(false);
                        tvGetCode.setTextColor(getResources().getColor(R.color.gray3));
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Length 13 counts the field text including any '-' characters, unlike the 11-digit
            // check above; the code needs at least 4 characters.
            if ((13 == edNewPhone.getText().length()) && (4 <= edUpdatePhoneCode.getText().length())) {
                btnUpdatePhone.setClickable(true);
                btnUpdatePhone.setBackgroundResource(R.drawable.selector_pressed_btn);
                btnUpdatePhone.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnUpdatePhone.setClickable(false);
                btnUpdatePhone.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                btnUpdatePhone.setTextColor(getResources().getColor(R.color.deep_gray));
            }
        }
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvGetCode://获取验证码
                // Empty input does nothing; a non-empty but invalid number only shows a toast.
                newPhone = edNewPhone.getText().toString().replace("-", "").trim();
                if (!TextUtils.isEmpty(newPhone)) {
                    if (ListUtils.isValidMobile(newPhone)) {
                        LoadingDialog.show(this, null);
                        // The dialog shown here is dismissed in requestSuccess's code-sent branch
                        // or in requestFail.
                        NetworkApi.getInstance().sendVerifyCode(this, newPhone, "2", this);
                    } else {
                        ToastUtils.showToastWithDuration(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.btnUpdatePhone:
                // Submit starts the two-step update: token first, then submitPhoneUpdate from the
                // token reply.
                requestToken();
                break;
        }
    }

    /**
     * Shows the loading dialog, which stays up until the update request succeeds or a request
     * fails; the token call adds no fields of its own.
     */
    private void requestToken() {
        LoadingDialog.show(this, null);
        RequestParams requestParams = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getUserApi().updateToken(requestParams.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.updateTokenUrl, this);
    }

    private void submitPhoneUpdate(String token) {
        // Re-reads both fields at submit time, so the number sent is what the field holds now,
        // stripped of '-'.
        newPhone = edNewPhone.getText().toString().replace("-", "").trim();
        verifyCode = edUpdatePhoneCode.getText().toString();
        RequestParams requestParams = new RequestParams();
        requestParams.put("updToken", token);
        requestParams.put("mobileNo", newPhone);
        requestParams.put("verifyCode", verifyCode);
        requestParams.put("uuid", DensityUtils2.getUuid());
        requestParams.put("deviceId", DensityUtils2.getDeviceId(this));
        Observable<String> observable = RequestManager.getInstance().getUserApi().updateMobileNo(requestParams.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.updateMobileUrl, this);
    }
}

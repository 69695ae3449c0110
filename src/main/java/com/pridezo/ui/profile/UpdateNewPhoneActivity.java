/*
 * Handles the "change to a new phone number" screen, where the user enters a new mobile number and
 * an SMS code and submits them to the server. Two text watchers keep the get-code link and the
 * done button enabled only while the input has the right shape. Submitting takes two requests in a
 * row: first an update token is fetched, then updatePhone sends that token with the number, the
 * code and device identifiers. On success the stored phone in AppApplication is replaced and the
 * activity finishes with RESULT_OK. A 60-second TimeCount locks the get-code link after each code
 * request, and it is cancelled in onDestroy.
 */
package com.pridezo.ui.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.DeviceInfoUtil;
import com.pridezo.utils.LogUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:修改手机：修改新手机页面
 *
 * @类名：UpdateNewPhoneActivity
 */
public class UpdateNewPhoneActivity extends BaseActivity {
    /**
     * 展示页面顶部的标题
     */
    private Title title;
    /**
     * 监听软键盘的根布局
     */
    private KeyboardListenRelativeLayout klrl;
    /**
     * The phone field shows the number with hyphens, so code that reads it strips them first.
     */
    private ClearEditText upd_new_phone_num, profile_getIdentify_code;    //修改电话号 和 验证码
    private TextView new_getCode;
    private Button profile_done_update;
    /**
     * 类名
     */
    private final String TAG = "UpdateNewPhoneActivity";
    /**
     * 60 秒倒计时
     */
    private TimeCount timeCount;
    /**
     * While true, the phone watcher leaves the get-code link alone.
     */
    private boolean isRunTime;

    /**
     * phNum and strSwitch only affect the get-code label, and only when strSwitch is "1".
     */
    private String phNum = "", strSwitch;
    /**
     * 输入的新手机号和验证码
     */
    private String txtUpdPhone = "", txtUpdCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs.
        setContentView(R.layout.profile_info_updphone);
        super.onCreate(savedInstanceState);

    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Hyphens are stripped before the number is checked or sent, for example "138-1234-5678"
        // becomes "13812345678".
        txtUpdPhone = upd_new_phone_num.getText().toString().replace("-", "").trim();
        switch (view.getId()) {
            //获取验证码
            case R.id.new_getCode:
                // A number is checked first for emptiness and then for mobile format, and each
                // failure shows its own toast instead of sending a request.
                if (!CheckUtil.isNullString(txtUpdPhone)) {
                    if (CheckUtil.isMobileNO(txtUpdPhone)) {
                        RequestParams params = new RequestParams();
                        params.put("mobileNo", txtUpdPhone);
                        // The request always sends codeType "2" together with the number.
                        params.put("codeType", "2");
                        openprogress();
                        IRequest.post(UpdateNewPhoneActivity.this, Urls.getUrl(Urls.NEW_SMSCODE), params, new RequestListener() {
                            @Override
                            public void requestSuccess(String result) {
                                closeprogress();
                                try {
                                    JSONObject json = new JSONObject(result);
                                    // The server's message from results.message is shown as a
                                    // toast whether or not a code was sent, and the countdown then
                                    // starts.
                                    String message = json.getJSONObject("results").getString("message");
                                    ToastManager.makeToast(UpdateNewPhoneActivity.this, message);
                                    if (timeCount != null) {
                                        // Calling onFinish first resets the link text and makes it
                                        // clickable, and start then runs a fresh 60-second
                                        // countdown.
                                        timeCount.onFinish();
                                        timeCount.start();
                                    } else {
                                        timeCount.start();
                                    }
                                } catch (JSONException e) {
                                    // If the JSON cannot be parsed, the error is only logged and
                                    // the countdown does not start.
                                    LogUtil.log_v(TAG, e.toString());
                                }
                            }

                            @Override
                            public void requestError(VolleyError error) {
                                closeprogress();
                                ToastManager.makeToast(UpdateNewPhoneActivity.this, VolleyErrorHelper.getMessage(error, UpdateNewPhoneActivity.this));
                            }

                            @Override
                            public void requestFail(String message) {
                                closeprogress();
                            }
                        });
                    } else {
                        ToastManager.makeToast(this, "手机号码格式不正确");
                    }
                } else {
                    ToastManager.makeToast(this, "请输入新手机号码");
                }
                break;
            //完成
            case R.id.profile_done_update:
                // The first request sends no parameters and only asks the server for an update
                // token.
                RequestParams params = new RequestParams();
                openprogress();
                IRequest.postOnlyOne(this, Urls.getUrl(Urls.GET_UPDATE_TOKEN), params, new RequestListener() {
                    @Override
                    public void requestSuccess(String result) {
                        closeprogress();
                        try {
                            JSONObject json = new JSONObject(result);
                            // The token is read from data.updToken and passed straight to
                            // updatePhone. If parsing fails, the phone change is never submitted.
                            String updToken = json.getJSONObject("data").getString("updToken");
                            updatePhone(updToken);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        closeprogress();
                        ToastManager.makeToast(UpdateNewPhoneActivity.this, VolleyErrorHelper.getMessage(error, UpdateNewPhoneActivity.this));
                    }

                    @Override
                    public void requestFail(String message) {
                        closeprogress();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends the second request of the submit flow, using the token that onClick obtained.
     */
    protected void updatePhone(String updToken) {
        // The number is read again from the field, so a number edited after the token request is
        // the one that is sent.
        txtUpdPhone = upd_new_phone_num.getText().toString().replace("-", "").trim();
        txtUpdCode = profile_getIdentify_code.getText().toString();

        RequestParams params = new RequestParams();
        params.put("updToken", updToken);
        params.put("mobileNo", txtUpdPhone);
        params.put("verifyCode", txtUpdCode);
        // The uuid and deviceId from DeviceInfoUtil are sent along with the phone update.
        params.put("uuid", DeviceInfoUtil.getUuid(this));
        params.put("deviceId", DeviceInfoUtil.getDeviceId(this));
        IRequest.postOnlyOne(UpdateNewPhoneActivity.this, Urls.getUrl(Urls.DONE_UPDATE_PHONE), params, new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String message = json.getJSONObject("results").getString("message");
                    ToastManager.makeToast(UpdateNewPhoneActivity.this, message);
                    // Token, image and balance are written back with their current values, and
                    // only the phone is replaced with the new number.
                    AppApplication.setToken(AppApplication.getToken());
                    AppApplication.setImage(AppApplication.getImage());
                    AppApplication.setBlance(AppApplication.getBlance());
                    AppApplication.setPhone(txtUpdPhone);
                    Intent intent = new Intent(UpdateNewPhoneActivity.this, ConfirmPwdActivity.class);
                    // The result intent is built with ConfirmPwdActivity as its target and
                    // returned as RESULT_OK before the activity finishes.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestError(VolleyError error) {
                closeprogress();
                ToastManager.makeToast(UpdateNewPhoneActivity.this, VolleyErrorHelper.getMessage(error, UpdateNewPhoneActivity.this));
            }

            @Override
            public void requestFail(String message) {
                closeprogress();
            }
        });
    }

    /**
     * 初始化化控件
     */
    @Override
    protected void initView() {
        title = (Title) findViewById(R.id.title);
        klrl = (KeyboardListenRelativeLayout) findViewById(R.id.klrl);
        upd_new_phone_num = (ClearEditText) findViewById(R.id.upd_new_phone_num);
        // These two flags make the phone field format its input as a mobile number. The
        // 13-character check in afterTextChanged depends on that format.
        upd_new_phone_num.showType = true;
        upd_new_phone_num.showMobileType = true;
        profile_getIdentify_code = (ClearEditText) findViewById(R.id.profile_getIdentify_code);
        profile_done_update = (Button) findViewById(R.id.profile_done_update);
        new_getCode = (TextView) findViewById(R.id.new_getCode);
    }

    /**
     * 绑定监听事件（只赋值监听，无交互事件操作）
     */
    @Override
    protected void initListeners() {
        klrl.setOnTouchListener(onTouchListener());
        upd_new_phone_num.addTextChangedListener(new CustomTextWatcher(upd_new_phone_num));
        profile_getIdentify_code.addTextChangedListener(new CustomTextWatcher(profile_getIdentify_code));
        new_getCode.setOnClickListener(this);
        // Both controls start out unclickable and are enabled only by the text watchers once the
        // input qualifies.
        new_getCode.setClickable(false);
        profile_done_update.setOnClickListener(this);
        profile_done_update.setClickable(false);
    }

    /**
     * 得到典型数据，封装(设置初始值)
     */
    @Override
    protected void initData() {
        title.setTitleText(R.string.update_phone);
        title.setBtnBackground(R.drawable.selector_back_btn);
        // The countdown lasts 60000 ms and ticks every 990 ms. The first tick shows about 59990 /
        // 1000 = 59, so the link reads "59秒".
        timeCount = new TimeCount(60000, 990);

    }

    /**
     * 触摸页面时收起软键盘
     */
    private View.OnTouchListener onTouchListener() {
        // Any touch on the root layout hides the keyboard for both fields.
        return new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showCommentRl(false);
                // Returning false leaves the touch unconsumed, so it still reaches the views
                // beneath.
                return false;
            }
        };
    }

    /**
     * 显示或隐藏软键盘
     **/

    protected void showCommentRl(boolean f) {
        // true opens the keyboard for both input fields and false hides it for both.
        if (f) {
            ViewUtil.openKeyboard(this, upd_new_phone_num);
            ViewUtil.openKeyboard(this, profile_getIdentify_code);
        } else {
            ViewUtil.hideKeyboard(this, upd_new_phone_num);
            ViewUtil.hideKeyboard(this, profile_getIdentify_code);
        }
    }

    /**
     * 结束获取验证码的倒计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from changing the link after the activity is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Drops the network requests registered for this activity, so their callbacks do not touch
        // the views that are gone.
        RequestManager.cancelAll(this);
    }

    /**
     * 自定义文本监听
     */
    private class CustomTextWatcher implements TextWatcher {
        /**
         * This records which field the watcher belongs to, so onTextChanged can react only to the
         * phone field.
         */
        private EditText EditId = null;

        public CustomTextWatcher(EditText e) {
            EditId = e;
        }

        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            // Only edits to the phone field change the get-code link, and code-field edits fall
            // through.
            if (EditId == upd_new_phone_num) {
                String tx = s.toString().replace("-", "").trim();
                if (!isRunTime) {
                    // Exactly 11 digits, with hyphens removed, enable the link. Any other length
                    // resets it to the plain get-code text, unclickable and gray.
                    if (tx.length() == 11) {
                        new_getCode.setClickable(true);
                        new_getCode.setTextColor(getResources().getColor(R.color.get_the_code_color));
                        // When strSwitch is "1", a number equal to phNum gets the voice-code label
                        // and any other number gets the plain code label.
                        if ("1".equals(strSwitch)) {
                            if (!phNum.equals(tx)) {
                                new_getCode.setText(R.string.get_the_code);
                            } else {
                                new_getCode.setText(R.string.get_the_yuyin_code);
                            }
                        }
                    } else {
                        new_getCode.setText(R.string.get_the_code);
                        new_getCode.setClickable(false);
                        new_getCode.setTextColor(getResources().getColor(R.color.text_gray));
                    }
                }
            }
        }

        public void afterTextChanged(Editable e) {
            // Both watchers run this same check. Done is enabled only when the formatted phone
            // text is 13 characters (11 digits plus two hyphens) and the code is exactly 4
            // characters.
            if (upd_new_phone_num.getText().length() == 13 && profile_getIdentify_code.getText().length() == 4) {
                profile_done_update.setClickable(true);
                profile_done_update.setBackgroundResource(R.drawable.pressed_btn_selector);
                profile_done_update.setTextColor(getResources().getColor(R.color.white));
            } else {
                profile_done_update.setClickable(false);
                profile_done_update.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                profile_done_update.setTextColor(getResources().getColor(R.color.btn_noclick_text));
            }
        }
    }

    /**
     * 时间类 倒计时工具类 60秒倒计时
     *
     * @类名：TimeCount
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFutre, long countDownInterval) {
            super(millisInFutre, countDownInterval);
        }

        /**
         * 刷新倒计时显示
         */
        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the link unclickable and gray, so no second code can be requested
            // during the countdown.
            new_getCode.setClickable(false);
            new_getCode.setTextColor(getResources().getColor(R.color.text_gray));
            // Integer division drops the remainder, so 4500 ms remaining shows as "4秒".
            String strs = millisUntilFinished / 1000 + "秒";
            new_getCode.setText(strs);
        }

        /**
         * 完成 在重置验证码
         */
        @SuppressLint({"NewApi", "ResourceAsColor"})
        @Override
        public void onFinish() {
            // When the countdown ends the link becomes clickable again and shows its get-code
            // text, but its color is left as it was.
            new_getCode.setClickable(true);
            new_getCode.setText("获取验证码");
        }
    }
}

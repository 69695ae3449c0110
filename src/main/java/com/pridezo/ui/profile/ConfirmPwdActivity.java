/*
 * Asks the user to re-enter the account password before changing the phone number. The confirm
 * button becomes clickable only for 6 to 20 characters. A click sends the MD5 hash of the entry to
 * the confirm-password endpoint, and a results.returncode of "200" opens UpdateNewPhoneActivity
 * for a result. When that screen returns RESULT_OK this one finishes too, and touching the
 * background hides the keyboard.
 */
package com.pridezo.ui.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.pridezo.base.BaseActivity;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.ActivityUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全验证
 */
public class ConfirmPwdActivity extends BaseActivity {
    /**
     * Request code for UpdateNewPhoneActivity, matched in onActivityResult.
     */
    public final static int REQUEST_CODEN = 0x0101;
    public final static int MOBILE_CODEN = 0x0103;
    private final String TAG = "ConfirmPwdActivity";
    private Title title;// 标题头部
    private KeyboardListenRelativeLayout klrl;
    private Button profile_confirm_pwd_btn;//确定按钮
    private ClearEditText confirm_pwd;//确认密码
    /**
     * Text of the last confirm attempt, read again from the field on each click.
     */
    private String txt_confirm_pwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.profile_info_confirm_pwd);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(ConfirmPwdActivity.this);          //统计时长
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.profile_confirm_pwd_btn: //确定
                loadConfirmPwd();
                break;
        }
    }


    /**
     * 确认密码
     */
    protected void loadConfirmPwd() {
        // Only the MD5 digest of the typed password is put in the request, not the plain text.
        txt_confirm_pwd = confirm_pwd.getText().toString();
        RequestParams params = new RequestParams();
        params.put("password", MD5.getMd5(txt_confirm_pwd));
        openprogress();
        IRequest.post(ConfirmPwdActivity.this, Urls.getUrl(Urls.CONFIRM_PWD), params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                closeprogress();
                JSONObject object;
                try {
                    object = new JSONObject(json);
                    String returncode = object.getJSONObject("results").getString("returncode");
                    // Any other return code only closes progress; this callback shows no message
                    // for it.
                    if ("200".equals(returncode)) {
                        ActivityUtil.openActivityForResult(ConfirmPwdActivity.this, UpdateNewPhoneActivity.class, REQUEST_CODEN);
                    }
                } catch (JSONException e) {
                    LogUtil.log_v(TAG, e.toString());
                }
            }

            @Override
            public void requestError(VolleyError e) {
                closeprogress();
                ToastManager.makeToast(ConfirmPwdActivity.this, VolleyErrorHelper.getMessage(e, ConfirmPwdActivity.this));
            }

            @Override
            public void requestFail(String json) {
                closeprogress();
            }
        });
    }

    @Override
    protected void initView() {
        title = (Title) findViewById(R.id.title);
        klrl = (KeyboardListenRelativeLayout) findViewById(R.id.klrl);
        profile_confirm_pwd_btn = (Button) findViewById(R.id.profile_confirm_pwd_btn);
        confirm_pwd = (ClearEditText) findViewById(R.id.confirm_pwd);
    }

    @Override
    protected void initListeners() {
        profile_confirm_pwd_btn.setOnClickListener(this);
        // The button starts unclickable rather than disabled, so the click listener stays attached
        // and the text watcher only toggles clickability and styling.
        profile_confirm_pwd_btn.setClickable(false);//初始密码输入框没有该输入内容，按钮不能点击
        confirm_pwd.addTextChangedListener(new CustomTextWatcher(confirm_pwd));
        klrl.setOnTouchListener(onTouchListener());
    }

    @Override
    protected void initData() {
        title.setTitleText(R.string.update_phone);
        title.setBtnBackground(R.drawable.selector_back_btn);
    }

    /**
     * 监听输入框，实现确定btn的状态切换
     */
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
            // Length counts the characters in the field. At 5 the button stays inactive, at 6
            // through 20 it becomes active with the pressed selector and white text, and at 21 it
            // turns inactive again.
            if (confirm_pwd.getText().length() >= 6 && confirm_pwd.getText().length() <= 20) { //长度在6到20位之间，允许点击btn
                profile_confirm_pwd_btn.setClickable(true);
                profile_confirm_pwd_btn.setBackgroundResource(R.drawable.pressed_btn_selector);
                profile_confirm_pwd_btn.setTextColor(getResources().getColor(R.color.white));
            } else {
                profile_confirm_pwd_btn.setClickable(false);
                profile_confirm_pwd_btn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                profile_confirm_pwd_btn.setTextColor(getResources().getColor(R.color.btn_noclick_text));
            }
        }
    }

    /**
     * 触摸页面时关闭软键盘
     */
    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the layout's own touch handling
                // still runs after the keyboard is hidden.
                showCommentRl(false);
                return false;
            }
        };
    }


    /**
     * 管理键盘的开启和关闭。
     *
     * @param show true 打开键盘，false 关闭键盘
     */
    protected void showCommentRl(boolean show) {
        if (show) {
            ViewUtil.openKeyboard(ConfirmPwdActivity.this, confirm_pwd);//开启键盘
        } else {
            ViewUtil.hideKeyboard(ConfirmPwdActivity.this, confirm_pwd);//关闭键盘
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the phone-update screen closes this one; a cancelled update brings
        // the user back to the password prompt.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODEN:
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this activity's pending requests through RequestManager.
        RequestManager.cancelAll(this);
    }
}

/*
 * Lets the user change their nickname. The current name arrives in the extras and is filled into
 * the field; a watcher enables the submit button while the field is non-empty, and a click checks
 * the text against nameRegex before sending it. On a success reply for the nickname request, the
 * new name is saved under "nickname" in shared preferences and the screen closes; a failure only
 * shows the message.
 */
package com.pridezo.ui.mine.ui;

import android.os.Bundle;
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
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.constants.ApiUrls;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.util.regex.Pattern;

import rx.Observable;

/**
 * 修改昵称页面<br>
 */

public class UpdateNameActivity extends BaseActivity implements RequestCallback {

    @Bind(R.id.tvName)
    TextView tvName;

    @Bind(R.id.edUpdateName)
    ClearEditText edUpdateName;

    @Bind(R.id.btnUpdateName)
    Button btnUpdateName;

    String originalName;
    private String newName;
    /**
     * One to ten characters, each a word character, a plus sign or a CJK ideograph in the range
     * u4e00 to u9fa5; "Tom" passes, "Tom Li" fails on the space, and eleven letters fail on
     * length.
     */
    private String nameRegex = "^[\\w+\u4e00-\u9fa5]{1,10}$";

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing "name" key yields null, which skips the prefill in initViewsAndEvents.
        originalName = extras.getString("name");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_update_name;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
        setTitleString(R.string.update_name);
        btnUpdateName.setOnClickListener(this);
        // Disabled after setOnClickListener, which would otherwise leave the button clickable.
        btnUpdateName.setClickable(false);
        // The watcher is added before the prefill, so setText below fires it and a prefilled name
        // enables the button at once.
        edUpdateName.addTextChangedListener(new ButtonStateWatcher(edUpdateName));

        // 初始显示昵称
        if (!TextUtils.isEmpty(originalName)) {
            edUpdateName.setText(originalName);
            // A name longer than ten characters gets the cursor at index 10, the regex's upper
            // bound; shorter names put it at the end.
            if (originalName.length() > 10) {
                edUpdateName.setSelection(10);
            } else {
                edUpdateName.setSelection(originalName.length());// 光标置于末尾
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
            ToastUtils.showToastWithDuration(this, data, Toast.LENGTH_SHORT);
        }
        if (ApiUrls.ServiceUrls.updateNicknameUrl.equals(requestTag)) {
            // newName was captured at click time, so the stored value is the one that was
            // submitted even if the field has changed since.
            SharedPreferencesHelper.getInstance().putString("nickname", newName);
            finish();
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void requestFail(String requestTag, String subRequestTag, int code, String message) {
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastWithDuration(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnUpdateName://修改昵称
                newName = edUpdateName.getText().toString();
                if (!TextUtils.isEmpty(newName)) {
                    if (Pattern.matches(nameRegex, newName)) {
                        submitNickname();
                    } else {
                        ToastUtils.showToastWithDuration(this, "昵称格式不正确", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showToastWithDuration(this, "昵称不能为空", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 提交新的昵称
     */
    private void submitNickname() {
        // The dialog is shown before the request is built and is closed by requestSuccess or
        // requestFail.
        LoadingDialog.show(this, null);
        RequestParams params = new RequestParams();
        params.put("nickname", newName);

        Observable<String> observable = RequestManager.getInstance().getUserApi().updateNickname(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.updateNicknameUrl, this);
    }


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
            // Only emptiness decides the button state and format is left to the click handler, so
            // "a b" enables the button and then fails nameRegex.
            if (edUpdateName.getText().length() > 0) {
                btnUpdateName.setClickable(true);
                btnUpdateName.setBackgroundResource(R.drawable.selector_pressed_btn);
                btnUpdateName.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnUpdateName.setClickable(false);
                btnUpdateName.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                btnUpdateName.setTextColor(getResources().getColor(R.color.deep_gray));
            }
        }
    }
}

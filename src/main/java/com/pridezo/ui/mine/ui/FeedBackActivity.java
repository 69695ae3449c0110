/*
 * Feedback screen where the submit button is styled and made clickable only while the text field
 * is non-empty. A click sends the text, with device and app details, through RequestManager tagged
 * with the feedback URL, and this activity receives the outcome as its RequestCallback. On success
 * the field is cleared and the screen closes; on failure only the server message is shown. The
 * loading dialog opened before the request is dismissed in both callbacks.
 */
package com.pridezo.ui.mine.ui;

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
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.ApiUrls.ServiceUrls;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import rx.Observable;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.edFeedbackContent)
    EditText edFeedbackContent;
    @Bind(R.id.btnFeedback)
    Button btnFeedback;

    /**
     * Text captured at click time; submitFeedback reads this field rather than the EditText, so
     * onClick must set it first.
     */
    private String feedbackContent;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_aboutus_feedback;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.about_feedback_text);

        btnFeedback.setOnClickListener(this);
        // Must come after setOnClickListener, which in Android makes the view clickable again; the
        // button starts disabled until the watcher sees text.
        btnFeedback.setClickable(false);
        edFeedbackContent.addTextChangedListener(new FeedbackTextWatcher(edFeedbackContent));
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

    @Override
    public void requestSuccess(String interfaceName, String result, String msg) {
        LoadingDialog.dismissCurrent();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToastWithDuration(this, msg, Toast.LENGTH_SHORT);
        }

        // Results are routed by the name passed to request(), so only the feedback call clears the
        // field and closes the screen.
        if (ServiceUrls.feedbackUrl.equals(interfaceName)) {
            edFeedbackContent.setText("");
            finish();
        }
    }

    @Override
    public void requestFail(String interfaceName, String errJson, int code, String msg) {
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastWithDuration(FeedBackActivity.this, msg, Toast.LENGTH_SHORT);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnFeedback:
                // Only a zero-length string is rejected; whitespace-only text passes
                // TextUtils.isEmpty and is sent.
                feedbackContent = edFeedbackContent.getText().toString();
                if (!TextUtils.isEmpty(feedbackContent)) {
                    submitFeedback();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 提交意见反馈
     */
    public void submitFeedback() {
        // The dialog is opened before dispatch, and each callback dismisses it whichever way the
        // request ends.
        LoadingDialog.show(FeedBackActivity.this, null);
        RequestParams requestParams = new RequestParams();
        requestParams.put("content", feedbackContent);
        requestParams.put("uuid", DensityUtils2.getUuid());
        requestParams.put("platform", "android");
        requestParams.put("systemVersion", DensityUtils2.getSystemVersion());
        requestParams.put("softVersion", String.valueOf(DensityUtils2.getAppVersion(FeedBackActivity.this)));

        // The observable is handed to RequestManager with the feedback URL as its name, which
        // requestSuccess matches on.
        Observable<String> observable = RequestManager.getInstance().getUserApi().submitFeedback(requestParams.getParams());
        RequestManager.getInstance().request(observable, ServiceUrls.feedbackUrl, this);
    }

    private class FeedbackTextWatcher implements TextWatcher {
        private EditText editText = null;

        public FeedbackTextWatcher(EditText editText) {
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
            // Reads the field itself rather than s, which holds the same text: length 0 disables
            // the button and anything longer enables it, with background and text colour switched
            // to match.
            if (edFeedbackContent.getText().length() > 0) {
                btnFeedback.setClickable(true);
                btnFeedback.setBackgroundResource(R.drawable.selector_pressed_btn);
                btnFeedback.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnFeedback.setClickable(false);
                btnFeedback.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                btnFeedback.setTextColor(getResources().getColor(R.color.deep_gray));
            }
        }
    }
}

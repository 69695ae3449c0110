/*
 * Collects a feedback message with a category chosen by radio button, passing most of the work to
 * SuggestPresenter. The presenter handles category changes and the submit click and is started and
 * stopped with the activity. A text watcher enables the submit button only while the box has text
 * and warns at 140 characters. Event 34, posted when the success screen is closed, also finishes
 * this screen.
 */
package com.pridezo.store.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.SoftKeyboardHelper;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.TabContract;
import com.pridezo.store.presenter.SuggestPresenter;
import com.pridezo.ui.R;

public class SuggestActivity extends BaseActivity implements TabContract.TabView {

    @Bind(R.id.rgAll)
    RadioGroup rgAll;
    @Bind(R.id.rbErrorBack)
    RadioButton rbErrorBack;
    @Bind(R.id.rbFunctionBack)
    RadioButton rbFunctionBack;
    @Bind(R.id.rbOtherBack)
    RadioButton rbOtherBack;
    @Bind(R.id.edSuggestContent)
    EditText edSuggestContent;
    @Bind(R.id.btnSuggest)
    Button btnSuggest;

    /**
     * Kept so that the presenter can read it when it is created in initViewsAndEvents.
     */
    private Bundle extras;
    private SoftKeyboardHelper feedbackHelper;
    SuggestPresenter presenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_suggest;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.about_feedback_text);
        // The first category starts checked, so a category is chosen before any user input.
        rgAll.check(R.id.rbErrorBack);
        feedbackHelper = new SoftKeyboardHelper(this);
        // The presenter gets the text box and the keyboard helper directly. It is also the
        // listener object for the radio group and the button in bindListeners.
        presenter = new SuggestPresenter(this, extras, mContext, edSuggestContent, feedbackHelper);
        // start() is also called from each onStart, so it can run more than once during a visit.
        presenter.start();
        bindListeners();
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Posted by SuggestSuccessActivity's close button, so both screens close together.
            case 34:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        presenter.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    /**
     * These view callbacks are left empty, so presenter calls to them have no effect.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void showLoadingDialog(String message) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    public void bindListeners() {
        rgAll.setOnCheckedChangeListener(presenter);
        btnSuggest.setOnClickListener(presenter);
        edSuggestContent.addTextChangedListener(new ContentLimitWatcher(edSuggestContent));
    }

    private class ContentLimitWatcher implements TextWatcher {
        private EditText editText = null;

        public ContentLimitWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Only warns at exactly 140 characters, e.g. when the 140th is typed; this watcher
            // does not cut longer text.
            if (edSuggestContent.getText().toString().length() == 140) {
                showToast("最多输入140字");
            }
            // Button state follows the text on every edit: any text enables it with the pressed
            // style, and an empty box disables it with gray text.
            if (edSuggestContent.getText().length() > 0) {
                btnSuggest.setClickable(true);
                btnSuggest.setBackgroundResource(R.drawable.selector_pressed_btn);
                btnSuggest.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnSuggest.setClickable(false);
                btnSuggest.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                btnSuggest.setTextColor(getResources().getColor(R.color.deep_gray));
            }
        }
    }
}

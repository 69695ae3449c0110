/*
 * Collects a feedback message from an EditText and the chosen feedback category from a RadioGroup,
 * then submits both to StoreApi together with device, app and stored user details. start and stop
 * attach and detach a keyboard watcher that switches the text cursor on and off with the soft
 * keyboard. A click on the submit button reads the text, rejects empty or emoji-containing input,
 * and calls submitSuggestion. The category sent is whatever onCheckedChanged last stored. On
 * success the view moves to the success screen and the text box is cleared.
 */
package com.pridezo.store.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.EmojiUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.SoftKeyboardHelper;
import com.pridezo.store.contract.TabContract;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.view.SuggestSuccessActivity;
import com.pridezo.ui.R;

public class SuggestPresenter implements TabContract.TabPresenter {

    private TabContract.TabView view;

    private Bundle bundle;

    private Context context;

    private EditText editText;

    private SoftKeyboardHelper keyboardWatcher;

    //反馈类型
    private String feedbackType = "1";

    //反馈的内容
    private String content;

    public SuggestPresenter(TabContract.TabView view, Bundle bundle, Context context, EditText editText, SoftKeyboardHelper keyboardWatcher) {
        this.view = view;
        this.bundle = bundle;
        this.context = context;
        this.editText = editText;
        this.keyboardWatcher = keyboardWatcher;
    }

    @Override
    public void start() {
        attachKeyboardWatcher();
    }

    @Override
    public void stop() {
        detachKeyboardWatcher();
    }

    /**
     * Registers the layout listener before attaching the state listener; detachKeyboardWatcher
     * reverses only the registration.
     */
    public void attachKeyboardWatcher() {
        if (keyboardWatcher != null) {
            keyboardWatcher.registerLayoutListener();
            keyboardWatcher.setKeyboardStateListener(new SoftKeyboardHelper.OnKeyboardStateListener() {
                @Override
                public void onKeyboardStateChanged(boolean isKeyboardShow) {
                    // Cursor visibility follows each keyboard state change reported by the
                    // watcher.
                    if (!isKeyboardShow) {
                        editText.setCursorVisible(false);
                    } else {
                        editText.setCursorVisible(true);
                    }
                }

            });
        }
    }

    public void detachKeyboardWatcher() {
        if (keyboardWatcher != null) {
            keyboardWatcher.unregisterLayoutListener();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSuggest:
                content = editText.getText().toString();
                // Empty text ends the click silently with no toast, while text containing emoji
                // shows a toast and returns before any request is made.
                if (!TextUtils.isEmpty(content)) {
                    if (EmojiUtils.containsEmoji(content)) {
                        view.showToast("暂不支持表情符");
                        return;
                    }
                    submitSuggestion();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio button to the category code sent to the server: "1", "2" or "4". No
        // button here produces "3". Unknown ids keep the previous value.
        switch (checkedId) {
            case R.id.rbErrorBack:
                feedbackType = "1";
                break;
            case R.id.rbFunctionBack:
                feedbackType = "2";
                break;
            case R.id.rbOtherBack:
                feedbackType = "4";
                break;
            default:
                break;
        }
    }

    public void submitSuggestion() {

        /**
         * 提交意见反馈接口
         */
        view.dismissLoadingDialog();

        //当前城市信息
        String cityId = SharedPreferencesHelper.getInstance().getString("city_id");

        //应用软件的版本号
        String app_version = String.valueOf(DensityUtils2.getVersionCode(context));

        //软件名
        String app_name = getAppName();

        //手机型号
        String simulator = DensityUtils2.getDeviceModel();

        //反馈类型
        String feedType = feedbackType;

        //手机号
        String contractMobile = SharedPreferencesHelper.getInstance().getString("phone");

        // The platform is always sent as the fixed string "android"; the callback reports the
        // outcome back through the view.
        StoreApi.submitFeedback(cityId, "android", app_version, app_name, simulator, feedType, content, contractMobile, new RequestCallback() {

            @Override
            public void requestSuccess(String url, String res, String code) {
                view.dismissLoadingDialog();
                view.readyGo(SuggestSuccessActivity.class);
                // Cleared after starting the success screen, so coming back shows an empty box.
                editText.setText("");
            }

            @Override
            public void requestFail(String res, String url, int size, String code) {
                // On failure the code string is what the user sees, and the typed text is left in
                // place for another attempt.
                view.showToast(code);
                view.dismissLoadingDialog();
            }

        });
    }

    /**
     * 获取软件名称
     * 使用 getApplicationLabel 方法 获取的应用名称
     */
    public String getAppName() {
        // getApplicationLabel returns a CharSequence, which the return statement casts to String.
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = context.getPackageManager();
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) pm.getApplicationLabel(ai);
    }
}

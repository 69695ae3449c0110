/*
 * Shows and hides the soft keyboard through one InputMethodManager held by a lazily created
 * singleton. The manager comes from the Activity passed on the first getInstance call; later calls
 * return that same instance and ignore their argument.
 */
package com.pridezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @描述 软键盘工具
 */
public class KeyboardUtils {

    private static KeyboardUtils instance;
    private InputMethodManager inputMethodManager;

    private KeyboardUtils(Activity context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyboardUtils getInstance(Activity context) {
        if (instance == null) {
            instance = new KeyboardUtils(context);
        }
        return instance;
    }

    public void showKeyboard(Activity activity) {
        // The focused view can be null when nothing in the window has focus; unlike hideKeyboard,
        // no check is made here.
        showKeyboard(activity.getWindow().getCurrentFocus());
    }

    public void showKeyboard(View view) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getWindow().getCurrentFocus();
        // Nothing happens when no view has focus, since there is no window token to hide from.
        if (view != null) {
            hideKeyboard(view);
        }
    }

    public void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

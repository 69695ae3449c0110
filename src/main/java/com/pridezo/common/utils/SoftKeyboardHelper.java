/*
 * Detects when the soft keyboard is shown or hidden in an activity by comparing the window's
 * visible frame with the screen height measured at construction. registerLayoutListener attaches a
 * global layout listener to the decor view. On each layout pass the listener works out the
 * keyboard state again and calls the callback only when that state changes.
 * unregisterLayoutListener removes the same listener instance. isKeyboardShown does the same
 * measurement once, on demand.
 */
package com.pridezo.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * 键盘显示、隐藏 监听辅助类
 *
 */

public class SoftKeyboardHelper {
    // 屏幕高度（首次加载显示时）
    int screenHeight = 0;
    /**
     * Kept so that unregisterLayoutListener can remove the same instance that was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    Activity activity;
    OnKeyboardStateListener keyboardListener;

    public interface OnKeyboardStateListener {
        /**
         * 键盘显示或隐藏
         * @param show 为true，键盘显示，为false，键盘隐藏
         */
        public void onKeyboardStateChanged(boolean show);
    }

    public SoftKeyboardHelper(Activity activity) {
        this.activity = activity;
        //计算出屏幕高度
        screenHeight = DisplayUtils.getScreenHeight(this.activity);
    }

    public void setKeyboardStateListener(OnKeyboardStateListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * The last reported state. It starts false, so a keyboard already visible at the first layout
     * fires a callback, while a hidden one does not.
     */
    private boolean keyboardShown = false;

    public void registerLayoutListener() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //应用可以显示的区域
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                //屏幕高度与可见区域高度的差值大于屏幕高度的1/3，则认为键盘弹出了
                boolean visible = (screenHeight - (r.bottom - r.top)) > screenHeight / 3;
                // True exactly when the new state differs from keyboardShown, so repeated layouts
                // in the same state stay silent.
                if ((keyboardShown && !visible) || (!keyboardShown && visible)) {
                    keyboardShown = visible;
                    if (keyboardListener != null)
                        keyboardListener.onKeyboardStateChanged(keyboardShown);
                }
            }
        };
        // Call this once before unregistering, because the field holds only the listener added
        // last.
        activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);


    }

    public void unregisterLayoutListener() {
        /**
         * API16 及以上使用 removeOnGlobalLayoutListener()，以下使用 removeGlobalOnLayoutListener()
         * */
        if (layoutListener != null && activity != null) {
            // removeGlobalOnLayoutListener is the name the method has below API 16.
            if (Build.VERSION.SDK_INT >= 16) {
                activity.getWindow().getDecorView().getViewTreeObserver()
                        .removeOnGlobalLayoutListener(layoutListener);
            } else {
                activity.getWindow().getDecorView().getViewTreeObserver()
                        .removeGlobalOnLayoutListener(layoutListener);
            }
        }
    }

    public boolean isKeyboardShown() {
        if (activity != null) {
            Rect r = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // Reads the screen height again on each call instead of using the stored field, so a
            // screen size change since construction is reflected here but not in the listener.
            int screenHeight = DisplayUtils.getScreenHeight(this.activity);
            return (screenHeight - (r.bottom - r.top)) > screenHeight / 3;
        }
        return false;
    }
}

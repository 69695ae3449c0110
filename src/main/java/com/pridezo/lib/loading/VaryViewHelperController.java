/*
 * Replaces whatever view sits in the target's slot with a freshly built state view, keeping the
 * slot's index and layout params, and restore puts the original target back. currentView tracks
 * what occupies the slot, so each call swaps out the previous state view rather than the target.
 * Nothing happens while the view in the slot has no parent.
 */
package com.pridezo.lib.loading;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Swaps a screen's target view for a loading, empty, error or network-error view in the same
 * place of its parent, and back (restore).
 */
public class VaryViewHelperController {

    private final View targetView;
    private View currentView;

    public VaryViewHelperController(View targetView) {
        this.targetView = targetView;
        this.currentView = targetView;
    }

    public void showLoading(String msg) {
        show(buildView(msg, true, null));
    }

    public void showEmpty(String msg, View.OnClickListener onClickListener) {
        show(buildView(TextUtils.isEmpty(msg) ? "暂无数据" : msg, false, onClickListener));
    }

    public void showError(String msg, View.OnClickListener onClickListener) {
        show(buildView(TextUtils.isEmpty(msg) ? "加载失败，点击重试" : msg, false, onClickListener));
    }

    public void showNetworkError(View.OnClickListener onClickListener) {
        show(buildView("网络连接失败，点击重试", false, onClickListener));
    }

    public void restore() {
        show(targetView);
    }

    /**
     * Builds a centered vertical column: a spinner when progress is set, then the message if it is
     * non-empty; the whole column takes the click listener, so a tap anywhere on it retries.
     */
    private View buildView(String msg, boolean progress, View.OnClickListener onClickListener) {
        Context context = targetView.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (progress) {
            layout.addView(new ProgressBar(context));
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setGravity(Gravity.CENTER);
            layout.addView(text);
        }
        if (onClickListener != null) {
            layout.setOnClickListener(onClickListener);
        }
        return layout;
    }

    private void show(View view) {
        ViewGroup parent = (ViewGroup) currentView.getParent();
        // A detached view has no slot to swap into, and asking for the view already in place is
        // skipped.
        if (parent == null || view == currentView) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        // Params are read before removal so the new view fills exactly the same space.
        ViewGroup.LayoutParams params = currentView.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(view, index, params);
        currentView = view;
    }
}

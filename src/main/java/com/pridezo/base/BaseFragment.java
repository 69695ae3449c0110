/*
 * Gives every fragment one way to report loading, empty and error states. showError and showEmpty
 * draw the state over the loading target view when there is one, and fall back to a short toast
 * when there is not. The show and hide loading calls always go to the inherited toggles. It also
 * keeps the root view from onViewCreated and supplies a click handler that does nothing.
 */
package com.pridezo.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.pridezo.common.utils.ToastUtils;
import com.pridezo.lib.base.BaseLazyFragment;

/**
 * Base of the app's fragments: the loading, empty and error states of BaseLoadingView over the
 * fragment's loading target view, or a toast where the fragment has none, and clicks of its views.
 */
public abstract class BaseFragment extends BaseLazyFragment implements BaseLoadingView, View.OnClickListener {

    /** The fragment's inflated root view. */
    protected View view;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before delegating, so the root is already in place for anything the parent's
        // onViewCreated runs.
        this.view = view;
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Does nothing, so a subclass overrides it only for the views it wires to this listener.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void showError(String errorMsg, View.OnClickListener onClickListener) {
        if (getLoadingTargetView() == null) {
            showToast(errorMsg);
        } else {
            toggleShowError(true, errorMsg, onClickListener);
        }
    }

    @Override
    public void showEmpty(String emptyDetail) {
        if (getLoadingTargetView() == null) {
            showToast(emptyDetail);
        } else {
            // The empty state gets no retry listener, unlike the error state.
            toggleShowEmpty(true, emptyDetail, null);
        }
    }

    @Override
    public void showLoading(String msg) {
        showLoading(msg, false);
    }

    @Override
    public void showLoading(String msg, boolean forceShow) {
        toggleShowLoading(true, msg);
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }

    @Override
    public void hideError() {
        toggleShowError(false, null, null);
    }

    @Override
    public void hideEmpty() {
        toggleShowEmpty(false, null, null);
    }

    public void showToast(String msg) {
        ToastUtils.showToastWithDuration(mContext, msg, Toast.LENGTH_SHORT);
    }
}

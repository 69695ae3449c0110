package com.pridezo.base;

import android.view.View;
import android.widget.Toast;

import com.pridezo.common.utils.ToastUtils;
import com.pridezo.lib.base.BaseLazyFragment;

/**
 * Base of the app's fragments: the loading, empty and error states of BaseLoadingView over the
 * fragment's loading target view, or a toast where the fragment has none.
 */
public abstract class BaseFragment extends BaseLazyFragment implements BaseLoadingView {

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

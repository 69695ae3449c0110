package com.pridezo.epay.view;

import android.view.View;

/**
 * View side of a screen that can show loading, error, message and toast states.
 */
public interface LoadableView {

    void showError4(String s, View.OnClickListener listener);

    void hideError();

    void showMessage(String msgType, boolean success);

    void showLoading2();

    boolean isLoading();

    void showToast2(String message);
}

/*
 * Contract for screens that show a retryable load error and start, stop and query loading.
 */
package com.pridezo.epay.view;

import android.view.View;

public interface LoadableView {

    void showLoadError(String message, View.OnClickListener listener);

    void hideError();

    void startLoading(String message, boolean forceShow);

    void stopLoading();

    boolean isLoading();

    void startLoading(String message);
}

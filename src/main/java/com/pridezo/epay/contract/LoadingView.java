package com.pridezo.epay.contract;

/**
 * Shared by views that show and clear a load error message.
 */
public interface LoadingView {
    /**
     * 显示加载错误信息
     */
    void showErrorMessage(String message);

    /**
     * 隐藏加载错误信息
     */
    void clearErrorView();
}

package com.pridezo.epay.contract;

/**
 * Shared by views that show and dismiss a loading dialog.
 */
public interface LoadingView {
    /**
     * 显示加载对话框
     */
    void showLoadingDialog(String message);

    /**
     * 关闭加载对话框
     */
    void dismissLoadingDialog();
}

/*
 * Contract for screens that switch between loading, error and empty placeholder states, where
 * every show call has a matching hide call; BaseActivity implements it by toggling placeholder
 * views or showing toasts.
 */
package com.pridezo.base;

import android.view.View;

/**
 * 
 * 加载界面
 * 
 *
 */
public interface BaseLoadingView
{

    /**
     * 数据加载出错提示，并使界面变成加载出错的提示界面 点击后可重试
     * 
     * @param errorMsg
     *            错误提示信息，如果不需要提示信息，可以为空
     * @param onClickListener 点击事件
     */
    void showError(String errorMsg, View.OnClickListener onClickListener);

    /**
     * 数据为空时的提示界面，并使整个界面变成无数据的提示界面 例如：没有评论，没有搜索结果
     * 
     * @param emptyDetail
     *            空数据的报错信息
     */
    void showEmpty(String emptyDetail);

    /**
     * 数据加载时显示加载的界面
     * 
     * @param msg
     *            加载过程中显示的提示信息，如果不需要提示信息，可以为空
     */
    void showLoading(String msg);

    /**
     * When forceShow is true, BaseActivity hides the current loading view and rebuilds its
     * controller around the current target view before showing it.
     */
    void showLoading(String msg,boolean forceShow);

    /**
     * 隐藏加载视图
     */
    void hideLoading();

    /**
     * 隐藏错误视图
     */
    void hideError();

    /**
     * 隐藏显示空数据视图
     */
    void hideEmpty();

}

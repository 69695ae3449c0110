package com.pridezo.view.pullrefresh;

/**
 * 定义下拉刷新的加载接口
 */
public interface ILoadingLayout {

    /**
     * NONE sits before RESET, so it is the first constant and ordinal 0; inserting constants ahead
     * of it shifts every ordinal.
     */
    public enum State {
        NONE,
        /**
         * 初始化状态
         **/
        RESET,

        /**
         * 下拉刷新
         */
        PULL_TO_REFRESH,

        /**
         * 释放刷新
         */
        RELEASE_TO_REFRESH,

        /**
         * 正在刷新...
         */
        REFRESHING,

        /**
         * 正在载入...
         **/
        @Deprecated
        LOADING,

        /***
         * 没有更多数据
         **/
        NO_MORE_DATA
    }

    /**
     * Reports the layout's content size; no caller here shows whether it is a height or a width.
     */
    public int getContentSize();

    /**
     * 获取当前状态
     *
     * @return 返回状态的定义
     * @see State
     */
    public State getState();

    /**
     * 当滑动的距离发生变化时触发
     *
     * @param scrollDistance 滑动的距离
     */
    public void onPull(float scrollDistance);

    /**
     * 设置当前的状态
     *
     * @param state 状态参数
     * @see State
     */
    public void setState(State state);
}

/*
 * Declares the presenter and view roles for a paged appraisal list: the presenter also takes
 * adapter clicks and pull-to-refresh callbacks, and the view can replace or append pages of
 * comments, show or hide the empty, footer and load-more states, and end pull gestures.
 */
package com.pridezo.store.contract;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.contract.LoadingView;
import com.pridezo.store.view.adapter.AppraiseListAdapter;
import com.pridezo.store.view.vo.AppraiseListBean;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;

import java.util.List;

public interface AppraiseContract {

    interface AppraisePresenter extends BasePresenter, AppraiseListAdapter.OnAppraiseClickListener, PullToRefreshBase.OnRefreshListener {
    }

    interface AppraiseView extends BaseView, LoadingView {

        /**
         * Replaces whatever list is shown, while appendAppraiseList below adds a following page
         * after it.
         */
        void showAppraiseList(List<AppraiseListBean.GoodsCommentListBean> data);

        void appendAppraiseList(List<AppraiseListBean.GoodsCommentListBean> data);

        void showLoadingDialog(String msg);

        void showEmptyState();

        void setLoadMoreEnabled(boolean enabled);

        void clearAppraiseList();
        void hideEmpty();

        void hideFooter();
        void showFooter();

        void completePullDown();

        void completePullUp();

        void showMessage(String msg);

    }
}

/*
 * Loads an order's goods comments through StoreApi and drives an AppraiseView list from the
 * result. start and both pull gestures all call loadComments. Its callback parses the JSON and,
 * depending on isRefresh, replaces or appends the list, toggles the footer and enables or disables
 * load-more. Tapping the go-to-appraise control on a row opens StoreEvaluationActivity with that
 * row's identifiers.
 */
package com.pridezo.store.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.store.contract.AppraiseContract;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.view.StoreEvaluationActivity;
import com.pridezo.store.view.vo.AppraiseListBean;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class AppraiseListPresenter implements AppraiseContract.AppraisePresenter {

    /**
     * A response with at least this many comments counts as a full page, so load-more stays
     * enabled.
     */
    private int pageSize = 10;
    private String orderId;
    private AppraiseContract.AppraiseView view;
    private Bundle arguments;
    /**
     * Chooses replace versus append in the success callback; pull-down sets it to true, and
     * pull-up leaves its current value unchanged.
     */
    boolean isRefresh = true;

    public AppraiseListPresenter(Bundle extras, AppraiseContract.AppraiseView view) {
        this.arguments = extras;
        this.view = view;
    }

    @Override
    public void start() {
        loadComments();
    }

    /**
     * Holds only the most recently received page, not an accumulated list; each non-empty response
     * overwrites it.
     */
    List<AppraiseListBean.GoodsCommentListBean> comments = new ArrayList<>();

    private void loadComments() {
        // Read again on every load, so refreshes and load-more both send the same order id taken
        // from the launching extras.
        orderId = arguments.getString("martParentOrderId");
        RequestCallback callback = new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String msg) {
                boolean hasMore = true;
                view.dismissLoadingDialog();
                AppraiseListBean appraiseList = GsonUtils.fromJson(result, AppraiseListBean.class);
                // When parsing yields null, every view update below is skipped and only the
                // loading dialog has been dismissed.
                if (appraiseList != null) {
                    int size = appraiseList.getGoodsCommentList() == null ? 0 : appraiseList.getGoodsCommentList().size();
                    if (size != 0) {
                        // With pageSize 10, a page of 10 keeps load-more on, while a page of 7
                        // turns it off.
                        hasMore = size < pageSize ? false : true;
                        comments = appraiseList.getGoodsCommentList();
                        if (isRefresh) {
                            view.clearAppraiseList();
                            // On a refresh, fewer than 4 comments hides the footer instead of
                            // showing it.
                            if (size < 4) {
                                view.hideFooter();
                            } else {
                                view.showFooter();
                            }
                            view.showAppraiseList(comments);
                        } else {
                            view.showFooter();
                            view.appendAppraiseList(comments);
                        }
                    } else {
                        // An empty first load shows the empty state; an empty load-more instead
                        // ends paging and keeps the footer visible.
                        if (isRefresh) {
                            view.showEmptyState();
                        } else {
                            hasMore = false;
                            view.showFooter();
                        }
                    }
                    // Both pull indicators are completed regardless of which gesture started the
                    // request.
                    view.completePullDown();
                    view.completePullUp();
                    view.setLoadMoreEnabled(hasMore);
                }
            }


            @Override
            public void requestFail(String tag, String result, int invokeCode, String msg) {
                // On failure the current list and load-more setting stay as they were; only the
                // spinners stop and the server message is shown.
                view.dismissLoadingDialog();
                view.completePullDown();
                view.completePullUp();
                view.showMessage(msg);
            }
        };
        StoreApi.fetchCommentDetailList(orderId, callback);
    }

    @Override
    public void stop() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefresh = true;
        loadComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadComments();
    }

    @Override
    public void onAppraiseClick(View rowView, View parentView, int position, int viewId, AppraiseListBean.GoodsCommentListBean item) {
        switch (viewId) {
            case R.id.tvGoToAppraise:
                //跳转评价详情
                Bundle extras = new Bundle();
                extras.putString("martOrderId", String.valueOf(item.getMartOrderId()));
                extras.putString("com.pridezo.store_goods_id", String.valueOf(item.getGoodsId()));
                extras.putString("com.pridezo.store_goods_stand", String.valueOf(item.getGoodsStandardId()));
                // The view is cast to Context to start the activity, so the view implementation
                // must be a Context such as an Activity.
                ActivityLauncher.startActivityWithExtras((Context) view, StoreEvaluationActivity.class, extras);
                break;
            default:
                break;
        }
    }
}

/*
 * Lists all reviews of one product page by page, using the pull-to-refresh list and adapter inside
 * StoreAppraiseView. The product id comes from the extras. initViewsAndEvents registers this
 * activity as the refresh listener and triggers the first pull-down load itself. A pull-down
 * requests page 1 and replaces the rows. A pull-up raises pageIndex before requesting, appends the
 * rows, and lowers the counter again when that page is empty or fails. Both refresh indicators are
 * reset after every response.
 */
package com.pridezo.store.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.data.source.entity.GoodsAppraiseEntity;
import com.pridezo.store.view.adapter.StoreAppraiseAdapter;
import com.pridezo.store.view.mixview.StoreAppraiseView;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

/**
 * 全部评论列表
 */
public class AppraiseShowActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    @Bind(R.id.sAppraise)
    StoreAppraiseView sAppraise;

    private StoreAppraiseAdapter appraiseAdapter;
    private PullToRefreshListView refreshView;
    //商品id
    private int goodsId;

    /**
     * The last page requested, raised before a pull-up request is sent. For example, at 1 a
     * pull-up asks for page 2, and an empty or failed reply sets it back to 1.
     */
    private int pageIndex = 1;

    /**
     * Stays 0 in the code shown and is passed as the type argument of every fetchGoodsComments
     * call.
     */
    private int appraiseType = 0;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        if (bundle != null) {
            // Without a bundle goodsId stays 0, and 0 is still sent in requests.
            goodsId = bundle.getInt("com.pridezo.store_goods_id");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_store_appraiseshow;
    }

    @Override
    protected View getLoadingTargetView() {
        return sAppraise;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("评价");
        sAppraise.setSupportPullToRefresh(true, this);
        sAppraise.setRightVisibleArrow(false);
        refreshView = sAppraise.getRefreshView();
        refreshView.setOnRefreshListener(this);
        appraiseAdapter = sAppraise.getAppraiseAdapter();
        // Calls the listener directly so that page 1 loads as soon as the views are wired.
        this.onPullDownToRefresh(refreshView);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadAppraises(true, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadAppraises(false, ++pageIndex);
    }

    /**
     * The pageIndex parameter shadows the field, so the callbacks use
     * AppraiseShowActivity.this.pageIndex to change the field.
     */
    public void loadAppraises(final boolean isRefresh, int pageIndex) {

        StoreApi.fetchGoodsComments(goodsId, pageIndex, this.appraiseType, new RequestCallback() {

            @Override
            public void requestSuccess(String url, String res, String code) {
                GoodsAppraiseEntity goodsAppraiseEntity = GsonUtils.fromJson(res, GoodsAppraiseEntity.class);
                // An unparsable or empty page keeps the current rows; only a pull-up shows the
                // no-more-data toast and undoes its increment.
                if (goodsAppraiseEntity == null || goodsAppraiseEntity.getCommentList() == null || goodsAppraiseEntity.getCommentList().size() <= 0) {
                    if (!isRefresh) {
                        showToast("已经没有更多数据");
                        AppraiseShowActivity.this.pageIndex--;
                    }
                } else {
                    // Rows are cleared only once a non-empty page has arrived, so an empty refresh
                    // leaves the old list visible. The counter goes back to 1 because the refresh
                    // may follow several pull-ups.
                    if (isRefresh) {
                        //清空原数据
                        appraiseAdapter.clearList();
                        AppraiseShowActivity.this.pageIndex = 1;
                    }
                    // The total count is taken from every non-empty response, including appended
                    // pages.
                    AppraiseShowActivity.this.sAppraise.setAppraiseCount(goodsAppraiseEntity.getCommentAllCount());
                    appraiseAdapter.addListBottom(goodsAppraiseEntity.getCommentList());
                }
                // Both completions run whichever gesture started the request, so neither indicator
                // is left spinning.
                refreshView.onPullUpRefreshComplete();
                refreshView.onPullDownRefreshComplete();
            }

            @Override
            public void requestFail(String res, String url, int size, String code) {
                // A failure with an empty code string shows no toast, but it still rolls back a
                // pull-up and resets the indicators.
                if (!TextUtils.isEmpty(code)) {
                    showToast(code);
                }
                if (!isRefresh) {
                    AppraiseShowActivity.this.pageIndex--;
                }
                refreshView.onPullUpRefreshComplete();
                refreshView.onPullDownRefreshComplete();
            }

        });
    }

}

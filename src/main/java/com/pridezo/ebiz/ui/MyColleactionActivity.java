/*
 * Lists the user's favourite vendors, ten per request, paged by the id of the last vendor
 * received. Every onResume restarts from the first page. Pull-down refresh and the error view's
 * retry button do the same after clearing the adapter, while pull-up fetches the next page.
 * loadVendors sends city, sort order and location, and its callback fills the adapter, chooses
 * between the empty view and the list footer, and tells the list whether more data remains.
 */
package com.pridezo.ebiz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.enums.SortTypeEnum;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.adapter.VendorListAdapter;
import com.pridezo.ebiz.bean.VendorListBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

/**
 *
 * 我的收藏
 */

public class MyColleactionActivity extends BaseActivity {

    @Bind(R.id.ptrfLv)
    PullToRefreshListView mPullListView;
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    ListView listView;

    VendorListAdapter vendorAdapter;

    Gson gson;

    /**
     * True when a response should replace the list rather than extend it; each first-page path
     * sets it, and pull-up clears it.
     */
    boolean isRefreshing = true;
    /**
     * Paging cursor: empty for the first page, then the vendorId of the last vendor received.
     */
    String lastId = "";
    /**
     * Sent as vendorSort and not changed in this class, so favourites are always requested in the
     * NEAREST order.
     */
    String sortType = SortTypeEnum.NEAREST.getName();
    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_colleaction;
    }

    @Override
    protected View getLoadingTargetView() {
        // Unlike the other screens here, this one gives the base class the list itself as its
        // loading target.
        return mPullListView;
    }

    @Override
    protected void initViewsAndEvents() {
        gson = new Gson();
        listView = mPullListView.getRefreshableView();
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(false);
        mPullListView.setPullLoadEnabled(false);
        vendorAdapter = new VendorListAdapter<>(mContext, true);
        listView.setAdapter(vendorAdapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(false);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the adapter before the request, so old rows vanish while the first page
                // loads.
                isRefreshing = true;
                lastId = "";
                if (vendorAdapter != null) {
                    vendorAdapter.clearList();
                }
                mPullListView.setFooterGone();
                loadVendors();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = false;
                loadVendors();
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    /**
     * Reloads on every return to the screen so removed favourites disappear; the cursor is
     * reset to the first page here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isRefreshing = true;
        lastId = "";
        loadVendors();
        showLoading(getString(R.string.common_loading_message));
    }

    public void loadVendors() {
        RequestParams requestParams = new RequestParams();
        // City comes from shared preferences and location from static fields on the application
        // class, both read anew on each request.
        requestParams.put("cityNo", SharedPreferencesHelper.getInstance().getString("city_no"));
        // This page size of 10 is matched by the size >= 10 check in the callback.
        requestParams.put("pageSize", "10");
        requestParams.put("lastId", lastId);
        requestParams.put("dataIndex", "");
        requestParams.put("vendorSort", sortType);
        requestParams.put("longitude", EcejApplicationLike.lontitude);
        requestParams.put("latitude", EcejApplicationLike.latitude);
        Observable<String> observable = RequestManager.getInstance().getUserApi().getFavouriteVendors(requestParams.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.favouriteVendorListUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String msg) {
                hideLoading();
                boolean hasMoreData = false;
                List<VendorListBean> list = gson.fromJson(result, new TypeToken<List<VendorListBean>>() {
                }.getType());
                final int size = list == null ? 0 : list.size();
                // A null or empty result on a first page shows the empty message and clears the
                // list; on a later page it only shows the footer.
                if (list == null || size == 0) {
                    if (isRefreshing) {
                        showEmpty("您还没有任何收藏\n可在联盟商家中收藏商家");
                        vendorAdapter.clearList();
                        hasMoreData = true;
                    } else {
                        mPullListView.setFooterVisible();
                    }
                } else {
                    setFooterShown(true);
                    // Example: 10 vendors means another page may exist; 7 leaves hasMoreData
                    // false.
                    if (size >= 10) {
                        hasMoreData = true;
                    }
                    if (isRefreshing) {
                        vendorAdapter.clearList();
                        // On a first page, fewer than 4 rows hide the footer: 3 vendors show none,
                        // 5 show it.
                        if (size >= 4) {
                            mPullListView.setFooterVisible();
                        } else {//不满1屏，隐藏加载更多按钮
                            mPullListView.setFooterGone();
                        }
                    } else {
                        mPullListView.setFooterVisible();
                    }
                    vendorAdapter.addListBottom(list);
                    // The last vendor's id becomes the cursor for the next pull-up.
                    lastId = list.get(size - 1).getVendorId();
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                // Set after both completion calls, so the list's more-data state reflects this
                // response.
                mPullListView.setHasMoreData(hasMoreData);
            }

            @Override
            public void requestFail(String tag, String result, int id, String msg) {
                // Failure keeps lastId and the adapter, then shows the error view, whose retry
                // restarts from the first page.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                hideLoading();
                showErrorWithRetry(msg);
            }
        });
    }

    private void setFooterShown(boolean b) {

    }

    /**
     * The retry resets the cursor and mode the same way pull-down refresh does, and also shows the
     * loading view before requesting.
     */
    public void showErrorWithRetry(String msg) {
        toggleShowError(true, msg, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading(mContext.getString(R.string.common_loading_message));
                isRefreshing = true;
                lastId = "";
                if (vendorAdapter != null) {
                    vendorAdapter.clearList();
                }
                mPullListView.setFooterGone();
                loadVendors();
            }
        });
    }
}

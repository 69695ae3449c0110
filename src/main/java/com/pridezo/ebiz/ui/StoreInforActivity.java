/*
 * Shows a company's branch stores in a pull-to-refresh list that is paged by cursor.
 * initViewsAndEvents reads the companyId and totalVendors extras, shows the count in the header,
 * wires pull-down (refresh) and pull-up (load more), and starts the first load. Before each call
 * to loadStores, a listener sets isRefresh. loadStores sends companyId, plus lastId unless
 * refreshing, and parses the JSON body as a list of StoreInforBean. It then either replaces or
 * extends the adapter's list and moves lastId to the last item's vendorId.
 */
package com.pridezo.ebiz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.adapter.StoreInfoAdapter;
import com.pridezo.ebiz.bean.StoreInforBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class StoreInforActivity extends BaseActivity {

    @Bind(R.id.tvHead)
    TextView tvHead;
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView mPullListView;
    @Bind(R.id.tvNoDataInfo)
    TextView tvNoDataInfo;
    ListView listView;
    StoreInfoAdapter<StoreInforBean> vendorAdapter;
    Gson gson;

    //判断刷新还是加载的标志
    boolean isRefresh = true;
    /**
     * Used only in local comparisons on the reply size; it is never sent with the request.
     */
    int pageSize = 10;
    /**
     * Paging cursor: the vendorId of the last row received. It is cleared when a refresh returns
     * nothing.
     */
    String lastId = "";
    String totalVendors;
    String companyId;

    //每行的数量
    private int columnCount = 2;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_store_infor;
    }

    @Override
    protected View getLoadingTargetView() {
        return mPullListView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("分店信息");
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        listView = mPullListView.getRefreshableView();
        vendorAdapter = new StoreInfoAdapter<>(this, columnCount);
        listView.setAdapter(vendorAdapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(false);
        gson = new Gson();
        totalVendors = getIntent().getStringExtra("totalVendors");
        companyId = getIntent().getStringExtra("companyId");
        tvHead.setText("共" + totalVendors + "家分店");
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                if (mPullListView != null) {
                    mPullListView.setFooterGone();
                }
                loadStores();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                loadStores();
            }
        });
        loadStores();
        showLoading(getString(R.string.common_loading_message));
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    private void loadStores() {
        RequestParams params = new RequestParams();
        params.put("companyId", companyId);
        // A refresh always sends an empty cursor, so the first page comes back, while lastId
        // itself keeps its old value until the reply.
        params.put("lastId", isRefresh ? "" : lastId);
        Observable<String> observable = RequestManager.getInstance().getUserApi().getCompanyVendors(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.companyVendorsUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String body, String message) {
                hideLoading();
                List<StoreInforBean> temp = gson.fromJson(body, new TypeToken<List<StoreInforBean>>() {
                }.getType());
                boolean hasMoreData = false;
                // Passing true hides the no-data text.
                if (temp != null && temp.size() != 0) {
                    setNoDataVisible(true);
                    int tempSize = temp.size();

                    // A full page of 10 or more rows is taken to mean that more may follow.
                    if (tempSize >= pageSize) {
                        hasMoreData = true;
                    }
                    if (isRefresh) {
                        vendorAdapter.clearList();
                        // After a refresh the footer shows only for 6 or more rows (pageSize - 4).
                        // For example, 7 rows show it and 5 rows hide it.
                        if (tempSize >= pageSize - 4) {
                            mPullListView.setFooterVisible();
                        } else {
                            mPullListView.setFooterGone();
                        }
                    } else {
                        mPullListView.setFooterVisible();
                    }
                    vendorAdapter.addListBottom(temp);
                    // The cursor moves to the last row of this reply only. Rows loaded earlier do
                    // not affect it.
                    lastId = temp.get(tempSize - 1).getVendorId();
                } else {
                    // An empty refresh clears the list, shows the no-data text and resets the
                    // cursor. An empty load-more keeps the list and leaves hasMoreData false.
                    if (isRefresh) {
                        setNoDataVisible(false);
                        hasMoreData = true;
                        vendorAdapter.clearList();
                        lastId = "";
                    } else {
                        mPullListView.setFooterVisible();
                    }
                }
                // Both directions are completed whichever gesture started the request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {
                // A failure leaves the list, the cursor and isRefresh unchanged.
                hideLoading();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * The flag is inverted: true means there is data, so the text is hidden.
     */
    private void setNoDataVisible(boolean show) {
        if (show) {
            tvNoDataInfo.setVisibility(View.GONE);
        } else {
            tvNoDataInfo.setVisibility(View.VISIBLE);
        }
    }
}

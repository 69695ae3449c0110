/*
 * Shows the user's favourite vendors as a paged list that is requested from the server again each
 * time the screen resumes. requestList builds the query from the stored city number, the
 * coordinates held on the application object and a paging cursor. Its callback parses the reply,
 * fills the adapter, moves the cursor and updates the footer and has-more flag. The fields
 * refreshing and lastId are state shared by every entry point: pull-down and the error retry set
 * refreshing to true and clear lastId before calling requestList. Pull-up sets refreshing to false
 * so the request continues from the cursor.
 */
package com.pridezo.ui.mine.ui;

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

//收藏
public class CollectActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ptrfLv)
    PullToRefreshListView mPullListView;

    /**
     * Inner list taken from mPullListView in initViewsAndEvents; the adapter and the look settings
     * are applied to it, not to the wrapper.
     */
    ListView listView;
    VendorListAdapter<VendorListBean> adapter;
    /**
     * True means the next reply replaces the shown list; false means it is appended after the
     * current items.
     */
    boolean refreshing = true;
    /**
     * Vendor id of the last item loaded, sent as the paging cursor; empty means no cursor.
     */
    String lastId = "";
    /**
     * Sort key sent with every request; nothing in this class changes it.
     */
    String vendorSort = SortTypeEnum.NEAREST.getName();//最近
    /**
     * Created in initViewsAndEvents and used by requestSuccess to parse each reply body.
     */
    Gson gson;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_colleaction;
    }

    @Override
    protected View getLoadingTargetView() {
        return mPullListView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.profile_collect);

        gson = new Gson();
        listView = mPullListView.getRefreshableView();
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(false);
        mPullListView.setPullLoadEnabled(false);// 禁止上拉
        adapter = new VendorListAdapter<>(mContext, true);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);//隐藏分割线
        listView.setCacheColorHint(0);
        listView.setSelector(R.color.transparent);//去掉点击的背景
        listView.setVerticalScrollBarEnabled(false);//去掉滑动条

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to the first page; clearing the adapter and hiding the footer here
                // removes the old items before the reply arrives.
                refreshing = true;
                lastId = "";
                if (adapter != null) {
                    adapter.clearList();
                }
                mPullListView.setFooterGone();
                requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps lastId, so the request asks for the items after the last vendor already
                // shown.
                refreshing = false;
                requestList();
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

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume with whatever refreshing and lastId currently hold; the loading
        // view is shown right after the request is sent.
        requestList();
        showLoading(getString(R.string.common_loading_message));
    }

    /**
     * Requests one page of favourite vendors. An empty lastId asks for the first page; otherwise
     * the server continues after that vendor id, 10 items per page. A reply that replaces the list
     * (refreshing: on resume, after an un-favourite) asks for the first page.
     */
    public void requestList() {
        final RequestParams params = new RequestParams();
        params.put("cityNo", SharedPreferencesHelper.getInstance().getString("city_no"));
        params.put("pageSize", "10");
        // Example: with refreshing false and lastId "v7" the server gets "v7"; with refreshing
        // true it gets "" whatever lastId holds.
        params.put("lastId", refreshing ? "" : lastId);
        params.put("dataIndex", "");
        params.put("vendorSort", vendorSort);
        params.put("longitude", EcejApplicationLike.lontitude);
        params.put("latitude", EcejApplicationLike.latitude);
        Observable<String> observable = RequestManager.getInstance().getUserApi().getFavouriteVendorList(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.favouriteVendorListUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String method, String data, String message) {
                hideLoading();
                // Parses the body as a JSON array of vendors; a null result is counted as size 0
                // and handled like an empty page.
                List<VendorListBean> list = gson.fromJson(data, new TypeToken<List<VendorListBean>>() {
                }.getType());
                final int size = list == null ? 0 : list.size();
                boolean hasMore = false;
                if (list != null && size != 0) {
                    setContentShown(true);
                    // A full page signals that more may follow: 10 items give hasMore true, 7 give
                    // false.
                    hasMore = (size < 10 ? false : true);
                    if (refreshing) {
                        adapter.clearList();
                        // On a replaced list the footer shows only from 4 items up: 3 items hide
                        // it, 4 show it.
                        if (size >= 4) {
                            mPullListView.setFooterVisible();
                        } else {
                            mPullListView.setFooterGone();
                        }
                    } else {
                        mPullListView.setFooterVisible();
                    }
                    adapter.addListBottom(list);
                    // The cursor moves only when items arrived; an empty reply leaves lastId as it
                    // was.
                    lastId = list.get(size - 1).getVendorId();
                } else if (refreshing) {
                    showEmpty("您还没有任何收藏\n可在优惠商家中收藏商家");
                    adapter.clearList();
                    hasMore = true;
                } else {
                    mPullListView.setFooterVisible();
                }

                // Both completion calls are made because the reply may answer either gesture; the
                // has-more flag is applied after them.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMore);
            }

            @Override
            public void requestFail(String method, String data, int returnCode, String message) {

                // Ends both refresh animations before the error view is shown, so the list is not
                // left spinning.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                hideLoading();
                showError(message, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showLoading(mContext.getString(R.string.common_loading_message));
                        // Retry repeats the pull-down reset (first page, cleared adapter, hidden
                        // footer) and then sends a new request.
                        refreshing = true;
                        lastId = "";
                        if (adapter != null) {
                            adapter.clearList();
                        }
                        mPullListView.setFooterGone();
                        requestList();
                    }
                });
            }
        });
    }

    private void setContentShown(boolean isShown) {

    }
}

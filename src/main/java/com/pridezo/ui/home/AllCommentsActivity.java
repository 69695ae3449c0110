/*
 * Shows the comments of one vendor as a paged list that is refreshed from the top and extended by
 * scrolling to the bottom. The refresh listener records the direction in mIsXiala and calls
 * getComments. getComments builds the request from that flag and the lastId cursor. Its success
 * handler reads the same flag again to decide whether to replace or append rows, then moves the
 * cursor to the last comment received. Analytics page tracking is paired across onResume and
 * onPause, and outstanding requests are cancelled in onDestroy.
 */
package com.pridezo.ui.home;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.adapter.AllCommentsAdapter;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.CommentsBean;
import com.pridezo.bean.CommentsDetailBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.Title;
import com.pridezo.view.pullrefresh.PullToRefreshBase;
import com.pridezo.view.pullrefresh.PullToRefreshListView;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestJsonListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllCommentsActivity extends BaseActivity {
    private static final String TAG = "AllCommentsActivity";
    private Title title;
    private TextView tvNoDataInfo;

    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private AllCommentsAdapter<CommentsDetailBean> adapter;

    /**
     * True while the pending request is a pull-down refresh, false while it loads the next page;
     * the response handler relies on it still holding the value set by the listener.
     */
    private boolean mIsXiala = true;
    /**
     * Page size sent to the server, and also the end-of-data test: a page shorter than this means
     * no further pages.
     */
    private int maxCount = 10;
    /**
     * Cursor for paging: the comment id of the last row shown, or empty to ask for the first page.
     */
    private String lastId = "";
    /**
     * Read from the intent extra "vendorId" in initData and sent with every page request.
     */
    private String vendorId;

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume for the analytics
        // session to pair up.
        MobclickAgent.onPageEnd("AllCommentsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AllCommentsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_all_comments);
        title = (Title) findViewById(R.id.title);
        mPullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        tvNoDataInfo = (TextView) findViewById(R.id.tvNoDataInfo);

        // Pull-up gestures are off; the next page is requested by scrolling to the end of the list
        // instead.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        adapter = new AllCommentsAdapter<CommentsDetailBean>(this);
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
        mListView.setVerticalScrollBarEnabled(false);

        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // The refresh asks for the newest page; the cursor moves only when a
                        // page arrives.
                        mIsXiala = true;
                        // The footer is hidden during a refresh; the success handler decides again
                        // whether to show it from the size of the new page.
                        mPullListView.setFooterGone();
                        getComments();

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mIsXiala = false;
                        getComments();

                    }

                });
        setLastUpdateTime();
        // Starts a pull-down refresh programmatically, which is how the first page gets requested
        // without user action.
        mPullListView.doPullRefreshing(true, 500);
    }

    private void getComments() {
        RequestParams params = new RequestParams();
        params.put("vendorId", vendorId);
        // A refresh ignores the cursor so the server returns the newest page; loading more passes
        // the id of the last shown comment.
        params.put("lastId", mIsXiala ? "" : lastId);
        params.put("pageSize", String.valueOf(maxCount));
        IRequest.post(this, Urls.getUrl(Urls.COMMENTS), CommentsBean.class,
                params, new RequestJsonListener<CommentsBean>() {

                    @Override
                    public void requestSuccess(CommentsBean result) {
                        boolean hasMoreData = true;
                        if (result != null) {

                            List<CommentsDetailBean> lists = result.getComments();
                            int listSize = lists == null ? 0 : lists.size();
                            if (lists != null && listSize != 0) {
                                infoNoShow(true);
                                // With maxCount 10, a page of 10 keeps paging on, while a page of
                                // 7 marks the end of the data.
                                if(listSize < maxCount) {
                                    hasMoreData = false;
                                }else{
                                    hasMoreData = true;
                                }
                                if (mIsXiala) {
                                    // A refresh replaces the rows, and the footer is shown only
                                    // when at least 6 comments arrived.
                                    adapter.clearList();
                                    if (listSize >= 6) {
                                        mPullListView.setFooterVisible();
                                    }else{
                                        mPullListView.setFooterGone();
                                    }
                                }else{
                                    mPullListView.setFooterVisible();
                                }
                                adapter.addListBottom(lists);
                                // Advances the cursor to the last comment of this page, so the
                                // next scroll load continues after it.
                                lastId = lists.get(listSize - 1)
                                        .getBillCommentId();

                            } else {
                                // An empty page on refresh means the vendor has no comments, so
                                // the list and cursor are reset; on load-more it only ends paging.
                                if (mIsXiala) {
                                    infoNoShow(false);
                                    adapter.clearList();
                                    lastId = "";
                                }else{
                                    hasMoreData = false;
                                }
                            }
                        } else {
                            // A null result on refresh turns scroll loading off and shows the
                            // empty-state text; on load-more it turns scroll loading back on and
                            // marks the end.
                            if (mIsXiala) {
                                mPullListView.setScrollLoadEnabled(false);
                                infoNoShow(false);
                                adapter.clearList();
                            }else{
                                mPullListView.setScrollLoadEnabled(true);
                                hasMoreData = false;
                            }
                        }
                        setLastUpdateTime();
                        // Both indicators are completed because the handler does not track which
                        // gesture started the request.
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);

                    }

                    @Override
                    public void requestFail(String json) {
                        // On failure the list, cursor and has-more state are left unchanged, so
                        // the next gesture retries the same page.
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        ToastManager.makeToast(AllCommentsActivity.this,
                                VolleyErrorHelper.getMessage(e,
                                        AllCommentsActivity.this));
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                    }
                });
    }

    /**
     * Despite the parameter name, true hides the empty-state text and false shows it.
     */
    private void infoNoShow(boolean isShow) {
        if (isShow) {
            tvNoDataInfo.setVisibility(View.GONE);
        } else {
            tvNoDataInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        title.setTitleText("全部评论");
        vendorId = getIntent().getStringExtra("vendorId");
    }

    @Override
    public void onClick(View v) {
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * A time of 0 yields an empty label; any other value is formatted as month-day and 24-hour
     * hour:minute.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels through RequestManager using this activity as the key, the same object passed to
        // IRequest.post in getComments.
        RequestManager.cancelAll(this);
    }
}

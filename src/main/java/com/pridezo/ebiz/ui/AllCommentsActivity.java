/*
 * Shows the comments for one vendor in a pull-to-refresh list, fetched page by page from the
 * comment-list service. initViewsAndEvents sets up the list and starts the first load. Pulling
 * down reloads page 1, and scroll loading requests pageNum. The isRefreshing flag is set before
 * each loadComments call and read again in the callback. There it decides whether results replace
 * or extend the adapter, and the callback then advances pageNum and sets the footer, the no-data
 * label and the has-more state.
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
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.adapter.CommentAdapter;
import com.pridezo.ebiz.bean.CommentsBean;
import com.pridezo.ebiz.bean.CommentsDetailBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import java.util.List;

import rx.Observable;

/**
 * 全部评论界面
 */
public class AllCommentsActivity extends BaseActivity {

    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView mPullListView;
    @Bind(R.id.tvNoDataInfo)
    TextView tvNoDataInfo;

    ListView listView;
    CommentAdapter<CommentsDetailBean> adapter;

    /**
     * Starts true so the first load from initViewsAndEvents is treated as a page-1 refresh.
     */
    boolean isRefreshing = true;
    /**
     * Replaced by the server's pageSize on every parsed response and compared with the returned
     * count to decide whether more pages exist.
     */
    int pageSize = 50;
    String extraText = "";
    String vendorId;
    /**
     * The next page a scroll load asks for; the success callback sets it to one past the page just
     * loaded.
     */
    int pageNum = 1;//分页显示

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Read from the launching intent; it stays null when the extra is absent.
        vendorId = getIntent().getStringExtra("vendorId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_all_comments;
    }

    @Override
    protected View getLoadingTargetView() {
        return mPullListView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("全部评论");
        // The pull-up gesture is off and scroll loading is on, so later pages are requested by
        // scrolling rather than by pulling up.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        listView = mPullListView.getRefreshableView();
        // 设置适配器
        adapter = new CommentAdapter<>(this);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(false);
        // 上拉加载
        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Setting the flag first makes the request ask for page 1 and makes the
                        // callback clear the adapter instead of appending.
                        isRefreshing = true;
                        mPullListView.setFooterGone();
                        loadComments();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        isRefreshing = false;
                        loadComments();
                    }
                });
        // isRefreshing still holds its initial true here, so this request is for page 1.
        loadComments();
        showLoading(getString(R.string.common_loading_message));
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }


    private void loadComments() {
        RequestParams params = new RequestParams();
        params.put("vendorId",vendorId);
        // Example: after a refresh pageNum is 2, so the next scroll load sends pageNum=2; a
        // refresh sends 1 whatever pageNum holds.
        params.put("pageNum", String.valueOf(isRefreshing ? 1 : pageNum));
        Observable<String> observable = RequestManager.getInstance().getUserApi().getCommentList(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.commentListUrl,
                new RequestCallback() {
                    @Override
                    public void requestSuccess(String url, String data, String message) {
                        hideLoading();
                        boolean hasMoreData = false;
                        // pageNum advances before parsing, so even an empty or unparsable body
                        // moves it on: after a refresh it becomes 2, and after loading page 3 it
                        // becomes 4.
                        pageNum = (isRefreshing ? 1 : pageNum) + 1;
                        if (data != null) {
                            CommentsBean entity = GsonUtils.fromJson(data, CommentsBean.class);
                            // An unparsable body only resets the pull-down indicator and returns
                            // early, leaving the pull-up indicator and has-more state as they
                            // were.
                            if (entity == null) {
                                mPullListView.onPullDownRefreshComplete();
                                if (isRefreshing) {
                                    updateNoDataInfo(false);
                                    adapter.clearList();
                                }
                                return;
                            }
                            pageSize = entity.pageSize;
                            List<CommentsDetailBean> curEntitys = entity.getComments();
                            int resultCount = curEntitys == null ? 0 : curEntitys.size();
                            // An empty page on refresh shows the no-data label and clears the
                            // list; on a scroll load it marks the end of the data.
                            if ((curEntitys == null) || (resultCount == 0)) {
                                if (isRefreshing) {
                                    updateNoDataInfo(false);
                                    hasMoreData = true;
                                    adapter.clearList();
                                } else {
                                    hasMoreData = false;
                                }
                            } else {
                                updateNoDataInfo(true);
                                // Example: with pageSize 50, a page of 50 comments keeps loading
                                // enabled, while 49 marks this as the last page.
                                hasMoreData = (resultCount >= pageSize);
                                if (isRefreshing) {
                                    adapter.clearList();
                                    // On a refresh the footer is shown only when the first page
                                    // has 6 or more comments.
                                    if (resultCount >= 6) {
                                        mPullListView.setFooterVisible();
                                    } else {
                                        mPullListView.setFooterGone();
                                    }
                                } else {
                                    mPullListView.setFooterVisible();
                                }
                                adapter.addListBottom(curEntitys);
                            }

                        } else {
                            // A null body on refresh also turns scroll loading off; on a scroll
                            // load it turns scroll loading back on and reports no more data.
                            if (isRefreshing) {
                                mPullListView.setScrollLoadEnabled(false);
                                updateNoDataInfo(false);
                                hasMoreData = true;
                                adapter.clearList();
                            } else {
                                hasMoreData = false;
                                mPullListView.setScrollLoadEnabled(true);
                            }
                        }
                        // Both indicators are reset because this one callback serves both
                        // pull-down and scroll loads.
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                    }

                    @Override
                    public void requestFail(String url, String data, int code, String message) {
                        // Failure only stops the indicators; pageNum and the list are unchanged,
                        // so the next scroll load asks for the same page again.
                        hideLoading();
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                    }
                });
    }

    /**
     * 有无评论情况的显示
     */
    private void updateNoDataInfo(boolean hasNoDataInfo) {
        // The argument is true when comments exist: true hides the label, false shows it.
        if (hasNoDataInfo) {
            tvNoDataInfo.setVisibility(View.GONE);
        } else {
            tvNoDataInfo.setVisibility(View.VISIBLE);
        }
    }

}

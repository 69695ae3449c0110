/*
 * Hosts a pull-to-refresh list of goods reviews and implements AppraiseView for
 * AppraiseListPresenter. getBundleExtras keeps the extras so that initViewsAndEvents can hand them
 * to the presenter. The presenter also serves as the list's refresh listener and is given to the
 * adapter. onStart calls presenter.start, and from then on the presenter drives the list through
 * the clear, show, append, footer, load-more and pull-completion callbacks below.
 */
package com.pridezo.store.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.store.contract.AppraiseContract;
import com.pridezo.store.presenter.AppraiseListPresenter;
import com.pridezo.store.view.adapter.AppraiseListAdapter;
import com.pridezo.store.view.vo.AppraiseListBean;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import java.util.List;

/**
 * 评价列表界面
 */
public class AppraiseListActivity extends BaseActivity implements AppraiseContract.AppraiseView {

    @Bind(R.id.listAppraise)
    PullToRefreshListView listAppraise;

    private ListView listView;

    private Bundle bundle;

    private AppraiseListAdapter adapter;

    private AppraiseContract.AppraisePresenter presenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_appraise_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        setTitleString(R.string.appraise_txt);
        // bundle must already hold the extras at this point. The presenter is created before the
        // adapter and the refresh listener, which both take it.
        presenter = new AppraiseListPresenter(bundle,this);
        listAppraise.setPullLoadEnabled(false);
        // Paging is driven by scrolling rather than by a pull-up gesture.
        listAppraise.setScrollLoadEnabled(true);
        listAppraise.setPullLoadEnabled(false);
        listView = listAppraise.getRefreshableView();
        adapter = new AppraiseListAdapter(this, presenter);
        listView.setAdapter(adapter);//设置适配器
        listView.setDivider(null);//去掉分割线
        // setDivider(null) resets the divider height, so the height has to be set after it.
        listView.setDividerHeight(3);
        listView.setSelector(R.color.gray4);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listAppraise.setOnRefreshListener(presenter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        bundle = extras;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void showLoadingDialog(String message) {

    }

    @Override
    public void showLoading(String title) {
        super.showLoading(title);
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the presenter is started again each time the activity comes
        // back to the foreground.
        presenter.start();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void completePullDown() {
        // These list calls are skipped while listAppraise is null.
        if(listAppraise!=null){
            listAppraise.onPullDownRefreshComplete();
        }
    }

    @Override
    public void clearAppraiseList() {
        // The only way rows leave the adapter; the presenter calls it before reloading.
        adapter.clearList();
    }

    @Override
    public void completePullUp() {
        if(listAppraise!=null){
            listAppraise.onPullUpRefreshComplete();
        }
    }

    @Override
    public void showEmptyState() {
        showEmpty("");
    }

    @Override
    public void hideFooter() {
        if(listAppraise!=null){
            listAppraise.setFooterGone();
        }
    }

    @Override
    public void showFooter() {
        if(listAppraise!=null){
            listAppraise.setFooterVisible();
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean isLoadMoreEnabled) {
        if(listAppraise!=null){
            // Passes the presenter's flag straight to the list's has-more-data state.
            listAppraise.setHasMoreData(isLoadMoreEnabled);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void showAppraiseList(List<AppraiseListBean.GoodsCommentListBean> list) {
        // Both show and append add rows to what the adapter already holds. Rows are removed only
        // through clearAppraiseList.
        if (adapter != null) {
            adapter.addListALL(list);
        }
    }

    @Override
    public void appendAppraiseList(List<AppraiseListBean.GoodsCommentListBean> list) {
        if (adapter != null) {
            adapter.addListALL(list);
        }
    }

}

/*
 * Shows past bills in an expandable list whose adapter also handles group clicks.
 * initViewsAndEvents builds the presenter from the intent extras kept by getBundleExtras, and the
 * presenter runs between onStart and onStop. The presenter reports back through the view methods:
 * bills go into the adapter, setEmptyVisible swaps the empty text for the list area, and the
 * loading and error calls pass through to BaseActivity, which draws them over rlPage.
 */
package com.pridezo.epay.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.epay.contract.ArrearsHistoryContract;
import com.pridezo.epay.data.source.entity.HistoryArrearsDetailBill;
import com.pridezo.epay.presenter.HistoryBillPresenter;
import com.pridezo.epay.view.adapter.BillDetailAdapter;
import com.pridezo.ui.R;

import java.util.List;

public class HistoryBillActivity extends BaseActivity implements ArrearsHistoryContract.ArrearsHistoryView {
    @Bind(R.id.elDetail)
    ExpandableListView elDetail;
    private ArrearsHistoryContract.ArrearsHistoryPresenter presenter;
    private BillDetailAdapter adapter;
    @Bind(R.id.rlPage)
    RelativeLayout rlPage;
    @Bind(R.id.tvNullPage)
    TextView tvNullPage;
    private Bundle bundle;

    @Override
    public void setPresenter(ArrearsHistoryContract.ArrearsHistoryPresenter presenter) {
        attachPresenter((ArrearsHistoryContract.ArrearsHistoryPresenter) presenter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_history_bill;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Kept only so initViewsAndEvents can hand the extras to HistoryBillPresenter.
        bundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        return rlPage;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("历史账单");
        presenter = new HistoryBillPresenter(this, bundle);
        adapter = new BillDetailAdapter(this, 1);
        elDetail.setAdapter(adapter);
        // The adapter is also the group-click listener, so it decides what a tap on a group header
        // does.
        elDetail.setOnGroupClickListener(adapter);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    public void attachPresenter(ArrearsHistoryContract.ArrearsHistoryPresenter presenter) {

    }


    @Override
    public void showArrearsList(List<HistoryArrearsDetailBill> history) {
        adapter.setBills(history);
        // This opens the first group without a tap, when the history holds at least one group.
        if (adapter.getGroupCount() > 0) {
            elDetail.expandGroup(0);
        }
    }

    @Override
    public void setEmptyVisible(boolean show) {
        // Exactly one of the two is visible: true shows the empty text and removes rlPage from
        // layout, and false does the reverse.
        tvNullPage.setVisibility(show ? View.VISIBLE : View.GONE);
        rlPage.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void startLoading(String msg) {
        showLoading(msg);
    }

    @Override
    public void startLoading(String s, boolean forceShow) {
        showLoading(s, forceShow);
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    @Override
    public void showLoadError(String msg, View.OnClickListener clickListener) {
        showError(msg, clickListener);
    }

    @Override
    public boolean isLoading() {
        // Answers from the flag BaseActivity keeps for its own loading view.
        return isShowingLoading;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started on every onStart and stopped in onStop, so start is called again each time the
        // screen returns to the foreground.
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }
}

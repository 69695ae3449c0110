/*
 * Shows a test report as a three-column grid. getBundleExtras stores the record id and source.
 * initViewsAndEvents then shows a loading dialog, builds the adapter and grid, and hands both ids,
 * the activity and the adapter to MineDataRequester to fill it.
 */
package com.pridezo.ui.mine.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.adapter.TestReportAdapter2;
import com.pridezo.ui.mine.request.MineDataRequester;

import java.util.ArrayList;

public class TestReportActivity extends BaseActivity {

    @Bind(R.id.rv_mine_test_report)
    RecyclerView mRecyclerView;

    private String fromSource;
    private String securityCheckRecordId;

    private TestReportAdapter2 adapter;
    private GridLayoutManager layoutManager;

    private ArrayList<Object> reportItems;
    
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.mine_test_report_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return mRecyclerView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.mine_test_report);
        LoadingDialog.show(this, "");
        setupRecyclerView();
        // The adapter must exist before this call, so setupRecyclerView runs first; in the other
        // order the call would receive a null adapter.
        MineDataRequester.getInstance().loadTestReport(securityCheckRecordId, fromSource, this, adapter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras both ids stay null and are passed on as null.
        if( extras != null ){
            securityCheckRecordId = extras.getString("securityCheckRecordId");
            fromSource = extras.getString("from");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    private void setupRecyclerView() {
        adapter = new TestReportAdapter2(reportItems, this, securityCheckRecordId);
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer rows take the full span count of 3 and every other item takes
                // one cell, so with a header at position 0, items 1, 2 and 3 share the next row.
                return adapter.isHeader(position)||adapter.isFooter(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ItemDividerDecoration(this, 2));
        mRecyclerView.setAdapter(adapter);
    }

}

/*
 * Lists the hidden hazards recorded under one safety-check item. The record id, hazard name and
 * hazard type come from the launching extras. The name becomes the title, a loading dialog is
 * shown, and the recycler view is set up. MineDataRequester then loads the hazards for that record
 * and type into the adapter.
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
import com.pridezo.ui.mine.adapter.HiddenTroubleAdapter;
import com.pridezo.ui.mine.request.MineDataRequester;

import java.util.ArrayList;

/**
 * 查看一项安检内的所有隐患列表
 * 
 */
public class ExamineHiddenTroubleActivity extends BaseActivity {
    @Bind(R.id.rv_examine_hidden_trouble)
    RecyclerView mRecyclerView;
    private HiddenTroubleAdapter adapter;
    /* Data stuff */
    private ArrayList<Object> dataList;
    private String checkRecordId;// 安检检查记录ID
    private String dangerName;// 隐患名字
    private int dangerType;// 隐患类型
    /* recylerView stuff */
    private GridLayoutManager layoutManager;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.examine_hidden_trouble_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return mRecyclerView;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(dangerName);
        LoadingDialog.show(this, "");
        setupRecyclerView();
        // setupRecyclerView must run first, because the requester is given the adapter to fill.
        MineDataRequester.getInstance().loadHiddenTroubles(checkRecordId, dangerType, this, adapter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras the three fields stay null, null and 0.
        if (extras != null) {
            checkRecordId = extras.getString("securityCheckRecordId");
            dangerName = extras.getString("hiddenDangerName");
            dangerType = extras.getInt("hiddenDangerType");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    private void setupRecyclerView() {
        adapter = new HiddenTroubleAdapter(dataList, this);
        mRecyclerView.setAdapter(adapter);
        // With one span, each item takes the full width; header and footer positions ask for
        // getSpanCount(), which is also 1 here, so every row fills the single column.
        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeaderPosition(position) || adapter.isFooterPosition(position) ? layoutManager
                        .getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
    }
}

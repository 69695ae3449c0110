/*
 * Shows security check records in a pull-to-refresh list. It shows a loading state over the list,
 * attaches a TestReportAdapter and asks MineDataRequester to load records, handing it that
 * adapter. Pull-down, pull-up and scroll loading are all switched off, and the pull-up listener
 * only repeats the same load call.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.adapter.TestReportAdapter;
import com.pridezo.ui.mine.request.MineDataRequester;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

public class SecurityCheckRecordActivity extends BaseActivity {

    @Bind(R.id.pl_security_checkrecord)
    PullToRefreshListView listSecurityCheckRecord;
    private ListView recordListView;
    private TestReportAdapter recordAdapter;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.security_checkrecord_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class places its loading view over this list, which initViewsAndEvents brings
        // up with showLoading before the load starts.
        return listSecurityCheckRecord;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.mine_security_checkrecord);
        showLoading(getString(R.string.common_loading_message));
        listSecurityCheckRecord.setPullLoadEnabled(false);
        listSecurityCheckRecord.setPullRefreshEnabled(false);
        listSecurityCheckRecord.setScrollLoadEnabled(false);
        // Styling below applies to the inner ListView rather than the wrapper. The adapter is
        // attached here because the requester receives this same adapter instance.
        recordListView = listSecurityCheckRecord.getRefreshableView();
        recordAdapter = new TestReportAdapter(this);
        recordListView.setAdapter(recordAdapter);
        recordListView.setDivider(null);
        recordListView.setDividerHeight(0);
        recordListView.setSelector(R.color.transparent);
        recordListView.setCacheColorHint(getResources().getColor(R.color.gray6));
        recordListView.setVerticalScrollBarEnabled(false);
        recordListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listSecurityCheckRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                MineDataRequester.getInstance().loadCheckRecords(
                        SecurityCheckRecordActivity.this, recordAdapter);
            }
        });
        // The first load runs only after the adapter is attached. It passes the activity and the
        // adapter so that results arrive in the shown list.
        MineDataRequester.getInstance().loadCheckRecords(this, recordAdapter);
    }

}

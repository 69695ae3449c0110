/*
 * Shows a paged activity list in a pull-to-refresh ListView. Setup wires the adapter and refresh
 * listener, then starts the first load. Each load sends the stored city id and the current page. A
 * successful response appends its items to the adapter and advances the page. Pulling down resets
 * to page 1 and empties the list before loading, while a pull-up request loads the next page.
 */
package com.pridezo.ui.home.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ui.R;
import com.pridezo.ui.home.adapter.ActivityListAdapter;
import com.pridezo.ui.home.bean.ActBean;
import com.pridezo.ui.home.bean.HomepageActivity;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import java.util.List;

import rx.Observable;

public class ActActivity extends BaseActivity {
    @Bind(R.id.lvAct)
    PullToRefreshListView lvAct;

    boolean isRefresh = true;

    private List<HomepageActivity> activityList;
    private ActivityListAdapter<HomepageActivity> adapter;
    private ListView listView;
    /**
     * Next page to request. It starts at 1 and only advances after a successful response, so a
     * failed load retries the same page.
     */
    int page = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_act;
    }

    @Override
    protected View getLoadingTargetView() {
        return lvAct;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("活动");

        lvAct.setPullLoadEnabled(false);
        lvAct.setScrollLoadEnabled(true);

        listView = lvAct.getRefreshableView();
        adapter = new ActivityListAdapter<HomepageActivity>(this);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(false);

        lvAct.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                // Resetting page and clearing the adapter before loading makes the reloaded first
                // page replace the old rows instead of being appended after them.
                page = 1;
                lvAct.setFooterGone();
                adapter.clearList();
                loadActivities();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Leaves page unchanged, so the load requests the page after the last one
                // received.
                isRefresh = false;
                loadActivities();
            }
        });

        showLoading(getString(R.string.common_loading_message));
        loadActivities();
    }

    private void loadActivities() {
        RequestParams params = new RequestParams();
        params.put("cityId", SharedPreferencesHelper.getInstance().getString("city_id"));
        params.put("page", String.valueOf(page));
        Observable<String> o = RequestManager.getInstance().getCommonApi().getActivityList(params.getParams());
        RequestManager.getInstance().request(o, ApiUrls.HomeUrls.activityListUrl, new RequestCallback() {

            @Override
            public void requestSuccess(String url, String result, String json) {
                // Incremented before parsing, so any successful response moves on. For example,
                // after pages 1 and 2 succeed, page is 3.
                page++;
                hideLoading();
                ActBean activityResultModels = GsonUtils.fromJson(result, ActBean.class);
                if (null != activityResultModels) {
                    activityList = activityResultModels.getAllActivityResultModels();
                    // Appends at the bottom. The pull-down path has already cleared the adapter,
                    // so the same call also serves the first page.
                    adapter.addListBottom(activityList);
                    lvAct.onPullDownRefreshComplete();
                    lvAct.onPullUpRefreshComplete();
                }
            }

            @Override
            public void requestFail(String url, String result, int code, String msg) {
                hideLoading();
                // Both refresh states are completed on failure too, so the list leaves its loading
                // state whichever gesture started the request.
                lvAct.onPullDownRefreshComplete();
                lvAct.onPullUpRefreshComplete();
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

}

/*
 * Lists a company's branch stores in a pull-to-refresh list that pages by a cursor. initData reads
 * the company id and the store count from the intent, installs the refresh listener and starts a
 * pull-down refresh. Pull-down and pull-up both call getCompanyVendors and differ only in the
 * mIsXiala flag they set first. The response either replaces the adapter's contents on pull-down
 * or appends to them on pull-up, moves the lastId cursor to the last store's id, and tells the
 * list whether more pages exist. The success path, the JSON exception path, the error callback and
 * the failure callback all stop both refresh indicators.
 */
package com.pridezo.ui.home;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.adapter.StoreInforAdapter;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.StoreInforBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.Title;
import com.pridezo.view.pullrefresh.PullToRefreshBase;
import com.pridezo.view.pullrefresh.PullToRefreshListView;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分店列表界面
 */
public class StoreInforActivity extends BaseActivity {
    private static final String TAG = "StoreInforActivity";

    private Title title;

    private ListView mListView;

    private PullToRefreshListView mPullListView;
    private StoreInforAdapter<StoreInforBean> adapter;
    /**
     * True for a pull-down refresh and false for load-more. The listener sets it before the
     * request and the response reads it, so it always reflects the latest pull.
     */
    private boolean mIsXiala = true;
    /**
     * Page size threshold: a page with fewer than 10 stores marks the end of the data.
     */
    private int maxCount = 10;
    /**
     * Count shown in the header, taken as a string from the intent; it is not checked against the
     * loaded list.
     */
    private String totalVendors;
    private TextView tvHead;
    /**
     * Paging cursor holding the vendor id of the last loaded store. It is sent on load-more and
     * reset to empty after an empty refresh.
     */
    private String lastId = ""; // 最后一个item id
    private TextView tvNoDataInfo;
    private String companyId;
    private Gson gson;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StoreInforActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StoreInforActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Month-day hour:minute format for the last-updated label.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void initView() {
        setContentView(R.layout.activity_store_infor);
        title = (Title) findViewById(R.id.title);
        title.setTitleText("分店信息");
        tvHead = (TextView) findViewById(R.id.tvHead);
        mPullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        tvNoDataInfo = (TextView) findViewById(R.id.tvNoDataInfo);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        mListView = mPullListView.getRefreshableView();
        adapter = new StoreInforAdapter<>(this);
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
        mListView.setVerticalScrollBarEnabled(false);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        gson = new Gson();
        totalVendors = getIntent().getStringExtra("totalVendors");
        companyId = getIntent().getStringExtra("companyId");
        // String concatenation turns a missing totalVendors extra into the word null in the
        // header.
        tvHead.setText("共" + totalVendors + "家分店");

        // 列表Listener
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsXiala = true;
                // 首次加载，下拉刷新为空
                mPullListView.setFooterGone();
                getCompanyVendors();

            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIsXiala = false;
                getCompanyVendors();
            }
        });
        // Starts the first load through the pull-down path, so the first page replaces whatever
        // the adapter holds.
        mPullListView.doPullRefreshing(true, 500);
    }

    /**
     * The response's "data" field must be a JSON array of StoreInforBean. A missing field throws
     * JSONException, which completes the refresh indicators.
     */
    private void getCompanyVendors() {
        RequestParams params = new RequestParams();
        params.put("companyId", companyId);
        // A refresh sends an empty lastId to get the first page; load-more sends the id of the
        // last store already shown.
        params.put("lastId", mIsXiala ? "" : lastId);
        IRequest.post(StoreInforActivity.this, Urls.getUrl(Urls.COMBER_VENDORS), params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                JSONObject jData;
                try {
                    jData = new JSONObject(response);
                    String data = jData.getString("data");
                    // 解析data数据
                    List<StoreInforBean> vendorListBeans = gson.fromJson(data,
                            new TypeToken<List<StoreInforBean>>() {
                            }.getType());
                    // A null list from Gson is treated the same as an empty page.
                    int number = vendorListBeans == null ? 0 : vendorListBeans.size();
                    boolean hasMore = true;

                    // On an empty refresh, show the no-data hint, clear the list and reset the
                    // cursor. On an empty load-more, keep the list, show the footer and report
                    // that no more data exists.
                    if (vendorListBeans == null || number == 0) {
                        if (mIsXiala) {
                            infoNoShow(false);
                            adapter.clearList();
                            lastId = "";
                        } else {
                            mPullListView.setFooterVisible();
                            hasMore = false;
                        }
                    } else {
                        infoNoShow(true);
                        // For example, 7 stores mark the last page, while 10 mean another page may
                        // follow.
                        if (number < maxCount) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }

                        if (mIsXiala) {
                            adapter.clearList();
                            // After a refresh the footer shows only when at least 6 stores came
                            // back; after load-more it is always shown.
                            if (number >= 6) {
                                mPullListView.setFooterVisible();
                            } else {
                                mPullListView.setFooterGone();
                            }
                        } else {
                            mPullListView.setFooterVisible();
                        }
                        adapter.addListBottom(vendorListBeans);
                        // The cursor moves to the last store of this page, so the next pull-up
                        // continues after it.
                        lastId = vendorListBeans.get(number - 1).getVendorId();
                    }
                    setLastUpdateTime();
                    // Both completions are called whatever the direction, so whichever indicator
                    // was running stops.
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMore);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The list, the cursor and the has-more flag keep their previous values.
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                // Shows a toast with the message built from the Volley error, then stops both
                // indicators.
                ToastManager.makeToast(StoreInforActivity.this,
                        VolleyErrorHelper.getMessage(error, StoreInforActivity.this));
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
            }

            @Override
            public void requestFail(String code) {
                // A failure code only stops the indicators; the user sees no message.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
            }

        });
    }

    /**
     * 没有数据的提示显示或隐藏
     */
    private void infoNoShow(boolean isShow) {
        // Passing true hides the no-data text and false shows it, so callers pass true when stores
        // are present.
        if (isShow) {
            tvNoDataInfo.setVisibility(View.GONE);
        } else {
            tvNoDataInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 设置下拉刷新的最后更新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label; any other time is formatted with mDateFormat in the
        // device's default time zone.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.cancelAll(this);
    }
}

/*
 * Shows one vendor's images in a two-column grid that loads further pages as the user scrolls, and
 * opens a pager of all loaded images when one is tapped. getVendorImages fetches up to maxCount
 * items after lastId. mIsXiala marks whether a response replaces the shown items (the first load)
 * or is appended (scroll load). Every loaded page is mirrored into urls, so the pager receives the
 * same order and indices the adapter shows. Scroll loading is switched off once a page comes back
 * short or empty.
 */
package com.pridezo.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.adapter.MerchantAtlasAdapter;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.ImagesBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.Title;
import com.pridezo.view.pullrefresh.PullToRefreshBase;
import com.pridezo.view.pullrefresh.PullToRefreshGridView;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantAtlasActivity extends BaseActivity {
    private static final String TAG = "MerchantAtlasActivity";

    //标题栏
    private Title title;
    private GridView gridView;
    private PullToRefreshGridView ptrGridView;
    private TextView tvNoDataInfo;
    private Gson gson;
    private MerchantAtlasAdapter<ImagesBean> adapter;
    /**
     * True for the first request, so its result replaces both lists. The pull-up listener sets it
     * false so later pages append.
     */
    private boolean mIsXiala = true;
    /**
     * Page size sent with every request and compared against each response to detect the last
     * page.
     */
    private int maxCount = 10;
    private String vendorId;
    /**
     * Empty for the first page. After each non-empty page it holds the last item's image id, which
     * the next request sends as lastId.
     */
    private String lastId = "";
    /**
     * Kept in step with the adapter's items, so a tapped grid position is also an index into this
     * list for the pager.
     */
    private List<ImagesBean> urls = null;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_merchant_atlas);
        title = (Title) findViewById(R.id.title);
        ptrGridView = (PullToRefreshGridView) findViewById(R.id.ptrGridView);
        tvNoDataInfo = (TextView) findViewById(R.id.tvNoDataInfo);
        // Both pull gestures are off; only scrolling to the end of the grid triggers
        // onPullUpToRefresh.
        ptrGridView.setPullLoadEnabled(false);
        ptrGridView.setPullRefreshEnabled(false);
        ptrGridView.setScrollLoadEnabled(true);
        gridView = ptrGridView.getRefreshableView();
        gridView.setNumColumns(2);
        gridView.setClickable(false);
        gridView.setHorizontalSpacing(15);
        gridView.setVerticalSpacing(30);
        adapter = new MerchantAtlasAdapter<>(MerchantAtlasActivity.this, new MerchantAtlasAdapter.ImgClick() {
            @Override
            public void onClickImg(int position) {
                Intent intent = new Intent(MerchantAtlasActivity.this, MerchantAtlasImgPagerAct.class);
                // Passes the whole accumulated list and the tapped position. The cast holds
                // because urls is created as an ArrayList in initData.
                intent.putExtra("image_urls", (ArrayList<ImagesBean>) urls);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        title.setTitleText("商家图集");
        urls = new ArrayList<>();
        gson = new Gson();
        vendorId = getIntent().getStringExtra("vendorId");
        ptrGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                mIsXiala = false;
                getVendorImages();
            }
        });
        // Resets paging so the first request starts from the beginning and replaces any shown
        // items.
        mIsXiala = true;
        lastId = "";
        getVendorImages();
    }

    private void getVendorImages() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("vendorId", vendorId);
        requestParams.put("lastId", lastId);
        requestParams.put("pageSize", String.valueOf(maxCount));
        openprogress();
        IRequest.post(this, Urls.getUrl(Urls.VENDOR_IMAGES), requestParams, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    closeprogress();
                    JSONObject jsonObject = new JSONObject(response);
                    List<ImagesBean> imagesBeans = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<ImagesBean>>() {
                    }.getType());
                    // The list is null when the data field is JSON null, and both null and empty
                    // are treated as no items.
                    int listSize = imagesBeans == null ? 0 : imagesBeans.size();
                    if (null == imagesBeans || listSize == 0) {
                        // An empty page ends scroll loading. The no-data text appears only on the
                        // first load, so an empty later page keeps the images already shown.
                        ptrGridView.setScrollLoadEnabled(false);
                        if (mIsXiala) {
                            infoNoShow(false);
                        }
                    } else {
                        infoNoShow(true);
                        // A short page is taken as the last one: 7 items against maxCount 10 turns
                        // scroll loading off. A full page of 10 keeps it on, and the next page, if
                        // empty, then turns it off.
                        if (listSize < maxCount) {
                            ptrGridView.setScrollLoadEnabled(false);
                        }
                        if (mIsXiala) {
                            urls.clear();
                            adapter.clearList();
                        }
                        adapter.addListBottom(imagesBeans);
                        urls.addAll(imagesBeans);
                        // The next request continues after this page's last image; listSize is at
                        // least 1 here, so the index is valid.
                        lastId = imagesBeans.get(listSize - 1).getImageId();
                    }
                    setLastUpdateTime();
                    // Both completions are called because either gesture may have started the
                    // request; error and failure do the same.
                    ptrGridView.onPullDownRefreshComplete();
                    ptrGridView.onPullUpRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                closeprogress();
                ptrGridView.onPullDownRefreshComplete();
                ptrGridView.onPullUpRefreshComplete();
                ToastManager.makeToast(MerchantAtlasActivity.this, VolleyErrorHelper.getMessage(error, MerchantAtlasActivity.this));
            }

            @Override
            public void requestFail(String code) {
                closeprogress();
                ptrGridView.onPullDownRefreshComplete();
                ptrGridView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * 信息是否显示
     */
    private void infoNoShow(boolean is) {
        if (is) {
            tvNoDataInfo.setVisibility(View.GONE);
        } else {
            tvNoDataInfo.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 设置刷新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        ptrGridView.setLastUpdatedLabel(text);
    }

    /**
     * Instance field initialised at construction, so it is ready before any response calls
     * formatDateTime.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 转化时间
     */
    private String formatDateTime(long time) {
        // A time of 0 yields an empty label; otherwise the time is shown as month-day and
        // hour:minute in the default time zone.
        return (0 == time) ? "" : mDateFormat.format(new Date(time));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestManager.cancelAll(this);
    }
}

/*
 * Shows a vendor's images in a two-column grid, fetched 50 at a time with the last received image
 * id as the paging cursor. initViewsAndEvents sets up the grid and adapter, then initData reads
 * the vendorId extra and requests the first page; later pages arrive through the pull-up callback.
 * Each response goes into both the adapter and the images list, which stay in step so that a
 * tapped cell opens MerchantAtlasImgPagerAct on the whole list at that position.
 */
package com.pridezo.ebiz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.adapter.MerchantAtlasAdapter;
import com.pridezo.ebiz.bean.ImagesBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.pridezo.widgets.pullrefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

//商家图集
public class MerchantAtlasActivity extends BaseActivity {
    @Bind(R.id.ptrGridView)
    PullToRefreshGridView ptrGridView;
    @Bind(R.id.tvNoDataInfo)
    TextView tvNoDataInfo;

    Gson gson;
    GridView gridView;

    MerchantAtlasAdapter<ImagesBean> imageAdapter;

    String vendorId;

    /**
     * True only for the initData request, where a response replaces the grid and an empty one
     * shows the no-data text; the pull-up callback sets it false.
     */
    boolean isRefreshing = true;
    /**
     * Sent as the page size and used as the last-page test: any shorter page turns scroll loading
     * off.
     */
    int pageSize = 50;
    /**
     * Empty asks for the first page; afterwards it holds the id of the last image received.
     */
    String lastId = "";
    List<ImagesBean> images = null;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_merchant_atlas;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        //不允许上拉刷新和下拉刷新
        ptrGridView.setPullLoadEnabled(false);
        ptrGridView.setPullRefreshEnabled(false);
        ptrGridView.setScrollLoadEnabled(true);
        gridView = ptrGridView.getRefreshableView();
        gridView.setNumColumns(2);
        gridView.setClickable(false);
        gridView.setHorizontalSpacing(40);
        gridView.setVerticalSpacing(40);
        imageAdapter = new MerchantAtlasAdapter<>(this, new MerchantAtlasAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                Intent intent = new Intent(MerchantAtlasActivity.this, MerchantAtlasImgPagerAct.class);
                // Passes the images list, whose order matches the adapter, as a Serializable extra
                // along with the tapped position.
                intent.putExtra("image_urls", (ArrayList) images);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
        gridView.setAdapter(imageAdapter);
        // Runs after the adapter is set, since responses are appended to imageAdapter.
        initData();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    private void initData() {
        setTitleString("商家图集");
        images = new ArrayList<>();
        gson = new Gson();
        vendorId = getIntent().getStringExtra("vendorId");
        ptrGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                isRefreshing = false;
                loadImages();
            }
        });
        isRefreshing = true;
        lastId = "";
        loadImages();
    }

    /**
     * 加载商家图片
     */
    private void loadImages() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("vendorId", vendorId);
        requestParams.put("lastId", lastId);
        requestParams.put("pageSize", String.valueOf(pageSize));
        LoadingDialog.show(this, null);
        Observable<String> observable = RequestManager.getInstance().getUserApi().getVendorImages(requestParams.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.vendorImagesUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String msg) {
                LoadingDialog.dismissCurrent();
                List<ImagesBean> list = gson.fromJson(result, new TypeToken<List<ImagesBean>>() {
                }.getType());
                // Gson returns null for an empty body, so null counts as an empty page: scroll
                // loading stops, and only the first request shows the no-data text.
                int size = list == null ? 0 : list.size();
                if (list == null || size == 0) {
                    ptrGridView.setScrollLoadEnabled(false);
                    if (isRefreshing) {
                        updateNoDataView(false);
                    }
                } else {
                    updateNoDataView(true);
                    // Example: a page of 23 images is below 50, so scroll loading stops; a full
                    // page of 50 keeps it on.
                    if (size < pageSize) {
                        ptrGridView.setScrollLoadEnabled(false);
                    }
                    if (isRefreshing) {
                        images.clear();
                        imageAdapter.clearList();
                    }
                    imageAdapter.addListBottom(list);
                    images.addAll(list);
                    // Images 1 to 50 set lastId to the 50th image's id for the next request.
                    lastId = list.get(size - 1).getImageId();
                }
                // Both completion calls run, since nothing records which gesture started the load.
                ptrGridView.onPullDownRefreshComplete();
                ptrGridView.onPullUpRefreshComplete();
            }

            @Override
            public void requestFail(String tag, String result, int id, String msg) {
                // Failure leaves lastId and both lists unchanged, so the next load asks for the
                // same page.
                LoadingDialog.dismissCurrent();
                ptrGridView.onPullDownRefreshComplete();
                ptrGridView.onPullUpRefreshComplete();
            }
        });
    }


    /**
     * 更新 空数据显示
     *
     * @param isHasData 是否有数据
     */
    private void updateNoDataView(boolean isHasData) {
        if (isHasData) {
            tvNoDataInfo.setVisibility(View.GONE);
        } else {
            tvNoDataInfo.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Loads and shows a product's image-and-text detail page for one goods id. newInstance puts the id
 * into the fragment's arguments, and initViewsAndEvents reads it back, configures the WebView,
 * scales the bottom image and starts the request. On success the JSON result is parsed and
 * showGraphicDetail fills the spec list and loads the HTML into the WebView; on failure a toast
 * appears. onDestroyView destroys the WebView and sets its field to null, and the display method
 * checks for that before touching it.
 */
package com.pridezo.store.view;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.widgets.ListViewForScrollView;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.data.source.entity.GoodsImgTextDetailEntity;
import com.pridezo.store.view.adapter.GoodsImgTextAdapter;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 注释：商品详情（图文）
 */
public class StoreGoodsGraphicFragment extends BaseFragment {

    @Bind(R.id.tvStoreDown)
    TextView tvStoreDown;
    @Bind(R.id.lvNorms)
    ListViewForScrollView lvNorms;
    @Bind(R.id.wvImageShow)
    WebView wvImageShow;
    @Bind(R.id.imgBottom)
    ImageView imgBottom;
    @Bind(R.id.llIntroduceImage)
    LinearLayout llIntroduceImage;
    @Bind(R.id.viewLine)
    View viewLine;

    private String goodsId;

    /**
     * This is the only place goodsId goes into the arguments; a fragment built another way has no
     * arguments, and initViewsAndEvents would fail reading them.
     */
    public static StoreGoodsGraphicFragment newInstance(String goodsId) {
        Bundle args = new Bundle();
        args.putString("goodsId", goodsId);
        StoreGoodsGraphicFragment graphicFragment = new StoreGoodsGraphicFragment();
        graphicFragment.setArguments(args);
        return graphicFragment;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_store_graphic_details;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        goodsId = getArguments().getString("goodsId");

        configureWebView();

        scaleBottomImage();

        loadGraphicDetail();
    }

    /**
     * Turns on JavaScript, DOM storage and file access and turns caching off, so each load fetches
     * fresh content. Wide viewport with overview mode fits the page to the view width, and zoom is
     * disabled.
     */
    private void configureWebView(){
        WebSettings settings = wvImageShow.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
    }

    //缩放底部图片，使之与图文详情的宽一致
    private void scaleBottomImage() {
        // Skips scaling when the ImageView has no drawable.
        Drawable drawable = imgBottom.getDrawable();
        if (drawable != null) {
            // Example: if the screen is 1080px wide and dpToPx turns 20dp into 60px, the target
            // width is 1020px; a drawable 510px wide and 300px high gets factor 2.0 and a minimum
            // height of 600px.
            int drawWidth = drawable.getIntrinsicWidth();
            int drawHeight = drawable.getIntrinsicHeight();
            //图片要缩放的倍数
            float factor = (float) (DisplayUtils.getScreenWidth(getContext())
                    - DisplayUtils.dpToPx(getContext(), 20.0F)) / drawWidth;
            //设置图片的显示高度
            imgBottom.setMinimumHeight((int) (drawHeight * factor));
            // The factor is applied on top of the view's current image matrix, and the result is
            // set back, so both axes scale by the same amount.
            Matrix matrix = imgBottom.getImageMatrix();
            //设置图片的缩放倍数(宽高)
            matrix.postScale(factor, factor);
            imgBottom.setImageMatrix(matrix);
        }
    }

    private void loadGraphicDetail() {
        // The callback may run after the view is gone; the null checks in showGraphicDetail cover
        // that case.
        StoreApi.fetchImageTextDetail(goodsId, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String extra) {
                GoodsImgTextDetailEntity graphicDetailEntity = GsonUtils.fromJson(result, GoodsImgTextDetailEntity.class);
                showGraphicDetail(graphicDetailEntity);
            }
            @Override
            public void requestFail(String tag, String erroCode, int failType, String tipMsg) {
                // A null or empty message from the server falls back to a fixed failure text.
                if(TextUtils.isEmpty(tipMsg)){
                    showToast("加载失败");
                }else{
                    showToast(tipMsg);
                }
            }
        });
    }

    /**
     * Shows nothing unless the entity, the list view and the WebView all exist and the detail list
     * is non-empty, so the HTML is loaded only alongside a non-empty spec list.
     */
    private void showGraphicDetail(GoodsImgTextDetailEntity graphicDetailEntity) {
        if (graphicDetailEntity != null && lvNorms != null && wvImageShow != null) {
            List<GoodsImgTextDetailEntity.DetailsRspDtosBean> detailsRspDtosBeanList = graphicDetailEntity.getDetailsRspDtos();
            if (detailsRspDtosBeanList != null && detailsRspDtosBeanList.isEmpty() == false) {
                GoodsImgTextAdapter adapter = new GoodsImgTextAdapter(getActivity());
                lvNorms.setAdapter(adapter);
                adapter.addListBottom(detailsRspDtosBeanList);

                // With no HTML, the intro block and its divider are hidden rather than leaving a
                // blank WebView.
                if(TextUtils.isEmpty(graphicDetailEntity.getPictureTextDetails())){
                    llIntroduceImage.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                }else{
                    // A null base URL with explicit text/html and UTF-8 loads the server's HTML
                    // string directly.
                    wvImageShow.loadDataWithBaseURL(null, graphicDetailEntity.getPictureTextDetails(),
                            "text/html", "UTF-8", null);
                }
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Removes the WebView's children, destroys it and sets the field to null so later callbacks
     * skip it; System.gc only requests a collection.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(wvImageShow!=null){
            wvImageShow.removeAllViews();
            wvImageShow.destroy();
            wvImageShow = null;
            System.gc();
        }
    }

    @Override
    protected void eventComming(EventCenter center) {

    }
}

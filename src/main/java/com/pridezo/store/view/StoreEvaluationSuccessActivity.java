/*
 * Shows the goods returned by a successful review submit and opens a goods detail screen when one
 * is tapped. getBundleExtras reads the list passed by StoreEvaluationActivity, initViewsAndEvents
 * sets up the adapter, and buildGoodsList converts each entry into the item type that
 * ProductListHomeAdapter displays. Taps are resolved against the adapter's own list, so positions
 * line up with the converted items.
 */
package com.pridezo.store.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.widgets.ListViewForScrollView;
import com.pridezo.store.data.source.entity.ProductListHomeEntity;
import com.pridezo.store.view.adapter.ProductListHomeAdapter;
import com.pridezo.store.view.vo.RecommendedGoodsEntity;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

public class StoreEvaluationSuccessActivity extends BaseActivity {

    @Bind(R.id.lvStoreGoods)
    ListViewForScrollView lvStoreGoods;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    private ProductListHomeAdapter goodsAdapter;
    private List<RecommendedGoodsEntity> recommendedGoods;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_store_evaluation_success;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // buildGoodsList iterates this list, so the RecommendedGoods extra is required.
        recommendedGoods = extras.getParcelableArrayList("RecommendedGoods");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("评价成功");
        setBackBtnRes(R.drawable.common_close);

        goodsAdapter = new ProductListHomeAdapter(mContext);
        lvStoreGoods.setAdapter(goodsAdapter);
        buildGoodsList();
        // Scrolls the outer scroll view back to the top once the list has been filled.
        scrollView.smoothScrollTo(0, 0);
        lvStoreGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's list, which holds the converted items in the
                // order of recommendedGoods.
                List<ProductListHomeEntity.PageListBean> list = goodsAdapter.getList();

                Bundle bundle = new Bundle();
                // The goods id goes in as a string under com.pridezo.store_goods_id, the same key
                // StoreEvaluationActivity reads its goods id from.
                bundle.putString("com.pridezo.store_goods_id", String.valueOf(list.get(position).getGoodsId()));
                ActivityLauncher.startActivityWithExtras(StoreEvaluationSuccessActivity.this, StoreGoodsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 构建商品列表数据列表
     */
    private void buildGoodsList() {
        List<ProductListHomeEntity.PageListBean> list = new ArrayList<>();
        // Each recommended item is mapped to a PageListBean so the shared product adapter can show
        // it.
        for (int i = 0; i < recommendedGoods.size(); i++) {
            ProductListHomeEntity.PageListBean mallGoods = new ProductListHomeEntity.PageListBean();
            RecommendedGoodsEntity recommendedGoodsEntity = recommendedGoods.get(i);
            mallGoods.setGoodsName(recommendedGoodsEntity.getGoodsName());
            mallGoods.setGoodsMasterPicture(recommendedGoodsEntity.getGoodsMasterPicture());
            // The price falls back to getPriceTotal when getPriceTotalAct is null or empty; e.g.
            // an empty act price with a total of 99 shows 99.
            mallGoods.setMaterialPrice(TextUtils.isEmpty(recommendedGoodsEntity.getPriceTotalAct()) ? recommendedGoodsEntity.getPriceTotal() : recommendedGoodsEntity.getPriceTotalAct());
            mallGoods.setSalesVolume(0);
            mallGoods.setGoodsId(recommendedGoodsEntity.getGoodsId());
            list.add(mallGoods);
        }
        // Items are appended at the bottom, then hideSales turns off the sales display, so the 0
        // set above is never shown.
        goodsAdapter.addListBottom(list);
        goodsAdapter.hideSales();
    }
}

/*
 * Shows a grid of recommended goods inside a parent ViewGroup. setGoods rebuilds the whole block
 * on each call. Tapping an item records a tracking event with the item's position and opens the
 * goods detail screen, passing the goods id.
 */
package com.pridezo.store.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.store.data.source.entity.RecommendGoodsBean;
import com.pridezo.store.view.adapter.RecommendGoodsAdapter;
import com.pridezo.ui.R;

import java.util.List;

public class RecommendGoodsView {
    private final ViewGroup parent;
    private final Context context;
    private final LayoutInflater inflater;

    private View layoutView;
    private GridView gridView;
    private RecommendGoodsAdapter adapter;

    public RecommendGoodsView(ViewGroup parent) {
        this.parent = parent;
        this.context = parent.getContext();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates with a null root, so the layout root's own layout_ attributes are not applied when
     * it is added to parent. Each call makes a new adapter and listener.
     */
    private void inflateView() {
        layoutView = inflater.inflate(R.layout.layout_store_home_recommend, null);
        gridView = (GridView) layoutView.findViewById(R.id.gridview);

        gridView.setHorizontalSpacing(DisplayUtils.dpToPx(context, 5f));

        adapter = new RecommendGoodsAdapter(context);
        gridView.setAdapter(adapter);

        parent.addView(layoutView);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is expected to store the bean under the R.string.data key. Items
                // without that tag do nothing when tapped.
                Object obj = view.getTag(R.string.data);
                if (obj != null) {
                    RecommendGoodsBean goods = (RecommendGoodsBean) obj;
                    Bundle extras = new Bundle();
                    // The id is passed as a String, so the detail screen must read it with
                    // getString.
                    extras.putString("com.pridezo.store_goods_id", String.valueOf(goods.getGoodsId()));
                    new EventTracker(view.getContext()).appendCityName()
                            .appendSegmentPair("精品推荐顺序", position)
                            .onEvent("Mall_Boutique_Click");
                    ActivityLauncher.startActivityWithExtras(view.getContext(), StoreGoodsDetailActivity.class, extras);
                }

            }
        });
    }

    /**
     * Always removes the previous block first, so a null or empty list leaves no recommendation
     * section. A non-empty list gets a fresh layout whose adapter receives the goods.
     */
    public void setGoods(List goods) {
        if (layoutView != null) {
            parent.removeView(layoutView);
        }
        if (!ListUtils.isEmpty(goods)) {
            inflateView();

            adapter.addListBottom(goods);

        }
    }
}

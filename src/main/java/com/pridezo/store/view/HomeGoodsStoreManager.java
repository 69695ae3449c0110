/*
 * Customizes the home goods list manager for the store. Each bound item shows its tvOriginalMoney
 * view and the root holder's tvMore view is hidden.
 */
package com.pridezo.store.view;

import android.view.View;
import android.view.ViewGroup;

import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.ui.home.ui.HomeGoodsManager;

public class HomeGoodsStoreManager extends HomeGoodsManager {

    public HomeGoodsStoreManager(ViewGroup root, int viewType) {
        super(root,viewType);
    }


    @Override
    protected void onItemViewHolderBound(ViewHolder holder) {
        holder.tvOriginalMoney.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRootViewHolderBound(RootViewHolder holder) {
        holder.tvMore.setVisibility(View.GONE);
    }

    @Override
    protected int getItemWidth(int count) {
        return DisplayUtils.dpToPx(context,120f);
    }
}

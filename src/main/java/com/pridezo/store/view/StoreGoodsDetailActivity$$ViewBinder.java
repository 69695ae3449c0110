/*
 * Fills the goods-detail activity's seven view fields from its layout. bind finds each view by id,
 * requires it to exist, casts it to the field's declared type and stores it on the target. unbind
 * clears the same seven fields so the activity no longer holds those views.
 */
package com.pridezo.store.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.IconShoppingCartView;
import com.pridezo.common.widgets.VerticalViewPager;
import com.pridezo.ui.R;

public class StoreGoodsDetailActivity$$ViewBinder<T extends com.pridezo.store.view.StoreGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and the quoted field name is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.imgRight, "field 'imgRight'");
    target.imgRight = (ImageView) finder.castView(view, R.id.imgRight, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.vvpContent, "field 'vvpContent'");
    target.vvpContent = (VerticalViewPager) finder.castView(view, R.id.vvpContent, "field 'vvpContent'");
    view = finder.findRequiredView(source, R.id.tvTipCount, "field 'tvTipCount'");
    target.tvTipCount = (TextView) finder.castView(view, R.id.tvTipCount, "field 'tvTipCount'");
    view = finder.findRequiredView(source, R.id.rlShopingCart, "field 'rlShopingCart'");
    target.rlShopingCart = (RelativeLayout) finder.castView(view, R.id.rlShopingCart, "field 'rlShopingCart'");
    view = finder.findRequiredView(source, R.id.flShopCart, "field 'flShopCart'");
    // The cast fails if the view at this id is not an IconShoppingCartView, so the layout and the
    // field type must agree.
    target.flShopCart = (IconShoppingCartView) finder.castView(view, R.id.flShopCart, "field 'flShopCart'");
    view = finder.findRequiredView(source, R.id.tvAddShoppingCart, "field 'tvAddShoppingCart'");
    target.tvAddShoppingCart = (TextView) finder.castView(view, R.id.tvAddShoppingCart, "field 'tvAddShoppingCart'");
    view = finder.findRequiredView(source, R.id.tvBuyNow, "field 'tvBuyNow'");
    target.tvBuyNow = (TextView) finder.castView(view, R.id.tvBuyNow, "field 'tvBuyNow'");
  }

  /**
   * Must null every field that bind sets; a field left out here would keep its view referenced
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.imgRight = null;
    target.vvpContent = null;
    target.tvTipCount = null;
    target.rlShopingCart = null;
    target.flShopCart = null;
    target.tvAddShoppingCart = null;
    target.tvBuyNow = null;
  }
}

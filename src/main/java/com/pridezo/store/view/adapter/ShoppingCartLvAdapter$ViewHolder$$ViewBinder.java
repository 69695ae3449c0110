/*
 * Binds the eleven row views of a shopping-cart list item into the holder's fields. bind looks up
 * each view by resource id inside the row view and casts it to the field's type. unbind clears the
 * same eleven fields, so the holder drops its view references.
 */
package com.pridezo.store.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.StoreCountView;
import com.pridezo.ui.R;

/**
 * Generic over the holder type, so a subclass of ViewHolder can reuse this binder. ButterKnife
 * finds the binder by its class name when the holder's constructor calls ButterKnife.bind.
 */
public class ShoppingCartLvAdapter$ViewHolder$$ViewBinder<T extends ShoppingCartLvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to the holder's constructor. Every lookup is required, so a
   * layout missing any of these ids fails at bind time with a message naming the field instead of
   * leaving a null field. A view of the wrong type fails in castView the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlSelect, "field 'rlSelect'");
    target.rlSelect = finder.castView(view, R.id.rlSelect, "field 'rlSelect'");
    view = finder.findRequiredView(source, R.id.imgSelct, "field 'imgSelct'");
    target.imgSelct = finder.castView(view, R.id.imgSelct, "field 'imgSelct'");
    view = finder.findRequiredView(source, R.id.imgShow, "field 'imgShow'");
    target.imgShow = finder.castView(view, R.id.imgShow, "field 'imgShow'");
    view = finder.findRequiredView(source, R.id.imgGoodsShow, "field 'imgGoodsShow'");
    target.imgGoodsShow = finder.castView(view, R.id.imgGoodsShow, "field 'imgGoodsShow'");
    view = finder.findRequiredView(source, R.id.tvTipResidue, "field 'tvTipResidue'");
    target.tvTipResidue = finder.castView(view, R.id.tvTipResidue, "field 'tvTipResidue'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvAddTip, "field 'tvAddTip'");
    target.tvAddTip = finder.castView(view, R.id.tvAddTip, "field 'tvAddTip'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.scvCount, "field 'scvCount'");
    target.scvCount = finder.castView(view, R.id.scvCount, "field 'scvCount'");
    view = finder.findRequiredView(source, R.id.tvItemTipInstall, "field 'tvItemTipInstall'");
    target.tvItemTipInstall = finder.castView(view, R.id.tvItemTipInstall, "field 'tvItemTipInstall'");
    view = finder.findRequiredView(source, R.id.tvItemTipInstallCount, "field 'tvItemTipInstallCount'");
    target.tvItemTipInstallCount = finder.castView(view, R.id.tvItemTipInstallCount, "field 'tvItemTipInstallCount'");
  }

  /**
   * Nulls exactly the fields bind assigned. The holder has to be bound again before its views are
   * used.
   */
  @Override public void unbind(T target) {
    target.rlSelect = null;
    target.imgSelct = null;
    target.imgShow = null;
    target.imgGoodsShow = null;
    target.tvTipResidue = null;
    target.tvTitle = null;
    target.tvAddTip = null;
    target.tvPrice = null;
    target.scvCount = null;
    target.tvItemTipInstall = null;
    target.tvItemTipInstallCount = null;
  }
}

/*
 * Binds the seven views of one inflated child-order layout to the fields of a
 * StoreOrderDetailActivity.ViewHolder, and clears them again in unbind. Every lookup is required,
 * so each inflated child-order view must contain all seven ids, or binding throws at the first one
 * that is missing.
 */
package com.pridezo.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class StoreOrderDetailActivity$ViewHolder$$ViewBinder<T extends StoreOrderDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvReservatioInstallationTime, "field 'tvReservatioInstallationTime'");
    target.tvReservatioInstallationTime = finder.castView(view, R.id.tvReservatioInstallationTime, "field 'tvReservatioInstallationTime'");
    view = finder.findRequiredView(source, R.id.llReservatioInstallationTime, "field 'llReservatioInstallationTime'");
    target.llReservatioInstallationTime = finder.castView(view, R.id.llReservatioInstallationTime, "field 'llReservatioInstallationTime'");
    view = finder.findRequiredView(source, R.id.lvGoodsDetail, "field 'lvGoodsDetail'");
    target.lvGoodsDetail = finder.castView(view, R.id.lvGoodsDetail, "field 'lvGoodsDetail'");
    // viewLine is declared as a plain View, so the found view is stored as it is, with no castView
    // step.
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tvCheckMore, "field 'tvCheckMore'");
    target.tvCheckMore = finder.castView(view, R.id.tvCheckMore, "field 'tvCheckMore'");
    view = finder.findRequiredView(source, R.id.llCheckMore, "field 'llCheckMore'");
    target.llCheckMore = finder.castView(view, R.id.llCheckMore, "field 'llCheckMore'");
    view = finder.findRequiredView(source, R.id.tvChildOrderLabel, "field 'tvChildOrderLabel'");
    target.tvChildOrderLabel = finder.castView(view, R.id.tvChildOrderLabel, "field 'tvChildOrderLabel'");
  }

  /**
   * Nulls the same seven fields that bind assigned, leaving the holder without references to its
   * child-order views.
   */
  @Override public void unbind(T target) {
    target.tvReservatioInstallationTime = null;
    target.llReservatioInstallationTime = null;
    target.lvGoodsDetail = null;
    target.viewLine = null;
    target.tvCheckMore = null;
    target.llCheckMore = null;
    target.tvChildOrderLabel = null;
  }
}

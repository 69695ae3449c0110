/*
 * Binds the ten view fields of EHomeDataLvAdapter's ViewHolder to their layout ids through
 * ButterKnife's Finder, and clears them again on unbind. The holder's constructor triggers bind
 * with the inflated row as the source, so every listed id must exist in that row layout.
 */
package com.pridezo.ehome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class EHomeDataLvAdapter$ViewHolder$$ViewBinder
<T extends com.pridezo.ehome.adapter.EHomeDataLvAdapter.ViewHolder>
implements butterknife.ButterKnife.ViewBinder<T> {
/**
 * Each field is found with findRequiredView, which fails with the quoted field name in its message
 * when the id is absent. The view is then cast to the field's declared type by castView. Any
 * missing id stops binding at that field.
 */
@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgShow, "field 'imgShow'");
    target.imgShow = finder.castView(view, R.id.imgShow, "field 'imgShow'");
    view = finder.findRequiredView(source, R.id.imgLable, "field 'imgLable'");
    target.imgLable = finder.castView(view, R.id.imgLable, "field 'imgLable'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvServer, "field 'tvServer'");
    target.tvServer = finder.castView(view, R.id.tvServer, "field 'tvServer'");
    view = finder.findRequiredView(source, R.id.tvDisCount, "field 'tvDisCount'");
    target.tvDisCount = finder.castView(view, R.id.tvDisCount, "field 'tvDisCount'");
    view = finder.findRequiredView(source, R.id.tvCoupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tvCoupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.tvDisCountTip, "field 'tvDisCountTip'");
    target.tvDisCountTip = finder.castView(view, R.id.tvDisCountTip, "field 'tvDisCountTip'");
    view = finder.findRequiredView(source, R.id.tvCouponTip, "field 'tvCouponTip'");
    target.tvCouponTip = finder.castView(view, R.id.tvCouponTip, "field 'tvCouponTip'");
  }

  /**
   * Sets every bound field back to null so the holder no longer refers to the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.imgShow = null;
    target.imgLable = null;
    target.tvTitle = null;
    target.tvTip = null;
    target.tvPrice = null;
    target.tvServer = null;
    target.tvDisCount = null;
    target.tvCoupon = null;
    target.tvDisCountTip = null;
    target.tvCouponTip = null;
  }
}

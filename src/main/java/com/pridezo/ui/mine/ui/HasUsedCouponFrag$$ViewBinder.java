/*
 * Copies the view with id listHasUsedCoupon into the target fragment's field on bind and clears it
 * on unbind. findRequiredView fails when the layout lacks that id.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class HasUsedCouponFrag$$ViewBinder<T extends com.pridezo.ui.mine.ui.HasUsedCouponFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listHasUsedCoupon, "field 'listHasUsedCoupon'");
    target.listHasUsedCoupon = finder.castView(view, R.id.listHasUsedCoupon, "field 'listHasUsedCoupon'");
  }

  @Override public void unbind(T target) {
    target.listHasUsedCoupon = null;
  }
}

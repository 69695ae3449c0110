/*
 * Looks up the required listOutDateCoupon view by id in source, failing if it is absent, and casts
 * it into the fragment's field; unbind clears that field to null.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

public class OutDateCouponFrag$$ViewBinder<T extends OutDateCouponFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listOutDateCoupon, "field 'listOutDateCoupon'");
    target.listOutDateCoupon = finder.castView(view, R.id.listOutDateCoupon, "field 'listOutDateCoupon'");
  }

  @Override public void unbind(T target) {
    target.listOutDateCoupon = null;
  }
}

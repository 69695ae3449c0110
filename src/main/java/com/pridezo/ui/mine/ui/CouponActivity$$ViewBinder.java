/*
 * Looks up CouponActivity's right-hand title text, tab strip and view pager in the inflated
 * layout, casts each into its field, and nulls all three on unbind.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.lib.smartlayout.SmartTabLayout;
import com.pridezo.lib.widgets.XViewPager;
import com.pridezo.ui.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if its id is absent, so all three views must be in the layout passed as
   * source, or binding fails before any field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.smartTabLayoutCoupon, "field 'smartTabLayoutCoupon'");
    target.smartTabLayoutCoupon = finder.castView(view, R.id.smartTabLayoutCoupon, "field 'smartTabLayoutCoupon'");
    view = finder.findRequiredView(source, R.id.xViewPagerCoupon, "field 'xViewPagerCoupon'");
    target.xViewPagerCoupon = finder.castView(view, R.id.xViewPagerCoupon, "field 'xViewPagerCoupon'");
  }

  @Override public void unbind(T target) {
    target.tvRight = null;
    target.smartTabLayoutCoupon = null;
    target.xViewPagerCoupon = null;
  }
}

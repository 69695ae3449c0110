/*
 * Connects MerchantAtlasImgPagerAct to its layout: bind finds the pager and the page indicator by
 * id in source, requiring both to exist with the cast types, and stores them in the activity;
 * unbind nulls both fields again.
 */
package com.pridezo.ebiz.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.HackyViewPager;
import com.pridezo.ui.R;

public class MerchantAtlasImgPagerAct$$ViewBinder<T extends com.pridezo.ebiz.ui.MerchantAtlasImgPagerAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (HackyViewPager) finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (TextView) finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override
  public void unbind(T target) {
    target.mPager = null;
    target.indicator = null;
  }
}

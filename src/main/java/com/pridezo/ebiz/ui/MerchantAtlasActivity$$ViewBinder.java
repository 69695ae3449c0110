/*
 * Connects MerchantAtlasActivity to its layout: bind looks up the grid and the no-data text by id
 * in source and stores them, failing if either is absent or has another type; unbind clears both
 * fields so the activity drops its view references.
 */
package com.pridezo.ebiz.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshGridView;

public class MerchantAtlasActivity$$ViewBinder<T extends com.pridezo.ebiz.ui.MerchantAtlasActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrGridView, "field 'ptrGridView'");
    target.ptrGridView = (PullToRefreshGridView) finder.castView(view, R.id.ptrGridView, "field 'ptrGridView'");
    view = finder.findRequiredView(source, R.id.tvNoDataInfo, "field 'tvNoDataInfo'");
    target.tvNoDataInfo = (TextView) finder.castView(view, R.id.tvNoDataInfo, "field 'tvNoDataInfo'");
  }

  @Override
  public void unbind(T target) {
    target.ptrGridView = null;
    target.tvNoDataInfo = null;
  }
}

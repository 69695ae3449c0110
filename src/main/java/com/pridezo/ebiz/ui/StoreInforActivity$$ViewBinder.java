/*
 * Binds the store list screen's header text, pull-to-refresh list and no-data text to
 * StoreInforActivity's fields. bind requires each id to exist and casts it to the field's type;
 * unbind sets the three fields back to null.
 */
package com.pridezo.ebiz.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

public class StoreInforActivity$$ViewBinder<T extends StoreInforActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is missing from the inflated layout, rather than leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.tvHead, "field 'tvHead'");
    target.tvHead = (TextView) finder.castView(view, R.id.tvHead, "field 'tvHead'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullListView'");
    target.mPullListView = (PullToRefreshListView) finder.castView(view, R.id.pull_refresh_list, "field 'mPullListView'");
    view = finder.findRequiredView(source, R.id.tvNoDataInfo, "field 'tvNoDataInfo'");
    target.tvNoDataInfo = (TextView) finder.castView(view, R.id.tvNoDataInfo, "field 'tvNoDataInfo'");
  }

  @Override public void unbind(T target) {
    target.tvHead = null;
    target.mPullListView = null;
    target.tvNoDataInfo = null;
  }
}

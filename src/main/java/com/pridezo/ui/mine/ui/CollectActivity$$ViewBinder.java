/*
 * Looks up CollectActivity's title text view and pull-to-refresh list in the inflated layout,
 * casts each into its field, and nulls both fields again on unbind.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the layout, so a missing view fails at bind
   * time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ptrfLv, "field 'mPullListView'");
    target.mPullListView = finder.castView(view, R.id.ptrfLv, "field 'mPullListView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mPullListView = null;
  }
}

/*
 * Binds MyColleactionActivity's title text and pull-to-refresh list: bind looks each up by id in
 * source, requiring it to be present and of the cast type, and stores it; unbind nulls both so the
 * activity holds no views afterwards.
 */
package com.pridezo.ebiz.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

public class MyColleactionActivity$$ViewBinder<T extends com.pridezo.ebiz.ui.MyColleactionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ptrfLv, "field 'mPullListView'");
    target.mPullListView = (PullToRefreshListView) finder.castView(view, R.id.ptrfLv, "field 'mPullListView'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.mPullListView = null;
  }
}

/*
 * Attaches the report list RecyclerView in TestReportActivity's layout to its mRecyclerView field
 * in bind, looking it up as a required view and casting it, and clears that field in unbind.
 */
package com.pridezo.ui.mine.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

// Generated code from Butter Knife. Do not modify!
public class TestReportActivity$$ViewBinder<T extends TestReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_mine_test_report, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_mine_test_report, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}

/*
 * Looks up ExamineHiddenTroubleActivity's recycler view in the inflated layout, casts it into
 * mRecyclerView, and clears that field on unbind.
 */
package com.pridezo.ui.mine.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class ExamineHiddenTroubleActivity$$ViewBinder<T extends ExamineHiddenTroubleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Throws if the id is absent from the layout, so a missing view fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_examine_hidden_trouble, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_examine_hidden_trouble, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}

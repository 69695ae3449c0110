/*
 * ButterKnife binder for AppraiseListActivity. It finds the required listAppraise view by id and
 * casts it into the field on bind, then nulls that field on unbind.
 */
package com.pridezo.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class AppraiseListActivity$$ViewBinder<T extends com.pridezo.store.view.AppraiseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listAppraise, "field 'listAppraise'");
    target.listAppraise = finder.castView(view, R.id.listAppraise, "field 'listAppraise'");
  }

  @Override public void unbind(T target) {
    target.listAppraise = null;
  }
}

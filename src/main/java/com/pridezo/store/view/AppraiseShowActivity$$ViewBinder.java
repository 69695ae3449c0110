/*
 * ButterKnife binder for AppraiseShowActivity. It finds the required sAppraise view by id and
 * casts it into the field on bind, then nulls the field on unbind.
 */
package com.pridezo.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class AppraiseShowActivity$$ViewBinder<T extends com.pridezo.store.view.AppraiseShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sAppraise, "field 'sAppraise'");
    target.sAppraise = finder.castView(view, R.id.sAppraise, "field 'sAppraise'");
  }

  @Override public void unbind(T target) {
    target.sAppraise = null;
  }
}

/*
 * ButterKnife binder for AppointSuccessActivity. bind finds the button and the two layouts by id
 * in the given source and assigns them to the activity's fields. unbind sets the same three fields
 * back to null. findRequiredView is used for every id, so the layout must contain all three views.
 */
package com.pridezo.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class AppointSuccessActivity$$ViewBinder<T extends com.pridezo.store.view.AppointSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnGoToInstall, "field 'btnGoToInstall'");
    target.btnGoToInstall = finder.castView(view, R.id.btnGoToInstall, "field 'btnGoToInstall'");
    view = finder.findRequiredView(source, R.id.llImgNextAppoint, "field 'llImgNextAppoint'");
    target.llImgNextAppoint = finder.castView(view, R.id.llImgNextAppoint, "field 'llImgNextAppoint'");
    view = finder.findRequiredView(source, R.id.llImgAppoint, "field 'llImgAppoint'");
    target.llImgAppoint = finder.castView(view, R.id.llImgAppoint, "field 'llImgAppoint'");
  }

  @Override public void unbind(T target) {
    target.btnGoToInstall = null;
    target.llImgNextAppoint = null;
    target.llImgAppoint = null;
  }
}

/*
 * Copies the four views of the change-phone screen out of an inflated layout into the activity's
 * fields, and clears them again on unbind.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class UpdateNewPhoneActivity$$ViewBinder<T extends UpdateNewPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the bound layout, and castView converts each
   * view to the field's declared type, so ids and field types here must match the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edNewPhone, "field 'edNewPhone'");
    target.edNewPhone = finder.castView(view, R.id.edNewPhone, "field 'edNewPhone'");
    view = finder.findRequiredView(source, R.id.edUpdatePhoneCode, "field 'edUpdatePhoneCode'");
    target.edUpdatePhoneCode = finder.castView(view, R.id.edUpdatePhoneCode, "field 'edUpdatePhoneCode'");
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tvGetCode, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.btnUpdatePhone, "field 'btnUpdatePhone'");
    target.btnUpdatePhone = finder.castView(view, R.id.btnUpdatePhone, "field 'btnUpdatePhone'");
  }

  /**
   * Nulls the same four fields so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.edNewPhone = null;
    target.edUpdatePhoneCode = null;
    target.tvGetCode = null;
    target.btnUpdatePhone = null;
  }
}

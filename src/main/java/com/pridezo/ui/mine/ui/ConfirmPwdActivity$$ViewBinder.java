/*
 * Looks up ConfirmPwdActivity's password field and next button in the inflated layout, casts each
 * into its field, and nulls both fields again on unbind.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.ui.R;

public class ConfirmPwdActivity$$ViewBinder<T extends ConfirmPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if its id is missing, so both views must exist in the layout passed as
   * source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edConfirmPwd, "field 'edConfirmPwd'");
    target.edConfirmPwd = finder.castView(view, R.id.edConfirmPwd, "field 'edConfirmPwd'");
    view = finder.findRequiredView(source, R.id.btnConfirmPwd, "field 'btnConfirmPwd'");
    target.btnConfirmPwd = finder.castView(view, R.id.btnConfirmPwd, "field 'btnConfirmPwd'");
  }

  @Override public void unbind(T target) {
    target.edConfirmPwd = null;
    target.btnConfirmPwd = null;
  }
}

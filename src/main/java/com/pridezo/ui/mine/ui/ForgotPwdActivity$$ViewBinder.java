/*
 * Looks up the four views of the password-recovery screen (phone field, code field, get-code label
 * and next button) by id, casts them to the field types and stores them on the activity. A missing
 * id or mismatched view type makes bind fail with the quoted field description.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.ui.R;

public class ForgotPwdActivity$$ViewBinder<T extends ForgotPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edModifyTel, "field 'edModifyTel'");
    target.edModifyTel = finder.castView(view, R.id.edModifyTel, "field 'edModifyTel'");
    view = finder.findRequiredView(source, R.id.edVerificationCode, "field 'edVerificationCode'");
    target.edVerificationCode = finder.castView(view, R.id.edVerificationCode, "field 'edVerificationCode'");
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tvGetCode, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
  }

  /**
   * Called when the binding is released, so the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.edModifyTel = null;
    target.edVerificationCode = null;
    target.tvGetCode = null;
    target.btnNext = null;
  }
}

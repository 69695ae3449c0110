/*
 * Copies the seven views of the change-password screen, three password fields, their three
 * show/hide buttons and the confirm button, from an inflated layout into the activity's fields,
 * and clears them on unbind.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class UpdateUserPwdActivity$$ViewBinder<T extends UpdateUserPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the bound layout, and castView converts each
   * view to its field type, so layout ids and field types must stay in step with
   * UpdateUserPwdActivity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edOldPwd, "field 'edOldPwd'");
    target.edOldPwd = finder.castView(view, R.id.edOldPwd, "field 'edOldPwd'");
    view = finder.findRequiredView(source, R.id.imgIsShowOldPwd, "field 'imgIsShowOldPwd'");
    target.imgIsShowOldPwd = finder.castView(view, R.id.imgIsShowOldPwd, "field 'imgIsShowOldPwd'");
    view = finder.findRequiredView(source, R.id.edNewPwd, "field 'edNewPwd'");
    target.edNewPwd = finder.castView(view, R.id.edNewPwd, "field 'edNewPwd'");
    view = finder.findRequiredView(source, R.id.imgIsShowNewPwd, "field 'imgIsShowNewPwd'");
    target.imgIsShowNewPwd = finder.castView(view, R.id.imgIsShowNewPwd, "field 'imgIsShowNewPwd'");
    view = finder.findRequiredView(source, R.id.edNewPwdAgain, "field 'edNewPwdAgain'");
    target.edNewPwdAgain = finder.castView(view, R.id.edNewPwdAgain, "field 'edNewPwdAgain'");
    view = finder.findRequiredView(source, R.id.imgIsShowNewPwdAgain, "field 'imgIsShowNewPwdAgain'");
    target.imgIsShowNewPwdAgain = finder.castView(view, R.id.imgIsShowNewPwdAgain, "field 'imgIsShowNewPwdAgain'");
    view = finder.findRequiredView(source, R.id.btnConfirmPwd, "field 'btnConfirmPwd'");
    target.btnConfirmPwd = finder.castView(view, R.id.btnConfirmPwd, "field 'btnConfirmPwd'");
  }

  /**
   * Releases all seven view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.edOldPwd = null;
    target.imgIsShowOldPwd = null;
    target.edNewPwd = null;
    target.imgIsShowNewPwd = null;
    target.edNewPwdAgain = null;
    target.imgIsShowNewPwdAgain = null;
    target.btnConfirmPwd = null;
  }
}

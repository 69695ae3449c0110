/*
 * Binds the eight view fields of RegisterActivity to views found by id in the source, and clears
 * them again on unbind. bind must run before the activity uses any of those fields. Each lookup is
 * required, so if the layout lacks one of the ids, ButterKnife throws with the quoted field
 * description. castView then converts the found View to the field's declared type.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id in source (an Activity or a View) and then casts
   * it. The text argument only names the field in the error raised when the view is missing or has
   * the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edModifyTel, "field 'edModifyTel'");
    target.edModifyTel = finder.castView(view, R.id.edModifyTel, "field 'edModifyTel'");
    view = finder.findRequiredView(source, R.id.edVerificationCode, "field 'edVerificationCode'");
    target.edVerificationCode = finder.castView(view, R.id.edVerificationCode, "field 'edVerificationCode'");
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tvGetCode, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.edPassword, "field 'edPassword'");
    target.edPassword = finder.castView(view, R.id.edPassword, "field 'edPassword'");
    view = finder.findRequiredView(source, R.id.imgIsShowSetPwd, "field 'imgIsShowSetPwd'");
    target.imgIsShowSetPwd = finder.castView(view, R.id.imgIsShowSetPwd, "field 'imgIsShowSetPwd'");
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.imgRegisterCheck, "field 'imgRegisterCheck'");
    target.imgRegisterCheck = finder.castView(view, R.id.imgRegisterCheck, "field 'imgRegisterCheck'");
    view = finder.findRequiredView(source, R.id.tvRegisterArticle, "field 'tvRegisterArticle'");
    target.tvRegisterArticle = finder.castView(view, R.id.tvRegisterArticle, "field 'tvRegisterArticle'");
  }

  /**
   * Nulls every bound field so the activity keeps no references to its old views; any later access
   * to them sees null.
   */
  @Override public void unbind(T target) {
    target.edModifyTel = null;
    target.edVerificationCode = null;
    target.tvGetCode = null;
    target.edPassword = null;
    target.imgIsShowSetPwd = null;
    target.btnRegister = null;
    target.imgRegisterCheck = null;
    target.tvRegisterArticle = null;
  }
}

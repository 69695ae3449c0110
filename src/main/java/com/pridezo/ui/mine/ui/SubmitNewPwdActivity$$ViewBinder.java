/*
 * Attaches the five password-reset views of SubmitNewPwdActivity's layout to its fields and
 * detaches them again. bind looks up each id in the source, casts it to the field's declared type
 * and stores it in the target; unbind nulls the same five fields so the activity no longer holds
 * those views. bind must run before the activity touches any of these fields.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.ui.R;

// Generated code from Butter Knife. Do not modify!
public class SubmitNewPwdActivity$$ViewBinder<T extends SubmitNewPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.edResetPwd, "field 'edResetPwd'");
    target.edResetPwd = finder.castView(view, R.id.edResetPwd, "field 'edResetPwd'");
    view = finder.findRequiredView(source, R.id.imgIsShowNewPwd, "field 'imgIsShowNewPwd'");
    target.imgIsShowNewPwd = finder.castView(view, R.id.imgIsShowNewPwd, "field 'imgIsShowNewPwd'");
    view = finder.findRequiredView(source, R.id.edResetPwdAgain, "field 'edResetPwdAgain'");
    target.edResetPwdAgain = finder.castView(view, R.id.edResetPwdAgain, "field 'edResetPwdAgain'");
    view = finder.findRequiredView(source, R.id.imgIsShowNewPwdAgain, "field 'imgIsShowNewPwdAgain'");
    target.imgIsShowNewPwdAgain = finder.castView(view, R.id.imgIsShowNewPwdAgain, "field 'imgIsShowNewPwdAgain'");
    view = finder.findRequiredView(source, R.id.btnSubmitPwd, "field 'btnSubmitPwd'");
    target.btnSubmitPwd = finder.castView(view, R.id.btnSubmitPwd, "field 'btnSubmitPwd'");
  }

  @Override public void unbind(T target) {
    target.edResetPwd = null;
    target.imgIsShowNewPwd = null;
    target.edResetPwdAgain = null;
    target.imgIsShowNewPwdAgain = null;
    target.btnSubmitPwd = null;
  }
}

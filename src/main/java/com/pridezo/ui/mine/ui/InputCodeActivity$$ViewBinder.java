/*
 * Looks up the views with ids edInviteCode and btnRegisterFinished and casts them into the
 * same-named fields of the target activity on bind. It nulls both fields on unbind, so the target
 * no longer holds the views.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class InputCodeActivity$$ViewBinder<T extends com.pridezo.ui.mine.ui.InputCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edInviteCode, "field 'edInviteCode'");
    target.edInviteCode = finder.castView(view, R.id.edInviteCode, "field 'edInviteCode'");
    view = finder.findRequiredView(source, R.id.btnRegisterFinished, "field 'btnRegisterFinished'");
    target.btnRegisterFinished = finder.castView(view, R.id.btnRegisterFinished, "field 'btnRegisterFinished'");
  }

  @Override public void unbind(T target) {
    target.edInviteCode = null;
    target.btnRegisterFinished = null;
  }
}

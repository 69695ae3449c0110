/*
 * Binds the list with id pl_security_checkrecord to listSecurityCheckRecord, throwing through
 * ButterKnife if the layout lacks it, and nulls the field on unbind.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class SecurityCheckRecordActivity$$ViewBinder<T extends SecurityCheckRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pl_security_checkrecord, "field 'listSecurityCheckRecord'");
    target.listSecurityCheckRecord = finder.castView(view, R.id.pl_security_checkrecord, "field 'listSecurityCheckRecord'");
  }

  @Override public void unbind(T target) {
    target.listSecurityCheckRecord = null;
  }
}

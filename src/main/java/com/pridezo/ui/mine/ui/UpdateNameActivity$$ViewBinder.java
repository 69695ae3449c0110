/*
 * Attaches the nickname screen's label, edit field and submit button to UpdateNameActivity's
 * fields. bind finds each id as a required view in the source, casts it to the field type and
 * assigns it; unbind sets all three fields back to null. The fields can be used only between these
 * two calls.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.ui.R;

// Generated code from Butter Knife. Do not modify!
public class UpdateNameActivity$$ViewBinder<T extends UpdateNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.edUpdateName, "field 'edUpdateName'");
    target.edUpdateName = finder.castView(view, R.id.edUpdateName, "field 'edUpdateName'");
    view = finder.findRequiredView(source, R.id.btnUpdateName, "field 'btnUpdateName'");
    target.btnUpdateName = finder.castView(view, R.id.btnUpdateName, "field 'btnUpdateName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.edUpdateName = null;
    target.btnUpdateName = null;
  }
}

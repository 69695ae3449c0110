/*
 * Looks up the divider view and the grid by id within the given source and stores them in the
 * fragment's fields; unbind sets both fields back to null so released views are no longer held.
 */
package com.pridezo.ehome.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class EHomeCommonFrag$$ViewBinder<T extends com.pridezo.ehome.ui.EHomeCommonFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.gv_ehome, "field 'gvEhome'");
    target.gvEhome = finder.castView(view, R.id.gv_ehome, "field 'gvEhome'");
  }

  @Override public void unbind(T target) {
    target.view = null;
    target.gvEhome = null;
  }
}

/*
 * Finds the divider view and the list view by id in the given source and assigns them to the
 * fragment; unbind nulls both fields so released views are no longer referenced.
 */
package com.pridezo.ehome.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class EHomeCommonNewVersionFrag$$ViewBinder<T extends com.pridezo.ehome.ui.EHomeCommonNewVersionFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.lvEhome, "field 'lvEhome'");
    target.lvEhome = finder.castView(view, R.id.lvEhome, "field 'lvEhome'");
  }

  @Override public void unbind(T target) {
    target.view = null;
    target.lvEhome = null;
  }
}

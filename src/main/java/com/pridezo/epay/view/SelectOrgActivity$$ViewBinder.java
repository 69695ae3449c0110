/*
 * Binds SelectOrgActivity's organisation list from the layout, failing if that id is missing, and
 * nulls the field on unbind.
 */
package com.pridezo.epay.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class SelectOrgActivity$$ViewBinder<T extends com.pridezo.epay.view.SelectOrgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvSelectOrg, "field 'lvSelectOrg'");
    target.lvSelectOrg = finder.castView(view, R.id.lvSelectOrg, "field 'lvSelectOrg'");
  }

  @Override public void unbind(T target) {
    target.lvSelectOrg = null;
  }
}

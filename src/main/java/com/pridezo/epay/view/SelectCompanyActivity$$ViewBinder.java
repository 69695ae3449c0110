/*
 * Binds SelectCompanyActivity's company list from the layout, failing if that id is missing, and
 * nulls the field on unbind.
 */
package com.pridezo.epay.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class SelectCompanyActivity$$ViewBinder<T extends com.pridezo.epay.view.SelectCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvSelectCompany, "field 'lvSelectCompany'");
    target.lvSelectCompany = finder.castView(view, R.id.lvSelectCompany, "field 'lvSelectCompany'");
  }

  @Override public void unbind(T target) {
    target.lvSelectCompany = null;
  }
}

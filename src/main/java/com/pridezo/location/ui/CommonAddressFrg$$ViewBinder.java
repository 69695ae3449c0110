/*
 * Binds the list, login button and not-logged-in layout of CommonAddressFrg to the views with
 * those ids, and clears all three on unbind.
 */
package com.pridezo.location.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class CommonAddressFrg$$ViewBinder<T extends CommonAddressFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvCommonAddress, "field 'lvCommonAddress'");
    target.lvCommonAddress = finder.castView(view, R.id.lvCommonAddress, "field 'lvCommonAddress'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.llUnLogin, "field 'llUnLogin'");
    target.llUnLogin = finder.castView(view, R.id.llUnLogin, "field 'llUnLogin'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView, which leaves lvCommonAddress null for late
   * network callbacks.
   */
  @Override public void unbind(T target) {
    target.lvCommonAddress = null;
    target.btnLogin = null;
    target.llUnLogin = null;
  }
}

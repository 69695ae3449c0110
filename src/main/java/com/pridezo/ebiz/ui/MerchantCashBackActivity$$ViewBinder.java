/*
 * Binds MerchantCashBackActivity's fragment container: bind finds the required layout by id and
 * casts it into lvContent, and unbind clears that field.
 */
package com.pridezo.ebiz.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class MerchantCashBackActivity$$ViewBinder<T extends com.pridezo.ebiz.ui.MerchantCashBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvContent, "field 'lvContent'");
    target.lvContent = (LinearLayout) finder.castView(view, R.id.lvContent, "field 'lvContent'");
  }

  @Override
  public void unbind(T target) {
    target.lvContent = null;
  }
}

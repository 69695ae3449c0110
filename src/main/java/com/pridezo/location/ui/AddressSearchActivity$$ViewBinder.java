/*
 * Binds the five view fields of AddressSearchActivity by finding each required id in the source
 * and casting it to the field's type. The unbind method clears the same fields, and ButterKnife
 * uses the description strings to name the field when a required view is absent.
 */
package com.pridezo.location.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.ui.R;

public class AddressSearchActivity$$ViewBinder<T extends AddressSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cetSearch, "field 'cetSearch'");
    target.cetSearch = finder.castView(view, R.id.cetSearch, "field 'cetSearch'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.lvSearch, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lvSearch, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.tv_noaddrss, "field 'tvNoaddrss'");
    target.tvNoaddrss = finder.castView(view, R.id.tv_noaddrss, "field 'tvNoaddrss'");
    // This id comes from the platform's android.R rather than the app's R, so the layout must use
    // that id for the empty view.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, android.R.id.empty, "field 'empty'");
  }

  /**
   * Nulls every field bound above so the activity no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.cetSearch = null;
    target.tvCancel = null;
    target.lvSearch = null;
    target.tvNoaddrss = null;
    target.empty = null;
  }
}

/*
 * Wires the search screen's views into the activity's fields and releases them again. bind looks
 * up each view by its resource id in source through the Finder and requires it to be present. It
 * then casts the view to the field's declared type, and the quoted text names the field in the
 * error raised when that fails. unbind nulls the same nine fields so the activity stops holding
 * the view tree; it is meant to follow bind on the same target.
 */
package com.pridezo.ebiz.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class SearchActivity$$ViewBinder<T extends com.pridezo.ebiz.ui.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls is find-then-cast, so a missing id fails at lookup before any assignment
    // to that field.
    view = finder.findRequiredView(source, R.id.klrl, "field 'klrl'");
    target.klrl = finder.castView(view, R.id.klrl, "field 'klrl'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.gv_top_search, "field 'gvTopSearch'");
    target.gvTopSearch = finder.castView(view, R.id.gv_top_search, "field 'gvTopSearch'");
    view = finder.findRequiredView(source, R.id.tvSousuolishi, "field 'tvSousuolishi'");
    target.tvSousuolishi = finder.castView(view, R.id.tvSousuolishi, "field 'tvSousuolishi'");
    view = finder.findRequiredView(source, R.id.llAllLv, "field 'llAllLv'");
    target.llAllLv = finder.castView(view, R.id.llAllLv, "field 'llAllLv'");
    view = finder.findRequiredView(source, R.id.auto_listview, "field 'autoListview'");
    target.autoListview = finder.castView(view, R.id.auto_listview, "field 'autoListview'");
    view = finder.findRequiredView(source, R.id.imgClear, "field 'imgClear'");
    target.imgClear = finder.castView(view, R.id.imgClear, "field 'imgClear'");
    // The lookup uses id rvNoVendor, while the description string and the assigned field keep the
    // activity's field name rvNoVendro.
    view = finder.findRequiredView(source, R.id.rvNoVendor, "field 'rvNoVendro'");
    target.rvNoVendro = finder.castView(view, R.id.rvNoVendor, "field 'rvNoVendro'");
  }

  @Override
  public void unbind(T target) {
    // Clearing in declaration order has no effect beyond dropping each reference; the views
    // themselves are untouched.
    target.klrl = null;
    target.edtSearch = null;
    target.tvSearch = null;
    target.gvTopSearch = null;
    target.tvSousuolishi = null;
    target.llAllLv = null;
    target.autoListview = null;
    target.imgClear = null;
    target.rvNoVendro = null;
  }
}

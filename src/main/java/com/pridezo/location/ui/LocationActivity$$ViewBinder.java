/*
 * Binds ten views from the activity_location layout onto the matching fields of a
 * LocationActivity, then clears them on unbind. Each entry looks a view up by its resource id in
 * the source and casts it to the field's declared type. bind must run before the activity reads
 * any of these fields, and unbind leaves them all null.
 */
package com.pridezo.location.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id makes findRequiredView fail with the quoted field
   * description. castView then converts the view to the field's type, such as MapView for
   * bmapView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tvAddressSearch, "field 'tvAddressSearch'");
    target.tvAddressSearch = finder.castView(view, R.id.tvAddressSearch, "field 'tvAddressSearch'");
    view = finder.findRequiredView(source, R.id.vp_FindFragment_pager, "field 'vpFindFragmentPager'");
    target.vpFindFragmentPager = finder.castView(view, R.id.vp_FindFragment_pager, "field 'vpFindFragmentPager'");
    view = finder.findRequiredView(source, R.id.llAdderrs, "field 'llAdderrs'");
    target.llAdderrs = finder.castView(view, R.id.llAdderrs, "field 'llAdderrs'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.ivHeader, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.ivHeader, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.ivPosition, "field 'ivPosition'");
    target.ivPosition = finder.castView(view, R.id.ivPosition, "field 'ivPosition'");
    view = finder.findRequiredView(source, R.id.tbLayout, "field 'tbLayout'");
    target.tbLayout = finder.castView(view, R.id.tbLayout, "field 'tbLayout'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = finder.castView(view, R.id.view, "field 'view'");
  }

  /**
   * Nulling every bound field stops the activity holding references to its view tree once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.tvCity = null;
    target.tvBack = null;
    target.tvAddressSearch = null;
    target.vpFindFragmentPager = null;
    target.llAdderrs = null;
    target.bmapView = null;
    target.ivHeader = null;
    target.ivPosition = null;
    target.tbLayout = null;
    target.view = null;
  }
}

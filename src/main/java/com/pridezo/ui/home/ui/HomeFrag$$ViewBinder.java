/*
 * Connects HomeFrag's view fields and two click handlers to the views found in a source. bind
 * looks up each required view by id through the Finder, casts it to the field's type and stores it
 * on the target. tvLocation and tvSearch also get debouncing click listeners that call goLocation
 * and goSearch. unbind nulls every field that bind set, so the fields are usable only between the
 * two calls.
 */
package com.pridezo.ui.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

public class HomeFrag$$ViewBinder<T extends com.pridezo.ui.home.ui.HomeFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field in that error; every view here is mandatory.
    view = finder.findRequiredView(source, R.id.llLoadError, "field 'llLoadError'");
    target.llLoadError = finder.castView(view, R.id.llLoadError, "field 'llLoadError'");
    view = finder.findRequiredView(source, R.id.btnLoadAgain, "field 'btnLoadAgain'");
    target.btnLoadAgain = finder.castView(view, R.id.btnLoadAgain, "field 'btnLoadAgain'");
    view = finder.findRequiredView(source, R.id.rvHead, "field 'rvHead'");
    target.rvHead = finder.castView(view, R.id.rvHead, "field 'rvHead'");
    // vLine is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'goLocation'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    // The listener goes on the same view just stored in tvLocation. DebouncingOnClickListener
    // drops clicks that arrive while an earlier click is still being debounced, so rapid taps do
    // not open the city chooser twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.goLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rvClass, "field 'rvClass'");
    target.rvClass = finder.castView(view, R.id.rvClass, "field 'rvClass'");
    view = finder.findRequiredView(source, R.id.observableScrollView, "field 'observableScrollView'");
    target.observableScrollView = finder.castView(view, R.id.observableScrollView, "field 'observableScrollView'");
    view = finder.findRequiredView(source, R.id.rvCarousel, "field 'rvCarousel'");
    target.rvCarousel = finder.castView(view, R.id.rvCarousel, "field 'rvCarousel'");
    view = finder.findRequiredView(source, R.id.imbScan, "field 'imbScan'");
    target.imbScan = finder.castView(view, R.id.imbScan, "field 'imbScan'");
    view = finder.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.llRoot, "field 'llRoot'");
    // tvSearch has only a method binding and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvSearch, "method 'goSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.goSearch();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to
    // their views.
    target.llLoadError = null;
    target.btnLoadAgain = null;
    target.rvHead = null;
    target.vLine = null;
    target.tvLocation = null;
    target.swipeRefreshLayout = null;
    target.rvClass = null;
    target.observableScrollView = null;
    target.rvCarousel = null;
    target.imbScan = null;
    target.llRoot = null;
  }
}

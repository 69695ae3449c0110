/*
 * Connects the eleven view fields of the city-choosing screen to their layout views and releases
 * them again. bind looks each id up in the source through the finder and casts it to the field's
 * type, while unbind sets the same eleven fields back to null, so the two lists must change
 * together whenever a bound field is added or removed.
 */
package com.pridezo.ui.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class CityChooseActivity$$ViewBinder<T extends com.pridezo.ui.home.ui.CityChooseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: the quoted field description is what ButterKnife reports when the
   * layout lacks that id, so a missing view fails here instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.llSearchLv, "field 'llSearchLv'");
    target.llSearchLv = finder.castView(view, R.id.llSearchLv, "field 'llSearchLv'");
    view = finder.findRequiredView(source, R.id.lvCitySearch, "field 'lvCitySearch'");
    target.lvCitySearch = finder.castView(view, R.id.lvCitySearch, "field 'lvCitySearch'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.edSearchs, "field 'edSearchs'");
    target.edSearchs = finder.castView(view, R.id.edSearchs, "field 'edSearchs'");
    view = finder.findRequiredView(source, R.id.llTops, "field 'llTops'");
    target.llTops = finder.castView(view, R.id.llTops, "field 'llTops'");
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tvMidLetter, "field 'tvMidLetter'");
    target.tvMidLetter = finder.castView(view, R.id.tvMidLetter, "field 'tvMidLetter'");
    view = finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sideBar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.lvCity, "field 'lvCity'");
    target.lvCity = finder.castView(view, R.id.lvCity, "field 'lvCity'");
  }

  /**
   * Clears each field that bind set, in the same order, so the activity no longer holds its views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvSearch = null;
    target.tvCancel = null;
    target.llSearchLv = null;
    target.lvCitySearch = null;
    target.tvTitle = null;
    target.edSearchs = null;
    target.llTops = null;
    target.tvInfo = null;
    target.tvMidLetter = null;
    target.sideBar = null;
    target.lvCity = null;
  }
}

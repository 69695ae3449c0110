/*
 * Connects AllianceBusinessFrag's annotated view fields to the views in its inflated layout
 * through ButterKnife's generated-binder contract. bind looks up each id in source through the
 * Finder, casts the result to the field's declared type and stores it on the target. unbind sets
 * the same nineteen fields back to null. bind has to run before the fragment touches any of these
 * fields. Both methods cover the same fields, so no field still holds a view after unbinding.
 */
package com.pridezo.ebiz.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class AllianceBusinessFrag$$ViewBinder<T extends AllianceBusinessFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView throws with the quoted field description when the
   * id is absent from source, and castView throws when the found view is not of the field's type.
   * So a layout change that drops or retypes one of these ids fails here at bind time, not later
   * as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRigth'");
    target.btnRigth = finder.castView(view, R.id.btnRight, "field 'btnRigth'");
    view = finder.findRequiredView(source, R.id.ptrfLv, "field 'mPullListView'");
    target.mPullListView = finder.castView(view, R.id.ptrfLv, "field 'mPullListView'");
    view = finder.findRequiredView(source, R.id.tvNoDataInfo, "field 'tvNoDataInfo'");
    target.tvNoDataInfo = finder.castView(view, R.id.tvNoDataInfo, "field 'tvNoDataInfo'");
    view = finder.findRequiredView(source, R.id.drcbAllSort, "field 'btnAllSort'");
    target.btnAllSort = finder.castView(view, R.id.drcbAllSort, "field 'btnAllSort'");
    view = finder.findRequiredView(source, R.id.drcbCity, "field 'btnCity'");
    target.btnCity = finder.castView(view, R.id.drcbCity, "field 'btnCity'");
    view = finder.findRequiredView(source, R.id.drcbSequence, "field 'btnSequence'");
    target.btnSequence = finder.castView(view, R.id.drcbSequence, "field 'btnSequence'");
    // viewBg is declared as a plain View, so the found view is stored as it is, without going
    // through castView.
    view = finder.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.llDialog, "field 'llDialog'");
    target.llDialog = finder.castView(view, R.id.llDialog, "field 'llDialog'");
    view = finder.findRequiredView(source, R.id.rlBottpm, "field 'rlBottpm'");
    target.rlBottpm = finder.castView(view, R.id.rlBottpm, "field 'rlBottpm'");
    view = finder.findRequiredView(source, R.id.llCity, "field 'llCity'");
    target.llCity = finder.castView(view, R.id.llCity, "field 'llCity'");
    view = finder.findRequiredView(source, R.id.lvCityLift, "field 'lvCityLift'");
    target.lvCityLift = finder.castView(view, R.id.lvCityLift, "field 'lvCityLift'");
    view = finder.findRequiredView(source, R.id.lvCityRight, "field 'lvCityRight'");
    target.lvCityRight = finder.castView(view, R.id.lvCityRight, "field 'lvCityRight'");
    view = finder.findRequiredView(source, R.id.llAllSort, "field 'llAllSort'");
    target.llAllSort = finder.castView(view, R.id.llAllSort, "field 'llAllSort'");
    view = finder.findRequiredView(source, R.id.lvAllSortLift, "field 'lvAllSortLift'");
    target.lvAllSortLift = finder.castView(view, R.id.lvAllSortLift, "field 'lvAllSortLift'");
    view = finder.findRequiredView(source, R.id.lvAllSortRight, "field 'lvAllSortRight'");
    target.lvAllSortRight = finder.castView(view, R.id.lvAllSortRight, "field 'lvAllSortRight'");
    view = finder.findRequiredView(source, R.id.lvSequence, "field 'lvSequence'");
    target.lvSequence = finder.castView(view, R.id.lvSequence, "field 'lvSequence'");
    view = finder.findRequiredView(source, R.id.activity_title, "field 'activityTitle'");
    target.activityTitle = finder.castView(view, R.id.activity_title, "field 'activityTitle'");
    view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    view = finder.findRequiredView(source, R.id.tvSearchInfo, "field 'tvSearchInfo'");
    target.tvSearchInfo = finder.castView(view, R.id.tvSearchInfo, "field 'tvSearchInfo'");
  }

  /**
   * Drops every reference that bind set, so the fragment holds no views after its layout is
   * released. Code that runs after unbind sees all these fields as null.
   */
  @Override public void unbind(T target) {
    target.btnRigth = null;
    target.mPullListView = null;
    target.tvNoDataInfo = null;
    target.btnAllSort = null;
    target.btnCity = null;
    target.btnSequence = null;
    target.viewBg = null;
    target.llDialog = null;
    target.rlBottpm = null;
    target.llCity = null;
    target.lvCityLift = null;
    target.lvCityRight = null;
    target.llAllSort = null;
    target.lvAllSortLift = null;
    target.lvAllSortRight = null;
    target.lvSequence = null;
    target.activityTitle = null;
    target.imgbtnBack = null;
    target.tvSearchInfo = null;
  }
}

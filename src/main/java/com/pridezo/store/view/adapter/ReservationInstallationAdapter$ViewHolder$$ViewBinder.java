/*
 * Copies each view of one reservation list row into the matching field of a
 * ReservationInstallationAdapter.ViewHolder, and later clears those fields. bind looks up fifteen
 * ids in the source and assigns each result to the holder field of the same name. unbind sets the
 * same fifteen fields back to null. ButterKnife calls bind when the holder's constructor runs
 * ButterKnife.bind(this, view), so the row must already be inflated from a layout that contains
 * every id.
 */
package com.pridezo.store.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

/**
 * The type bound T lets the same binder fill a ViewHolder or any subclass of it, with the fields
 * reached directly on target.
 */
public class ReservationInstallationAdapter$ViewHolder$$ViewBinder<T extends ReservationInstallationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field follows the same two steps: findRequiredView fails with an error naming the field
   * if the id is absent, and castView turns the found View into the field's declared type. A
   * layout missing any id therefore fails here, not later when the adapter first touches the
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIsChecked, "field 'ivIsChecked'");
    target.ivIsChecked = finder.castView(view, R.id.ivIsChecked, "field 'ivIsChecked'");
    view = finder.findRequiredView(source, R.id.llIsChecked, "field 'llIsChecked'");
    target.llIsChecked = finder.castView(view, R.id.llIsChecked, "field 'llIsChecked'");
    view = finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tvOrderNum, "field 'tvOrderNum'");
    // viewLine is declared as plain View, so the found view is stored without a cast; viewLine1
    // below is handled the same way.
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tvReservationProject, "field 'tvReservationProject'");
    target.tvReservationProject = finder.castView(view, R.id.tvReservationProject, "field 'tvReservationProject'");
    view = finder.findRequiredView(source, R.id.tvReservationInstallationTime, "field 'tvReservationInstallationTime'");
    target.tvReservationInstallationTime = finder.castView(view, R.id.tvReservationInstallationTime, "field 'tvReservationInstallationTime'");
    view = finder.findRequiredView(source, R.id.tvRecommend, "field 'tvRecommend'");
    target.tvRecommend = finder.castView(view, R.id.tvRecommend, "field 'tvRecommend'");
    view = finder.findRequiredView(source, R.id.llReservationInstallationHaveTime, "field 'llReservationInstallationHaveTime'");
    target.llReservationInstallationHaveTime = finder.castView(view, R.id.llReservationInstallationHaveTime, "field 'llReservationInstallationHaveTime'");
    view = finder.findRequiredView(source, R.id.llReservationInstallationNoTime, "field 'llReservationInstallationNoTime'");
    target.llReservationInstallationNoTime = finder.castView(view, R.id.llReservationInstallationNoTime, "field 'llReservationInstallationNoTime'");
    view = finder.findRequiredView(source, R.id.tvChangeTime, "field 'tvChangeTime'");
    target.tvChangeTime = finder.castView(view, R.id.tvChangeTime, "field 'tvChangeTime'");
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.viewLine1, "field 'viewLine1'");
    target.viewLine1 = view;
    view = finder.findRequiredView(source, R.id.tvHasReservationName, "field 'tvHasReservationName'");
    target.tvHasReservationName = finder.castView(view, R.id.tvHasReservationName, "field 'tvHasReservationName'");
    view = finder.findRequiredView(source, R.id.tvGetTime, "field 'tvGetTime'");
    target.tvGetTime = finder.castView(view, R.id.tvGetTime, "field 'tvGetTime'");
    view = finder.findRequiredView(source, R.id.ivScan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.ivScan, "field 'ivScan'");
  }

  /**
   * Nulls exactly the fields that bind set, so the holder keeps no reference to the row's views
   * once unbound.
   */
  @Override public void unbind(T target) {
    target.ivIsChecked = null;
    target.llIsChecked = null;
    target.tvOrderNum = null;
    target.viewLine = null;
    target.tvReservationProject = null;
    target.tvReservationInstallationTime = null;
    target.tvRecommend = null;
    target.llReservationInstallationHaveTime = null;
    target.llReservationInstallationNoTime = null;
    target.tvChangeTime = null;
    target.tvSubmit = null;
    target.viewLine1 = null;
    target.tvHasReservationName = null;
    target.tvGetTime = null;
    target.ivScan = null;
  }
}

/*
 * Assigns the tab layout and the view pager of AppointmentTimeActivity by resource id, and fails
 * if either view is missing or has the wrong type. unbind sets both fields back to null, so these
 * ids must keep matching the activity's @Bind annotations.
 */
package com.pridezo.ehome.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class AppointmentTimeActivity$$ViewBinder<T extends AppointmentTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tblTab, "field 'tblTab'");
    target.tblTab = finder.castView(view, R.id.tblTab, "field 'tblTab'");
    view = finder.findRequiredView(source, R.id.vpTime, "field 'vpTime'");
    target.vpTime = finder.castView(view, R.id.vpTime, "field 'vpTime'");
  }

  @Override public void unbind(T target) {
    target.tblTab = null;
    target.vpTime = null;
  }
}

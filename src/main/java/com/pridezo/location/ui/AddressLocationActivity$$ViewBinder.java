/*
 * Wires AddressLocationActivity's view fields to its layout and releases them again. bind looks up
 * each of nine ids in the source, casts the view to the field's declared type and stores it on the
 * target. unbind sets the same nine fields back to null, so bind has to run before the activity
 * touches these fields and unbind after it stops using them.
 */
package com.pridezo.location.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.pridezo.common.widgets.DrawableCenterTextView;
import com.pridezo.ui.R;

public class AddressLocationActivity$$ViewBinder<T extends AddressLocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports a missing id as an error rather than returning null, and the quoted
   * text names the field in that message; castView then converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvArea, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tvArea, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tvAddressSearch, "field 'tvAddressSearch'");
    target.tvAddressSearch = finder.castView(view, R.id.tvAddressSearch, "field 'tvAddressSearch'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.ivPosition, "field 'ivPosition'");
    target.ivPosition = finder.castView(view, R.id.ivPosition, "field 'ivPosition'");
    view = finder.findRequiredView(source, R.id.lvAddress, "field 'lvAddress'");
    target.lvAddress = finder.castView(view, R.id.lvAddress, "field 'lvAddress'");
    // The layout id activity_location is stored in the camel-case field activityLocation, and the
    // message text uses the field name.
    view = finder.findRequiredView(source, R.id.activity_location, "field 'activityLocation'");
    target.activityLocation = finder.castView(view, R.id.activity_location, "field 'activityLocation'");
    view = finder.findRequiredView(source, R.id.ivLocal, "field 'ivLocal'");
    target.ivLocal = finder.castView(view, R.id.ivLocal, "field 'ivLocal'");
  }

  /**
   * Clears every field bind assigned, in the same order, so the activity no longer keeps
   * references to the views.
   */
  @Override public void unbind(T target) {
    target.tvCity = null;
    target.tvArea = null;
    target.tvBack = null;
    target.tvAddressSearch = null;
    target.bmapView = null;
    target.ivPosition = null;
    target.lvAddress = null;
    target.activityLocation = null;
    target.ivLocal = null;
  }
}

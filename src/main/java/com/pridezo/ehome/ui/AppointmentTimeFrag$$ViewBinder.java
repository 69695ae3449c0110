/*
 * Wires the views of AppointmentTimeFrag for ButterKnife. bind looks up each required view in
 * source by its resource id, casts it to the field's type and stores it in the matching target
 * field. unbind sets the same five fields back to null. The quoted field names only label the
 * error raised when a required view is missing, so they should match the target's fields.
 */
package com.pridezo.ehome.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class AppointmentTimeFrag$$ViewBinder<T extends com.pridezo.ehome.ui.AppointmentTimeFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTap1, "field 'tvTap1'");
    target.tvTap1 = finder.castView(view, R.id.tvTap1, "field 'tvTap1'");
    view = finder.findRequiredView(source, R.id.tvTap2, "field 'tvTap2'");
    target.tvTap2 = finder.castView(view, R.id.tvTap2, "field 'tvTap2'");
    view = finder.findRequiredView(source, R.id.gvGridView, "field 'gvGridView'");
    target.gvGridView = finder.castView(view, R.id.gvGridView, "field 'gvGridView'");
    view = finder.findRequiredView(source, R.id.llEmptyView, "field 'llEmptyView'");
    target.llEmptyView = finder.castView(view, R.id.llEmptyView, "field 'llEmptyView'");
    view = finder.findRequiredView(source, R.id.llGridView, "field 'llGridView'");
    target.llGridView = finder.castView(view, R.id.llGridView, "field 'llGridView'");
  }

  @Override public void unbind(T target) {
    target.tvTap1 = null;
    target.tvTap2 = null;
    target.gvGridView = null;
    target.llEmptyView = null;
    target.llGridView = null;
  }
}

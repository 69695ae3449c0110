/*
 * Binds the five views of the payment result screen into the activity's fields and clears them
 * again. bind finds each id in the source with findRequiredView, so a missing id fails at bind
 * time rather than leaving a null field, then casts the view to the field's declared type. unbind
 * sets every field back to null, so the activity must not touch these views after unbinding.
 */
package com.pridezo.store.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class NewPaySuccessActivity$$ViewBinder<T extends NewPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvOrderFee, "field 'tvOrderFee'");
    target.tvOrderFee = finder.castView(view, R.id.tvOrderFee, "field 'tvOrderFee'");
    view = finder.findRequiredView(source, R.id.tvSuccessType, "field 'tvSuccessType'");
    target.tvSuccessType = finder.castView(view, R.id.tvSuccessType, "field 'tvSuccessType'");
    view = finder.findRequiredView(source, R.id.tvPayType, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tvPayType, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.btnAppointInstall, "field 'btnAppointInstall'");
    target.btnAppointInstall = finder.castView(view, R.id.btnAppointInstall, "field 'btnAppointInstall'");
    view = finder.findRequiredView(source, R.id.tvMyOrder, "field 'tvMyOrder'");
    target.tvMyOrder = finder.castView(view, R.id.tvMyOrder, "field 'tvMyOrder'");
  }

  /**
   * Nulls the same five fields that bind filled, releasing the views.
   */
  @Override public void unbind(T target) {
    target.tvOrderFee = null;
    target.tvSuccessType = null;
    target.tvPayType = null;
    target.btnAppointInstall = null;
    target.tvMyOrder = null;
  }
}

/*
 * Binds the activity's view fields for Butter Knife. bind looks up each required view by its
 * resource id in the given source, casts it to the field's type and stores it on the target.
 * unbind clears the same eight fields so the activity no longer holds the views.
 */
package com.pridezo.ui.order.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class OrderListActivity$$ViewBinder<T extends com.pridezo.ui.order.ui.OrderListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without any of these ids fails here, and the quoted
   * field name goes into that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // The pull-to-refresh list field is bound from the elExpandableListView id, not from an id
    // that matches its own name.
    view = finder.findRequiredView(source, R.id.elExpandableListView, "field 'ptrExpandableListView'");
    target.ptrExpandableListView = finder.castView(view, R.id.elExpandableListView, "field 'ptrExpandableListView'");
    view = finder.findRequiredView(source, R.id.tvNull, "field 'tvNull'");
    target.tvNull = finder.castView(view, R.id.tvNull, "field 'tvNull'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.llUnLogin, "field 'llUnLogin'");
    target.llUnLogin = finder.castView(view, R.id.llUnLogin, "field 'llUnLogin'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.imgbtnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ptrExpandableListView = null;
    target.tvNull = null;
    target.btnLogin = null;
    target.llUnLogin = null;
    target.title = null;
  }
}

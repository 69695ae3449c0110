/*
 * Binds and releases the eight view fields of an OrderFrag. bind looks up each required view by
 * its resource id in the given source and casts it to the field's type. unbind sets the same
 * fields back to null, so the fragment holds no views after its layout is gone. The string passed
 * with each lookup names the field and is the description ButterKnife uses in its error when a
 * view is missing or has the wrong type.
 */
package com.pridezo.ui.order.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshExpandableListView;

public class OrderFrag$$ViewBinder<T extends com.pridezo.ui.order.ui.OrderFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // The layout id elExpandableListView is paired with the field ptrExpandableListView, so the id
    // and the field name differ here and any renaming must keep this pairing.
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

  /**
   * Clears the same eight fields that bind assigns; OrderFrag reaches this through
   * ButterKnife.unbind in onDestroyView.
   */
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

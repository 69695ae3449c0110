/*
 * Connects the arrears-detail layout to ArrearageBillDetailActivity. bind finds each required view
 * by id, casts it and stores it in the matching field, and routes debounced taps on tvRight to
 * hisClick. unbind nulls every one of those fields.
 */
package com.pridezo.epay.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

public class ArrearageBillDetailActivity$$ViewBinder<T extends ArrearageBillDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMonryDesc, "field 'tvMonryDesc'");
    target.tvMonryDesc = finder.castView(view, R.id.tvMonryDesc, "field 'tvMonryDesc'");
    // The layout id dtMoney fills the field tvMoney, and the description names the field, so a
    // missing-view error points at tvMoney.
    view = finder.findRequiredView(source, R.id.dtMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.dtMoney, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tvOrderNumber, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tvOrderNumber, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.elDetail, "field 'elDetail'");
    target.elDetail = finder.castView(view, R.id.elDetail, "field 'elDetail'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'hisClick'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // This debounce runs before the fast-click check inside hisClick, so a repeated tap must pass
    // both filters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hisClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.llLoading, "field 'llLoading'");
  }

  @Override
  public void unbind(T target) {
    target.tvMonryDesc = null;
    target.tvMoney = null;
    target.tvOrderNumber = null;
    target.elDetail = null;
    target.tvRight = null;
    target.llLoading = null;
  }
}

/*
 * Connects the refund details screen's four annotated view fields. bind finds each view by
 * resource id in the given source and casts it to the field's type. unbind clears those same
 * fields.
 */
package com.pridezo.ebiz.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class RefundDetailsActivity$$ViewBinder<T extends com.pridezo.ebiz.ui.order.RefundDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and its cast must use the same id. The string names the field in the error
    // raised when a required view is missing.
    view = finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.llLoading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.tvVendorName, "field 'tvVendorName'");
    target.tvVendorName = finder.castView(view, R.id.tvVendorName, "field 'tvVendorName'");
    view = finder.findRequiredView(source, R.id.tvBillTotalMoney, "field 'tvBillTotalMoney'");
    target.tvBillTotalMoney = finder.castView(view, R.id.tvBillTotalMoney, "field 'tvBillTotalMoney'");
    view = finder.findRequiredView(source, R.id.lvRefund, "field 'lvRefund'");
    target.lvRefund = finder.castView(view, R.id.lvRefund, "field 'lvRefund'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so a view added to bind needs a matching line here.
    target.llLoading = null;
    target.tvVendorName = null;
    target.tvBillTotalMoney = null;
    target.lvRefund = null;
  }
}

/*
 * Copies the pay screen's views into the fields of a PayActivity and clears them again. bind looks
 * up each view by its layout id through the ButterKnife Finder, casts it to the field's declared
 * type and assigns it. unbind sets the same fields back to null, so the activity no longer holds
 * the views. Every lookup is required, so a layout missing any of these ids makes bind fail
 * instead of leaving a null field.
 */
package com.pridezo.ebiz.ui.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

/**
 * T is any PayActivity or subclass of it. The binder writes straight into the activity's
 * package-private fields, which only works because both classes are in the same package.
 */
public class PayActivity$$ViewBinder<T extends com.pridezo.ebiz.ui.pay.PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder searches source for each view. The text passed with each id names the field in the
   * error raised when the view is absent or cannot be cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field uses the same two steps on the shared local view: first a required lookup, then a
    // cast to the type of the field being assigned. The cast's result type is inferred from that
    // assignment.
    view = finder.findRequiredView(source, R.id.tvVendorName, "field 'tvVendorName'");
    target.tvVendorName = finder.castView(view, R.id.tvVendorName, "field 'tvVendorName'");
    view = finder.findRequiredView(source, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tvBonusMoney, "field 'tvBonusMoney'");
    target.tvBonusMoney = finder.castView(view, R.id.tvBonusMoney, "field 'tvBonusMoney'");
    view = finder.findRequiredView(source, R.id.tvGainedBonus, "field 'tvGainedBonus'");
    target.tvGainedBonus = finder.castView(view, R.id.tvGainedBonus, "field 'tvGainedBonus'");
    view = finder.findRequiredView(source, R.id.tvReturnPercent, "field 'tvReturnPercent'");
    target.tvReturnPercent = finder.castView(view, R.id.tvReturnPercent, "field 'tvReturnPercent'");
    view = finder.findRequiredView(source, R.id.imgCashLeft, "field 'imgCashLeft'");
    target.imgCashLeft = finder.castView(view, R.id.imgCashLeft, "field 'imgCashLeft'");
    view = finder.findRequiredView(source, R.id.imgWeixinLeft, "field 'imgWeixinLeft'");
    target.imgWeixinLeft = finder.castView(view, R.id.imgWeixinLeft, "field 'imgWeixinLeft'");
    view = finder.findRequiredView(source, R.id.imgAlipayLeft, "field 'imgAlipayLeft'");
    target.imgAlipayLeft = finder.castView(view, R.id.imgAlipayLeft, "field 'imgAlipayLeft'");
    view = finder.findRequiredView(source, R.id.cbCash, "field 'cbCash'");
    target.cbCash = finder.castView(view, R.id.cbCash, "field 'cbCash'");
    view = finder.findRequiredView(source, R.id.imgCash, "field 'imgCash'");
    target.imgCash = finder.castView(view, R.id.imgCash, "field 'imgCash'");
    view = finder.findRequiredView(source, R.id.rlCash, "field 'rlCash'");
    target.rlCash = finder.castView(view, R.id.rlCash, "field 'rlCash'");
    // vLine1 and vLine2 are declared as plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.vLine1, "field 'vLine1'");
    target.vLine1 = view;
    view = finder.findRequiredView(source, R.id.vLine2, "field 'vLine2'");
    target.vLine2 = view;
    view = finder.findRequiredView(source, R.id.cbWeixinPay, "field 'cbWeixinPay'");
    target.cbWeixinPay = finder.castView(view, R.id.cbWeixinPay, "field 'cbWeixinPay'");
    view = finder.findRequiredView(source, R.id.imgWeixinPay, "field 'imgWeixinPay'");
    target.imgWeixinPay = finder.castView(view, R.id.imgWeixinPay, "field 'imgWeixinPay'");
    view = finder.findRequiredView(source, R.id.rlWeixinPay, "field 'rlWeixinPay'");
    target.rlWeixinPay = finder.castView(view, R.id.rlWeixinPay, "field 'rlWeixinPay'");
    view = finder.findRequiredView(source, R.id.cbAlipay, "field 'cbAlipay'");
    target.cbAlipay = finder.castView(view, R.id.cbAlipay, "field 'cbAlipay'");
    view = finder.findRequiredView(source, R.id.imgAlipay, "field 'imgAlipay'");
    target.imgAlipay = finder.castView(view, R.id.imgAlipay, "field 'imgAlipay'");
    view = finder.findRequiredView(source, R.id.rlAlipay, "field 'rlAlipay'");
    target.rlAlipay = finder.castView(view, R.id.rlAlipay, "field 'rlAlipay'");
    view = finder.findRequiredView(source, R.id.cbYue, "field 'cbYue'");
    target.cbYue = finder.castView(view, R.id.cbYue, "field 'cbYue'");
    // The found views must be instances of the project's SwitchView and ClearEditText classes for
    // these casts to succeed.
    view = finder.findRequiredView(source, R.id.switchView, "field 'switchView'");
    target.switchView = finder.castView(view, R.id.switchView, "field 'switchView'");
    view = finder.findRequiredView(source, R.id.edUsedBonus, "field 'edUsedBonus'");
    target.edUsedBonus = finder.castView(view, R.id.edUsedBonus, "field 'edUsedBonus'");
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tvTotalFee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tvTotalFee, "field 'tvTotalFee'");
    // btnConfirmPay and the three payment rows found here are the views PayActivity later
    // registers itself on as click listener.
    view = finder.findRequiredView(source, R.id.btnConfirmPay, "field 'btnConfirmPay'");
    target.btnConfirmPay = finder.castView(view, R.id.btnConfirmPay, "field 'btnConfirmPay'");
    view = finder.findRequiredView(source, R.id.rlCoupon, "field 'rlCoupon'");
    target.rlCoupon = finder.castView(view, R.id.rlCoupon, "field 'rlCoupon'");
    view = finder.findRequiredView(source, R.id.tvNotCanfan, "field 'tvNotCanfan'");
    target.tvNotCanfan = finder.castView(view, R.id.tvNotCanfan, "field 'tvNotCanfan'");
    view = finder.findRequiredView(source, R.id.llDeduct, "field 'llDeduct'");
    target.llDeduct = finder.castView(view, R.id.llDeduct, "field 'llDeduct'");
    view = finder.findRequiredView(source, R.id.tvDeduct, "field 'tvDeduct'");
    target.tvDeduct = finder.castView(view, R.id.tvDeduct, "field 'tvDeduct'");
    view = finder.findRequiredView(source, R.id.tvDescribe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tvDescribe, "field 'tvDescribe'");
  }

  /**
   * Nulls every field that bind assigned, in the same order. A field added to bind without a
   * matching line here would keep its view reference after unbind.
   */
  @Override public void unbind(T target) {
    target.tvVendorName = null;
    target.tvTotalMoney = null;
    target.tvBonusMoney = null;
    target.tvGainedBonus = null;
    target.tvReturnPercent = null;
    target.imgCashLeft = null;
    target.imgWeixinLeft = null;
    target.imgAlipayLeft = null;
    target.cbCash = null;
    target.imgCash = null;
    target.rlCash = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.cbWeixinPay = null;
    target.imgWeixinPay = null;
    target.rlWeixinPay = null;
    target.cbAlipay = null;
    target.imgAlipay = null;
    target.rlAlipay = null;
    target.cbYue = null;
    target.switchView = null;
    target.edUsedBonus = null;
    target.tvBalance = null;
    target.tvTotalFee = null;
    target.btnConfirmPay = null;
    target.rlCoupon = null;
    target.tvNotCanfan = null;
    target.llDeduct = null;
    target.tvDeduct = null;
    target.tvDescribe = null;
  }
}

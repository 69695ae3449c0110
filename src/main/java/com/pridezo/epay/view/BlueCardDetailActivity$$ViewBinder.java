/*
 * Binds BlueCardDetailActivity's view fields to views found by id in source, and clears them
 * again. bind looks up each id with findRequiredView, casts the view to the field's type and
 * stores it on the target. The cancel and pay buttons also get debouncing click listeners that
 * forward to target.onClick. unbind nulls every field that bind assigned, so the target's view
 * fields are usable only between the two calls.
 */
package com.pridezo.epay.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder serve the activity and its subclasses. Direct field access
 * works because the binder sits in the same package and none of the fields is private.
 */
public class BlueCardDetailActivity$$ViewBinder<T extends BlueCardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each assignment must take its value from the lookup
    // directly before it.
    View view;
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtType, "field 'dtType'");
    target.dtType = finder.castView(view, com.pridezo.ui.R.id.dtType, "field 'dtType'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtOrderStatus, "field 'dtOrderStatus'");
    target.dtOrderStatus = finder.castView(view, com.pridezo.ui.R.id.dtOrderStatus, "field 'dtOrderStatus'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtLocalOrderNo, "field 'dtLocalOrderNo'");
    target.dtLocalOrderNo = finder.castView(view, com.pridezo.ui.R.id.dtLocalOrderNo, "field 'dtLocalOrderNo'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtPaymentMoney, "field 'dtPaymentMoney'");
    target.dtPaymentMoney = finder.castView(view, com.pridezo.ui.R.id.dtPaymentMoney, "field 'dtPaymentMoney'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtBuyGasCount, "field 'dtBuyGasCount'");
    target.dtBuyGasCount = finder.castView(view, com.pridezo.ui.R.id.dtBuyGasCount, "field 'dtBuyGasCount'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtGasDes, "field 'dtGasDes'");
    target.dtGasDes = finder.castView(view, com.pridezo.ui.R.id.dtGasDes, "field 'dtGasDes'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtGasCountMoney, "field 'dtGasCountMoney'");
    target.dtGasCountMoney = finder.castView(view, com.pridezo.ui.R.id.dtGasCountMoney, "field 'dtGasCountMoney'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtCouponMoney, "field 'dtCouponMoney'");
    target.dtCouponMoney = finder.castView(view, com.pridezo.ui.R.id.dtCouponMoney, "field 'dtCouponMoney'");
    // viewLine, viewShade and nullView are declared as plain View, so they are stored without
    // castView.
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.viewLine, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtWalletMoney, "field 'dtWalletMoney'");
    target.dtWalletMoney = finder.castView(view, com.pridezo.ui.R.id.dtWalletMoney, "field 'dtWalletMoney'");
    // The id is dtPaid but the field is dtpPaid, and the quoted text names the field, so a failure
    // message points at the Java member.
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtPaid, "field 'dtpPaid'");
    target.dtpPaid = finder.castView(view, com.pridezo.ui.R.id.dtPaid, "field 'dtpPaid'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtOrderDateTime, "field 'dtOrderDateTime'");
    target.dtOrderDateTime = finder.castView(view, com.pridezo.ui.R.id.dtOrderDateTime, "field 'dtOrderDateTime'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtCodeId, "field 'dtCodeId'");
    target.dtCodeId = finder.castView(view, com.pridezo.ui.R.id.dtCodeId, "field 'dtCodeId'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtUserName, "field 'dtUserName'");
    target.dtUserName = finder.castView(view, com.pridezo.ui.R.id.dtUserName, "field 'dtUserName'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.dtUserAddress, "field 'dtUserAddress'");
    target.dtUserAddress = finder.castView(view, com.pridezo.ui.R.id.dtUserAddress, "field 'dtUserAddress'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, com.pridezo.ui.R.id.tvLocation, "field 'tvLocation'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.svLoading, "field 'svLoading'");
    target.svLoading = finder.castView(view, com.pridezo.ui.R.id.svLoading, "field 'svLoading'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.viewShade, "field 'viewShade'");
    target.viewShade = view;
    // The description mentions both the field and onClick because this view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.btnCancal, "field 'btnCancal' and method 'onClick'");
    target.btnCancal = finder.castView(view, com.pridezo.ui.R.id.btnCancal, "field 'btnCancal'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has
    // finished dispatching, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Wired the same way as the cancel button. Both forward to the single onClick, which switches
    // on the view id.
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.btnPay, "field 'btnPay' and method 'onClick'");
    target.btnPay = finder.castView(view, com.pridezo.ui.R.id.btnPay, "field 'btnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.rlBottonMenu, "field 'rlBottonMenu'");
    target.rlBottonMenu = finder.castView(view, com.pridezo.ui.R.id.rlBottonMenu, "field 'rlBottonMenu'");
    // The back button gets no listener here; the activity attaches its own in initViewsAndEvents.
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = finder.castView(view, com.pridezo.ui.R.id.imgbtnBack, "field 'imgbtnBack'");
    view = finder.findRequiredView(source, com.pridezo.ui.R.id.nullView, "field 'nullView'");
    target.nullView = view;
  }

  @Override
  public void unbind(T target) {
    target.dtType = null;
    target.dtOrderStatus = null;
    target.dtLocalOrderNo = null;
    target.dtPaymentMoney = null;
    target.dtBuyGasCount = null;
    target.dtGasDes = null;
    target.dtGasCountMoney = null;
    target.dtCouponMoney = null;
    target.viewLine = null;
    target.dtWalletMoney = null;
    target.dtpPaid = null;
    target.dtOrderDateTime = null;
    target.dtCodeId = null;
    target.dtUserName = null;
    target.dtUserAddress = null;
    target.tvLocation = null;
    target.svLoading = null;
    target.viewShade = null;
    target.btnCancal = null;
    target.btnPay = null;
    target.rlBottonMenu = null;
    target.imgbtnBack = null;
    target.nullView = null;
  }
}

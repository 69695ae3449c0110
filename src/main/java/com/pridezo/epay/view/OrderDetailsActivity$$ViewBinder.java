/*
 * Connects an OrderDetailsActivity to the views of its layout for the ButterKnife library. bind
 * looks up each view by id in source through the given Finder and stores it in the matching field
 * of the target, cast to the field's declared type where that type is not plain View. It also
 * attaches click listeners that forward the cancel and pay buttons to the activity's cancalClick
 * and payClick. unbind clears the same fields, so bind must have run before any of those fields is
 * read.
 */
package com.pridezo.epay.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View local is reused for every lookup; each pair of lines finds a view and then
        // assigns it, and a missing id ends the binding at that pair with an exception.
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field in that error; castView likewise throws, naming the field, when the view is not of
        // the field's type.
        view = finder.findRequiredView(source, R.id.dtOrderStatus, "field 'dtOrderStatus'");
        target.dtOrderStatus = finder.castView(view, R.id.dtOrderStatus, "field 'dtOrderStatus'");
        view = finder.findRequiredView(source, R.id.dtLocalOrderNo, "field 'dtLocalOrderNo'");
        target.dtLocalOrderNo = finder.castView(view, R.id.dtLocalOrderNo, "field 'dtLocalOrderNo'");
        view = finder.findRequiredView(source, R.id.dtPaymentMoney, "field 'dtPaymentMoney'");
        target.dtPaymentMoney = finder.castView(view, R.id.dtPaymentMoney, "field 'dtPaymentMoney'");
        view = finder.findRequiredView(source, R.id.dtCouponMoney, "field 'dtCouponMoney'");
        target.dtCouponMoney = finder.castView(view, R.id.dtCouponMoney, "field 'dtCouponMoney'");
        view = finder.findRequiredView(source, R.id.dtWalletMoney, "field 'dtWalletMoney'");
        target.dtWalletMoney = finder.castView(view, R.id.dtWalletMoney, "field 'dtWalletMoney'");
        view = finder.findRequiredView(source, R.id.dtPaid, "field 'dtPaid'");
        target.dtPaid = finder.castView(view, R.id.dtPaid, "field 'dtPaid'");
        view = finder.findRequiredView(source, R.id.dtType, "field 'dtType'");
        target.dtType = finder.castView(view, R.id.dtType, "field 'dtType'");
        view = finder.findRequiredView(source, R.id.dtOrderDateTime, "field 'dtOrderDateTime'");
        target.dtOrderDateTime = finder.castView(view, R.id.dtOrderDateTime, "field 'dtOrderDateTime'");
        view = finder.findRequiredView(source, R.id.dtCodeId, "field 'dtCodeId'");
        target.dtCodeId = finder.castView(view, R.id.dtCodeId, "field 'dtCodeId'");
        view = finder.findRequiredView(source, R.id.dtUserName, "field 'dtUserName'");
        target.dtUserName = finder.castView(view, R.id.dtUserName, "field 'dtUserName'");
        view = finder.findRequiredView(source, R.id.dtMarketMoney, "field 'dtMarketMoney'");
        target.dtMarketMoney = finder.castView(view, R.id.dtMarketMoney, "field 'dtMarketMoney'");
        view = finder.findRequiredView(source, R.id.dtUserAddress, "field 'dtUserAddress'");
        target.dtUserAddress = finder.castView(view, R.id.dtUserAddress, "field 'dtUserAddress'");
        view = finder.findRequiredView(source, R.id.viewShade, "field 'viewShade'");
        // Fields declared as plain View need no cast, so the found view is assigned directly.
        target.viewShade = view;
        view = finder.findRequiredView(source, R.id.viewLineAddress, "field 'viewLineAddress'");
        target.viewLineAddress = view;
        view = finder.findRequiredView(source, R.id.rlBottonMenu, "field 'rlBottonMenu'");
        target.rlBottonMenu = finder.castView(view, R.id.rlBottonMenu, "field 'rlBottonMenu'");
        view = finder.findRequiredView(source, R.id.svLoading, "field 'svLoading'");
        target.svLoading = finder.castView(view, R.id.svLoading, "field 'svLoading'");
        view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.viewLineMarket, "field 'viewLineMarket'");
        target.viewLineMarket = view;
        view = finder.findRequiredView(source, R.id.viewWalletMoney, "field 'viewWalletMoney'");
        target.viewWalletMoney = view;
        view = finder.findRequiredView(source, R.id.lvOrderDetail, "field 'lvOrderDetail'");
        target.lvOrderDetail = finder.castView(view, R.id.lvOrderDetail, "field 'lvOrderDetail'");
        view = finder.findRequiredView(source, R.id.llOrderDetails, "field 'llOrderDetails'");
        target.llOrderDetails = finder.castView(view, R.id.llOrderDetails, "field 'llOrderDetails'");
        // The two buttons have no fields: their views are only used to attach listeners, and the
        // quoted text names the target method instead of a field.
        view = finder.findRequiredView(source, R.id.btnCancal, "method 'cancalClick'");
        // DebouncingOnClickListener ignores clicks that arrive right after one has been handled,
        // so a fast double tap reaches cancalClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancalClick();
            }
        });
        // Same lookup and debounced listener as for the cancel button, forwarding to payClick.
        view = finder.findRequiredView(source, R.id.btnPay, "method 'payClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.payClick();
            }
        });
    }

    /**
     * Nulls every field that bind set, in the same order; the two button listeners stay attached
     * because no field refers to those buttons.
     */
    @Override
    public void unbind(T target) {
        target.dtOrderStatus = null;
        target.dtLocalOrderNo = null;
        target.dtPaymentMoney = null;
        target.dtCouponMoney = null;
        target.dtWalletMoney = null;
        target.dtPaid = null;
        target.dtType = null;
        target.dtOrderDateTime = null;
        target.dtCodeId = null;
        target.dtUserName = null;
        target.dtMarketMoney = null;
        target.dtUserAddress = null;
        target.viewShade = null;
        target.viewLineAddress = null;
        target.rlBottonMenu = null;
        target.svLoading = null;
        target.viewLine = null;
        target.viewLineMarket = null;
        target.viewWalletMoney = null;
        target.lvOrderDetail = null;
        target.llOrderDetails = null;
    }
}

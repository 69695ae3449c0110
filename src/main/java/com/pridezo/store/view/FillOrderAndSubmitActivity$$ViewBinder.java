/*
 * Connects each annotated field of FillOrderAndSubmitActivity to its view in the inflated layout,
 * and wires five of those views to the activity's click methods. bind looks up every id in source
 * through the ButterKnife finder, casts the result to the field's type and stores it on the
 * target. The quoted strings only label the field or method in the exception raised when a view is
 * missing or has the wrong type. unbind clears the same 45 fields, so bind needs the layout
 * already set on source, and after unbind every one of these fields reads null.
 */
package com.pridezo.store.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

/**
 * The bound fields are read and written directly, so they must stay non-private in the activity,
 * and this class must stay in the same package. The type bound lets a subclass of the activity
 * reuse this binder.
 */
public class FillOrderAndSubmitActivity$$ViewBinder<T extends FillOrderAndSubmitActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, with the quoted description in its message, when source has no view
     * with the id. A layout edit that drops any id used here therefore makes binding fail instead
     * of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each click listener below is attached to the view
        // the local holds at that moment, before it is reassigned to the next lookup.
        View view;
        view = finder.findRequiredView(source, R.id.llFillOrder, "field 'llFillOrder'");
        // castView takes its target type from the field it is assigned to, so changing a field's
        // declared type in the activity changes the cast here too. If the layout view is of
        // another type, binding fails at this point.
        target.llFillOrder = finder.castView(view, R.id.llFillOrder, "field 'llFillOrder'");
        view = finder.findRequiredView(source, R.id.ivUserAddress, "field 'ivUserAddress'");
        target.ivUserAddress = finder.castView(view, R.id.ivUserAddress, "field 'ivUserAddress'");
        view = finder.findRequiredView(source, R.id.tvAddAddress, "field 'tvAddAddress'");
        target.tvAddAddress = finder.castView(view, R.id.tvAddAddress, "field 'tvAddAddress'");
        view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tvUserPhoneNum, "field 'tvUserPhoneNum'");
        target.tvUserPhoneNum = finder.castView(view, R.id.tvUserPhoneNum, "field 'tvUserPhoneNum'");
        view = finder.findRequiredView(source, R.id.tvUserDetailAddress, "field 'tvUserDetailAddress'");
        target.tvUserDetailAddress = finder.castView(view, R.id.tvUserDetailAddress, "field 'tvUserDetailAddress'");
        view = finder.findRequiredView(source, R.id.ivArrowInAddress, "field 'ivArrowInAddress'");
        target.ivArrowInAddress = finder.castView(view, R.id.ivArrowInAddress, "field 'ivArrowInAddress'");
        // The description names both the field and the click method, so a missing
        // rlChooseOrAddAddress is reported against both bindings.
        view = finder.findRequiredView(source, R.id.rlChooseOrAddAddress, "field 'rlChooseOrAddAddress' and method 'setRlChooseOrAddAddress'");
        target.rlChooseOrAddAddress = finder.castView(view, R.id.rlChooseOrAddAddress, "field 'rlChooseOrAddAddress'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until its reset
        // has been posted to the main thread. doClick then forwards to the activity method, and
        // the view argument is not used.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                // The activity's handler asks the presenter to choose an address and then records
                // a tracking event.
                target.setRlChooseOrAddAddress();
            }
        });
        view = finder.findRequiredView(source, R.id.lvGoods, "field 'lvGoods'");
        target.lvGoods = finder.castView(view, R.id.lvGoods, "field 'lvGoods'");
        view = finder.findRequiredView(source, R.id.tvCheckMore, "field 'tvCheckMore'");
        target.tvCheckMore = finder.castView(view, R.id.tvCheckMore, "field 'tvCheckMore'");
        view = finder.findRequiredView(source, R.id.llCheckMore, "field 'llCheckMore'");
        target.llCheckMore = finder.castView(view, R.id.llCheckMore, "field 'llCheckMore'");
        // dtCouponId is both stored as a field and used as the click target for selectCoupon.
        view = finder.findRequiredView(source, R.id.dtCouponId, "field 'dtCouponId' and method 'selectCoupon'");
        target.dtCouponId = finder.castView(view, R.id.dtCouponId, "field 'dtCouponId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.selectCoupon();
            }
        });
        view = finder.findRequiredView(source, R.id.dtWallet, "field 'dtWallet'");
        target.dtWallet = finder.castView(view, R.id.dtWallet, "field 'dtWallet'");
        view = finder.findRequiredView(source, R.id.svWallet, "field 'svWallet'");
        target.svWallet = finder.castView(view, R.id.svWallet, "field 'svWallet'");
        view = finder.findRequiredView(source, R.id.rlWallet, "field 'rlWallet'");
        target.rlWallet = finder.castView(view, R.id.rlWallet, "field 'rlWallet'");
        view = finder.findRequiredView(source, R.id.cetWallet, "field 'cetWallet'");
        target.cetWallet = finder.castView(view, R.id.cetWallet, "field 'cetWallet'");
        view = finder.findRequiredView(source, R.id.tvWantPayLeft, "field 'tvWantPayLeft'");
        target.tvWantPayLeft = finder.castView(view, R.id.tvWantPayLeft, "field 'tvWantPayLeft'");
        view = finder.findRequiredView(source, R.id.tvWallet, "field 'tvWallet'");
        target.tvWallet = finder.castView(view, R.id.tvWallet, "field 'tvWallet'");
        view = finder.findRequiredView(source, R.id.tvWalletRight, "field 'tvWalletRight'");
        target.tvWalletRight = finder.castView(view, R.id.tvWalletRight, "field 'tvWalletRight'");
        view = finder.findRequiredView(source, R.id.rlWalletInput, "field 'rlWalletInput'");
        target.rlWalletInput = finder.castView(view, R.id.rlWalletInput, "field 'rlWalletInput'");
        view = finder.findRequiredView(source, R.id.llPay, "field 'llPay'");
        target.llPay = finder.castView(view, R.id.llPay, "field 'llPay'");
        view = finder.findRequiredView(source, R.id.tvBillName, "field 'tvBillName'");
        target.tvBillName = finder.castView(view, R.id.tvBillName, "field 'tvBillName'");
        view = finder.findRequiredView(source, R.id.tvBillInfo, "field 'tvBillInfo'");
        target.tvBillInfo = finder.castView(view, R.id.tvBillInfo, "field 'tvBillInfo'");
        view = finder.findRequiredView(source, R.id.imgRight, "field 'imgRight'");
        target.imgRight = finder.castView(view, R.id.imgRight, "field 'imgRight'");
        // The invoice row forwards to selectBill, which asks the presenter to choose an invoice.
        view = finder.findRequiredView(source, R.id.rlBill, "field 'rlBill' and method 'selectBill'");
        target.rlBill = finder.castView(view, R.id.rlBill, "field 'rlBill'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.selectBill();
            }
        });
        view = finder.findRequiredView(source, R.id.tvSign, "field 'tvSign'");
        target.tvSign = finder.castView(view, R.id.tvSign, "field 'tvSign'");
        view = finder.findRequiredView(source, R.id.tvGoodsMoney, "field 'tvGoodsMoney'");
        target.tvGoodsMoney = finder.castView(view, R.id.tvGoodsMoney, "field 'tvGoodsMoney'");
        view = finder.findRequiredView(source, R.id.rlGoodsMoney, "field 'rlGoodsMoney'");
        target.rlGoodsMoney = finder.castView(view, R.id.rlGoodsMoney, "field 'rlGoodsMoney'");
        view = finder.findRequiredView(source, R.id.tvCouponMoney, "field 'tvCouponMoney'");
        target.tvCouponMoney = finder.castView(view, R.id.tvCouponMoney, "field 'tvCouponMoney'");
        view = finder.findRequiredView(source, R.id.rlCoupon, "field 'rlCoupon'");
        target.rlCoupon = finder.castView(view, R.id.rlCoupon, "field 'rlCoupon'");
        view = finder.findRequiredView(source, R.id.tvBalanceMoney, "field 'tvBalanceMoney'");
        target.tvBalanceMoney = finder.castView(view, R.id.tvBalanceMoney, "field 'tvBalanceMoney'");
        view = finder.findRequiredView(source, R.id.rlBalance, "field 'rlBalance'");
        target.rlBalance = finder.castView(view, R.id.rlBalance, "field 'rlBalance'");
        view = finder.findRequiredView(source, R.id.tvFreightMoney, "field 'tvFreightMoney'");
        target.tvFreightMoney = finder.castView(view, R.id.tvFreightMoney, "field 'tvFreightMoney'");
        view = finder.findRequiredView(source, R.id.rlFreight, "field 'rlFreight'");
        target.rlFreight = finder.castView(view, R.id.rlFreight, "field 'rlFreight'");
        view = finder.findRequiredView(source, R.id.llMoney, "field 'llMoney'");
        target.llMoney = finder.castView(view, R.id.llMoney, "field 'llMoney'");
        view = finder.findRequiredView(source, R.id.csvParent, "field 'csvParent'");
        target.csvParent = finder.castView(view, R.id.csvParent, "field 'csvParent'");
        // The submit button is debounced here, and submitOrder applies its own fast-click check on
        // top of that.
        view = finder.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'submitOrder'");
        target.btSubmit = finder.castView(view, R.id.btSubmit, "field 'btSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.submitOrder();
            }
        });
        view = finder.findRequiredView(source, R.id.tvSumMoney, "field 'tvSumMoney'");
        target.tvSumMoney = finder.castView(view, R.id.tvSumMoney, "field 'tvSumMoney'");
        view = finder.findRequiredView(source, R.id.rlSubmit, "field 'rlSubmit'");
        target.rlSubmit = finder.castView(view, R.id.rlSubmit, "field 'rlSubmit'");
        // The id activity_fill_order is stored in a field with a different name. Binding follows
        // the id given in @Bind, not the field name.
        view = finder.findRequiredView(source, R.id.activity_fill_order, "field 'activityFillOrder'");
        target.activityFillOrder = finder.castView(view, R.id.activity_fill_order, "field 'activityFillOrder'");
        view = finder.findRequiredView(source, R.id.etNote, "field 'etNote'");
        target.etNote = finder.castView(view, R.id.etNote, "field 'etNote'");
        view = finder.findRequiredView(source, R.id.etPromoCode, "field 'etPromoCode'");
        target.etPromoCode = finder.castView(view, R.id.etPromoCode, "field 'etPromoCode'");
        // The scan icon forwards to scanPromoCode, which starts the scanner for a result.
        view = finder.findRequiredView(source, R.id.imgScan, "field 'imgScan' and method 'scanPromoCode'");
        target.imgScan = finder.castView(view, R.id.imgScan, "field 'imgScan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.scanPromoCode();
            }
        });
        view = finder.findRequiredView(source, R.id.rlReduce, "field 'rlReduce'");
        target.rlReduce = finder.castView(view, R.id.rlReduce, "field 'rlReduce'");
        view = finder.findRequiredView(source, R.id.tvReduceMoney, "field 'tvReduceMoney'");
        target.tvReduceMoney = finder.castView(view, R.id.tvReduceMoney, "field 'tvReduceMoney'");
    }

    /**
     * Only the field references are cleared, in the same order as bind. The click listeners set in
     * bind stay attached to their views. The null checks on etPromoCode in the activity cover this
     * cleared state.
     */
    @Override public void unbind(T target) {
        target.llFillOrder = null;
        target.ivUserAddress = null;
        target.tvAddAddress = null;
        target.tvUserName = null;
        target.tvUserPhoneNum = null;
        target.tvUserDetailAddress = null;
        target.ivArrowInAddress = null;
        target.rlChooseOrAddAddress = null;
        target.lvGoods = null;
        target.tvCheckMore = null;
        target.llCheckMore = null;
        target.dtCouponId = null;
        target.dtWallet = null;
        target.svWallet = null;
        target.rlWallet = null;
        target.cetWallet = null;
        target.tvWantPayLeft = null;
        target.tvWallet = null;
        target.tvWalletRight = null;
        target.rlWalletInput = null;
        target.llPay = null;
        target.tvBillName = null;
        target.tvBillInfo = null;
        target.imgRight = null;
        target.rlBill = null;
        target.tvSign = null;
        target.tvGoodsMoney = null;
        target.rlGoodsMoney = null;
        target.tvCouponMoney = null;
        target.rlCoupon = null;
        target.tvBalanceMoney = null;
        target.rlBalance = null;
        target.tvFreightMoney = null;
        target.rlFreight = null;
        target.llMoney = null;
        target.csvParent = null;
        target.btSubmit = null;
        target.tvSumMoney = null;
        target.rlSubmit = null;
        target.activityFillOrder = null;
        target.etNote = null;
        target.etPromoCode = null;
        target.imgScan = null;
        target.rlReduce = null;
        target.tvReduceMoney = null;
    }
}

/*
 * Connects a ConfirmThePayActivity instance to its layout by resource id, and clears those links
 * again. bind looks up each view in the given source through the Finder and casts it into the
 * matching target field. It puts debounced click listeners on the pay button and the show-all
 * text, then copies colors, drawables and a string from the source's Resources into the target.
 * unbind nulls only the view fields, so bind must run before any of the target's view fields are
 * read.
 */
package com.pridezo.epay.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

/**
 * T is bounded by ConfirmThePayActivity, so the same binder serves that activity or any subclass
 * of it.
 */
public class ConfirmThePayActivity$$ViewBinder<T extends ConfirmThePayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not found instead of returning null. The quoted
        // description names the field in that failure message, and castView uses it in the same
        // way when the view's type does not match the field.
        view = finder.findRequiredView(source, R.id.dtWalletMoney, "field 'dtWalletMoney'");
        target.dtWalletMoney = finder.castView(view, R.id.dtWalletMoney, "field 'dtWalletMoney'");
        view = finder.findRequiredView(source, R.id.dtUserName, "field 'dtUserName'");
        target.dtUserName = finder.castView(view, R.id.dtUserName, "field 'dtUserName'");
        view = finder.findRequiredView(source, R.id.dtUserCode, "field 'dtUserCode'");
        target.dtUserCode = finder.castView(view, R.id.dtUserCode, "field 'dtUserCode'");
        view = finder.findRequiredView(source, R.id.dtCompanyName, "field 'dtCompanyName'");
        target.dtCompanyName = finder.castView(view, R.id.dtCompanyName, "field 'dtCompanyName'");
        view = finder.findRequiredView(source, R.id.dtUserAddress, "field 'dtUserAddress'");
        target.dtUserAddress = finder.castView(view, R.id.dtUserAddress, "field 'dtUserAddress'");
        view = finder.findRequiredView(source, R.id.cetMoney, "field 'cetMoney'");
        target.cetMoney = finder.castView(view, R.id.cetMoney, "field 'cetMoney'");
        view = finder.findRequiredView(source, R.id.llContent, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.llContent, "field 'llContent'");
        // This description names both the field and the click method because the same view
        // supplies both.
        view = finder.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'click'");
        target.btnPay = finder.castView(view, R.id.btnPay, "field 'btnPay'");
        // The debouncing listener filters rapid repeat clicks before it forwards one to
        // target.click().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
        view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.tvMaintain, "field 'tvMaintain'");
        target.tvMaintain = finder.castView(view, R.id.tvMaintain, "field 'tvMaintain'");
        view = finder.findRequiredView(source, R.id.tvHint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tvHint, "field 'tvHint'");
        view = finder.findRequiredView(source, R.id.tvShowAll, "field 'tvShowAll' and method 'onClcikShowMore'");
        target.tvShowAll = finder.castView(view, R.id.tvShowAll, "field 'tvShowAll'");
        // Clicks here are filtered twice, once by this listener and once by ClickUtils.isFastClick
        // inside onClcikShowMore.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClcikShowMore();
            }
        });
        view = finder.findRequiredView(source, R.id.tvShowBillNumber, "field 'tvShowBillNumber'");
        target.tvShowBillNumber = finder.castView(view, R.id.tvShowBillNumber, "field 'tvShowBillNumber'");
        view = finder.findRequiredView(source, R.id.rlIsShowAllBill, "field 'rlIsShowAllBill'");
        target.rlIsShowAllBill = finder.castView(view, R.id.rlIsShowAllBill, "field 'rlIsShowAllBill'");
        view = finder.findRequiredView(source, R.id.lvShowBill, "field 'lvShowBill'");
        target.lvShowBill = finder.castView(view, R.id.lvShowBill, "field 'lvShowBill'");
        view = finder.findRequiredView(source, R.id.llShowBill, "field 'llShowBill'");
        target.llShowBill = finder.castView(view, R.id.llShowBill, "field 'llShowBill'");
        view = finder.findRequiredView(source, R.id.svContent, "field 'svContent'");
        target.svContent = finder.castView(view, R.id.svContent, "field 'svContent'");

        // Resource values are resolved once at bind time and copied into the target. Later changes
        // to the resources are not seen until bind runs again.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.textwhite = res.getColor(R.color.white);
        target.textgray = res.getColor(R.color.gray3);
        target.red = res.getDrawable(R.drawable.selector_btn_bg);
        target.gray = res.getDrawable(R.drawable.shape_btn_gray);
        target.billDrawableOff = res.getDrawable(R.drawable.bill_detail_off);
        target.billDrawableOn = res.getDrawable(R.drawable.bill_detail_on);
        target.confirm_the_pay_btn = res.getString(R.string.confirm_the_pay_btn);
    }

    @Override
    public void unbind(T target) {
        target.dtWalletMoney = null;
        target.dtUserName = null;
        target.dtUserCode = null;
        target.dtCompanyName = null;
        target.dtUserAddress = null;
        target.cetMoney = null;
        target.llContent = null;
        target.btnPay = null;
        target.tvDesc = null;
        target.tvMaintain = null;
        target.tvHint = null;
        target.tvShowAll = null;
        target.tvShowBillNumber = null;
        target.rlIsShowAllBill = null;
        target.lvShowBill = null;
        target.llShowBill = null;
        target.svContent = null;
    }
}

/*
 * Binds each annotated field of CreatAndPayActivity to the view with the matching id inside
 * source, loads one drawable and one string from source's resources, and routes clicks on the
 * confirm button to confirmBuyPay. bind has to run after the layout holding every one of these ids
 * exists, because each lookup is required and fails when the id is absent. unbind later sets the
 * same view fields back to null, so the activity stops holding its views once binding ends.
 */
package com.pridezo.epay.view;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

/**
 * Typed on T so that the activity, or any subclass of it, can be bound with this binder.
 */
public class CreatAndPayActivity$$ViewBinder<T extends CreatAndPayActivity> implements ViewBinder<T> {
  /**
   * source is the object searched for views and the source of the Context for resources. The one
   * local view is reused for every lookup in turn.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id cannot be found, and the quoted description names the
    // field in that error. castView then checks that the view fits the declared field type.
    view = finder.findRequiredView(source, R.id.dtType, "field 'dtType'");
    target.dtType = finder.castView(view, R.id.dtType, "field 'dtType'");
    view = finder.findRequiredView(source, R.id.tvLocalOrderNo, "field 'tvLocalOrderNo'");
    target.tvLocalOrderNo = finder.castView(view, R.id.tvLocalOrderNo, "field 'tvLocalOrderNo'");
    view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tvMoney, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tvMoneyDesc, "field 'tvMoneyDesc'");
    target.tvMoneyDesc = finder.castView(view, R.id.tvMoneyDesc, "field 'tvMoneyDesc'");
    view = finder.findRequiredView(source, R.id.dtCouponId, "field 'dtCouponId'");
    target.dtCouponId = finder.castView(view, R.id.dtCouponId, "field 'dtCouponId'");
    view = finder.findRequiredView(source, R.id.svWallet, "field 'svWallet'");
    target.svWallet = finder.castView(view, R.id.svWallet, "field 'svWallet'");
    view = finder.findRequiredView(source, R.id.cetWallet, "field 'cetWallet'");
    target.cetWallet = finder.castView(view, R.id.cetWallet, "field 'cetWallet'");
    view = finder.findRequiredView(source, R.id.tvWantPayLeft, "field 'tvWantPayLeft'");
    target.tvWantPayLeft = finder.castView(view, R.id.tvWantPayLeft, "field 'tvWantPayLeft'");
    view = finder.findRequiredView(source, R.id.tvWallet, "field 'tvWallet'");
    target.tvWallet = finder.castView(view, R.id.tvWallet, "field 'tvWallet'");
    view = finder.findRequiredView(source, R.id.tvWalletRight, "field 'tvWalletRight'");
    target.tvWalletRight = finder.castView(view, R.id.tvWalletRight, "field 'tvWalletRight'");
    view = finder.findRequiredView(source, R.id.dtPayableMoney, "field 'dtPayableMoney'");
    target.dtPayableMoney = finder.castView(view, R.id.dtPayableMoney, "field 'dtPayableMoney'");
    view = finder.findRequiredView(source, R.id.svLoading, "field 'svLoading'");
    target.svLoading = finder.castView(view, R.id.svLoading, "field 'svLoading'");
    // The description names both the field and the click method, because this single view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.btnConfirmBuyPay, "field 'btnConfirmBuyPay' and method 'confirmBuyPay'");
    target.btnConfirmBuyPay = finder.castView(view, R.id.btnConfirmBuyPay, "field 'btnConfirmBuyPay'");
    // The debouncing listener ignores a second click that comes in before the first one's
    // re-enable has run, so quick double taps call confirmBuyPay once. The activity's own
    // fast-click check adds to this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is a final parameter, so the anonymous listener can keep it and call back into
        // the activity later.
        target.confirmBuyPay();
      }
    });
    view = finder.findRequiredView(source, R.id.llHint, "field 'llHint'");
    target.llHint = finder.castView(view, R.id.llHint, "field 'llHint'");
    view = finder.findRequiredView(source, R.id.dtDeductible, "field 'dtDeductible'");
    target.dtDeductible = finder.castView(view, R.id.dtDeductible, "field 'dtDeductible'");
    view = finder.findRequiredView(source, R.id.dtCompanyName, "field 'dtCompanyName'");
    target.dtCompanyName = finder.castView(view, R.id.dtCompanyName, "field 'dtCompanyName'");
    view = finder.findRequiredView(source, R.id.dtUserName, "field 'dtUserName'");
    target.dtUserName = finder.castView(view, R.id.dtUserName, "field 'dtUserName'");
    view = finder.findRequiredView(source, R.id.dtUserAddress, "field 'dtUserAddress'");
    target.dtUserAddress = finder.castView(view, R.id.dtUserAddress, "field 'dtUserAddress'");
    view = finder.findRequiredView(source, R.id.llUserInfo, "field 'llUserInfo'");
    target.llUserInfo = finder.castView(view, R.id.llUserInfo, "field 'llUserInfo'");
    // viewBlue and viewLine are declared as plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.viewBlue, "field 'viewBlue'");
    target.viewBlue = view;
    view = finder.findRequiredView(source, R.id.dtWallet, "field 'dtWallet'");
    target.dtWallet = finder.castView(view, R.id.dtWallet, "field 'dtWallet'");
    view = finder.findRequiredView(source, R.id.rlWallet, "field 'rlWallet'");
    target.rlWallet = finder.castView(view, R.id.rlWallet, "field 'rlWallet'");
    view = finder.findRequiredView(source, R.id.rlWalletInput, "field 'rlWalletInput'");
    target.rlWalletInput = finder.castView(view, R.id.rlWalletInput, "field 'rlWalletInput'");
    view = finder.findRequiredView(source, R.id.tvMonetDesc, "field 'tvMonetDesc'");
    target.tvMonetDesc = finder.castView(view, R.id.tvMonetDesc, "field 'tvMonetDesc'");
    view = finder.findRequiredView(source, R.id.llPay, "field 'llPay'");
    target.llPay = finder.castView(view, R.id.llPay, "field 'llPay'");
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tvOriginalPrice, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.tvOriginalPrice, "field 'tvOriginalPrice'");
    // Resources come from the context of source and are read once for each bind call.
    Resources res = finder.getContext(source).getResources();
    target.drawableRight = res.getDrawable(R.drawable.home_right);
    target.creat_and_pay_btn = res.getString(R.string.creat_and_pay_btn);
  }

  /**
   * Only the view fields are cleared here. drawableRight and creat_and_pay_btn keep their values,
   * and the button's click listener stays attached.
   */
  @Override public void unbind(T target) {
    target.dtType = null;
    target.tvLocalOrderNo = null;
    target.tvMoney = null;
    target.tvMoneyDesc = null;
    target.dtCouponId = null;
    target.svWallet = null;
    target.cetWallet = null;
    target.tvWantPayLeft = null;
    target.tvWallet = null;
    target.tvWalletRight = null;
    target.dtPayableMoney = null;
    target.svLoading = null;
    target.btnConfirmBuyPay = null;
    target.llHint = null;
    target.dtDeductible = null;
    target.dtCompanyName = null;
    target.dtUserName = null;
    target.dtUserAddress = null;
    target.llUserInfo = null;
    target.viewBlue = null;
    target.dtWallet = null;
    target.rlWallet = null;
    target.rlWalletInput = null;
    target.tvMonetDesc = null;
    target.llPay = null;
    target.viewLine = null;
    target.tvOriginalPrice = null;
  }
}

/*
 * Connects the views of one inflated screen to the fields of a PayNewActivity. bind looks up each
 * view id through the supplied ButterKnife Finder, casts the view to the type of the matching
 * field and assigns it. unbind sets the same fields back to null. The two methods must cover the
 * same fields, so a field added to one needs the matching entry in the other. The activity starts
 * binding with ButterKnife.bind(this) in onCreate, and its code reads these fields only after
 * that.
 */
package com.pridezo.ebiz.ui.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

/**
 * Generic over T so the binder can also serve subclasses of PayNewActivity. It writes the
 * activity's fields directly, and those fields have no access modifier, so this class has to sit
 * in the same package as the activity.
 */
public class PayNewActivity$$ViewBinder<T extends com.pridezo.ebiz.ui.pay.PayNewActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is handed unchanged to every lookup, so every view must be found in the same hierarchy.
   * Each lookup is followed at once by its assignment, so when one id is missing, binding stops
   * there and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. It only carries a view from findRequiredView to
    // the cast or assignment on the next line.
    View view;
    // findRequiredView fails when the id is not present, and the quoted field name describes the
    // missing view in that failure. castView then checks the view against the field's declared
    // type, here the LinearLayout declared for llPayDelayTop.
    view = finder.findRequiredView(source, R.id.llPayDelayTop, "field 'llPayDelayTop'");
    target.llPayDelayTop = finder.castView(view, R.id.llPayDelayTop, "field 'llPayDelayTop'");
    view = finder.findRequiredView(source, R.id.llCoupon, "field 'llCoupon'");
    target.llCoupon = finder.castView(view, R.id.llCoupon, "field 'llCoupon'");
    view = finder.findRequiredView(source, R.id.vLineCoupon, "field 'vLineCoupon'");
    // vLineCoupon is declared as a plain View, so the found view is assigned without a cast.
    // randomLine, lineNoBack, couponLine, vLine1, vLine2 and viewSeeLine follow the same pattern.
    target.vLineCoupon = view;
    view = finder.findRequiredView(source, R.id.tvVendorNameDelay, "field 'tvVendorNameDelay'");
    target.tvVendorNameDelay = finder.castView(view, R.id.tvVendorNameDelay, "field 'tvVendorNameDelay'");
    view = finder.findRequiredView(source, R.id.tvAllFeeDelay, "field 'tvAllFeeDelay'");
    target.tvAllFeeDelay = finder.castView(view, R.id.tvAllFeeDelay, "field 'tvAllFeeDelay'");
    view = finder.findRequiredView(source, R.id.tvCouponFeeDelay, "field 'tvCouponFeeDelay'");
    target.tvCouponFeeDelay = finder.castView(view, R.id.tvCouponFeeDelay, "field 'tvCouponFeeDelay'");
    view = finder.findRequiredView(source, R.id.tvUsedBonusDelay, "field 'tvUsedBonusDelay'");
    target.tvUsedBonusDelay = finder.castView(view, R.id.tvUsedBonusDelay, "field 'tvUsedBonusDelay'");
    view = finder.findRequiredView(source, R.id.tvRandomKnock, "field 'tvRandomKnock'");
    target.tvRandomKnock = finder.castView(view, R.id.tvRandomKnock, "field 'tvRandomKnock'");
    view = finder.findRequiredView(source, R.id.llRandomKnock, "field 'llRandomKnock'");
    target.llRandomKnock = finder.castView(view, R.id.llRandomKnock, "field 'llRandomKnock'");
    view = finder.findRequiredView(source, R.id.randomLine, "field 'randomLine'");
    target.randomLine = view;
    view = finder.findRequiredView(source, R.id.llPayTop, "field 'llPayTop'");
    target.llPayTop = finder.castView(view, R.id.llPayTop, "field 'llPayTop'");
    view = finder.findRequiredView(source, R.id.tvVendorName, "field 'tvVendorName'");
    target.tvVendorName = finder.castView(view, R.id.tvVendorName, "field 'tvVendorName'");
    // edtAllFee, edtExtraFee and edUsedBonus are the three inputs whose text watchers drive the
    // activity's fee calculation. initListeners attaches those watchers and needs these fields
    // already set.
    view = finder.findRequiredView(source, R.id.edtAllFee, "field 'edtAllFee'");
    target.edtAllFee = finder.castView(view, R.id.edtAllFee, "field 'edtAllFee'");
    view = finder.findRequiredView(source, R.id.edtExtraFee, "field 'edtExtraFee'");
    target.edtExtraFee = finder.castView(view, R.id.edtExtraFee, "field 'edtExtraFee'");
    view = finder.findRequiredView(source, R.id.tvNotCanfan, "field 'tvNotCanfan'");
    target.tvNotCanfan = finder.castView(view, R.id.tvNotCanfan, "field 'tvNotCanfan'");
    view = finder.findRequiredView(source, R.id.llNoBackFee, "field 'llNoBackFee'");
    target.llNoBackFee = finder.castView(view, R.id.llNoBackFee, "field 'llNoBackFee'");
    view = finder.findRequiredView(source, R.id.lineNoBack, "field 'lineNoBack'");
    target.lineNoBack = view;
    view = finder.findRequiredView(source, R.id.tvDeduct, "field 'tvDeduct'");
    target.tvDeduct = finder.castView(view, R.id.tvDeduct, "field 'tvDeduct'");
    view = finder.findRequiredView(source, R.id.llDeduct, "field 'llDeduct'");
    target.llDeduct = finder.castView(view, R.id.llDeduct, "field 'llDeduct'");
    view = finder.findRequiredView(source, R.id.tvDescribe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tvDescribe, "field 'tvDescribe'");
    view = finder.findRequiredView(source, R.id.rlCoupon, "field 'rlCoupon'");
    target.rlCoupon = finder.castView(view, R.id.rlCoupon, "field 'rlCoupon'");
    view = finder.findRequiredView(source, R.id.couponLine, "field 'couponLine'");
    target.couponLine = view;
    // The view is cast to the project's SwitchView widget. The activity reads its state and sets
    // it when point use is toggled.
    view = finder.findRequiredView(source, R.id.switchView, "field 'switchView'");
    target.switchView = finder.castView(view, R.id.switchView, "field 'switchView'");
    // The view is cast to ClearEditText rather than EditText, matching the field's declared type.
    // castView fails if the layout holds another widget under this id.
    view = finder.findRequiredView(source, R.id.edUsedBonus, "field 'edUsedBonus'");
    target.edUsedBonus = finder.castView(view, R.id.edUsedBonus, "field 'edUsedBonus'");
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tvRealFee, "field 'tvRealFee'");
    target.tvRealFee = finder.castView(view, R.id.tvRealFee, "field 'tvRealFee'");
    view = finder.findRequiredView(source, R.id.tvBackFee, "field 'tvBackFee'");
    target.tvBackFee = finder.castView(view, R.id.tvBackFee, "field 'tvBackFee'");
    view = finder.findRequiredView(source, R.id.cbCash, "field 'cbCash'");
    target.cbCash = finder.castView(view, R.id.cbCash, "field 'cbCash'");
    view = finder.findRequiredView(source, R.id.rlCash, "field 'rlCash'");
    target.rlCash = finder.castView(view, R.id.rlCash, "field 'rlCash'");
    view = finder.findRequiredView(source, R.id.imgCash, "field 'imgCash'");
    target.imgCash = finder.castView(view, R.id.imgCash, "field 'imgCash'");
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
    // The confirm button's clickability, background and label are switched by the activity as the
    // amounts change, so it must resolve to a Button.
    view = finder.findRequiredView(source, R.id.btnConfirmBuyPay, "field 'btnConfirmBuyPay'");
    target.btnConfirmBuyPay = finder.castView(view, R.id.btnConfirmBuyPay, "field 'btnConfirmBuyPay'");
    view = finder.findRequiredView(source, R.id.rlSerrMore, "field 'rlSerrMore'");
    target.rlSerrMore = finder.castView(view, R.id.rlSerrMore, "field 'rlSerrMore'");
    view = finder.findRequiredView(source, R.id.llSeeMore, "field 'llSeeMore'");
    target.llSeeMore = finder.castView(view, R.id.llSeeMore, "field 'llSeeMore'");
    view = finder.findRequiredView(source, R.id.viewSeeLine, "field 'viewSeeLine'");
    target.viewSeeLine = view;
    view = finder.findRequiredView(source, R.id.tvBackBili, "field 'tvBackBili'");
    target.tvBackBili = finder.castView(view, R.id.tvBackBili, "field 'tvBackBili'");
    view = finder.findRequiredView(source, R.id.tvRealBackFee, "field 'tvRealBackFee'");
    target.tvRealBackFee = finder.castView(view, R.id.tvRealBackFee, "field 'tvRealBackFee'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the target no longer holds
   * references to the views. The views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.llPayDelayTop = null;
    target.llCoupon = null;
    target.vLineCoupon = null;
    target.tvVendorNameDelay = null;
    target.tvAllFeeDelay = null;
    target.tvCouponFeeDelay = null;
    target.tvUsedBonusDelay = null;
    target.tvRandomKnock = null;
    target.llRandomKnock = null;
    target.randomLine = null;
    target.llPayTop = null;
    target.tvVendorName = null;
    target.edtAllFee = null;
    target.edtExtraFee = null;
    target.tvNotCanfan = null;
    target.llNoBackFee = null;
    target.lineNoBack = null;
    target.tvDeduct = null;
    target.llDeduct = null;
    target.tvDescribe = null;
    target.rlCoupon = null;
    target.couponLine = null;
    target.switchView = null;
    target.edUsedBonus = null;
    target.tvBalance = null;
    target.tvRealFee = null;
    target.tvBackFee = null;
    target.cbCash = null;
    target.rlCash = null;
    target.imgCash = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.cbWeixinPay = null;
    target.imgWeixinPay = null;
    target.rlWeixinPay = null;
    target.cbAlipay = null;
    target.imgAlipay = null;
    target.rlAlipay = null;
    target.btnConfirmBuyPay = null;
    target.rlSerrMore = null;
    target.llSeeMore = null;
    target.viewSeeLine = null;
    target.tvBackBili = null;
    target.tvRealBackFee = null;
  }
}

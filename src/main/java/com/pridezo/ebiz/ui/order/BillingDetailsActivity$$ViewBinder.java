/*
 * Binds each view-holding field of a BillingDetailsActivity to its view from the layout by id, and
 * clears the same fields again. ButterKnife calls bind with a Finder and a source to search. Each
 * field is looked up with findRequiredView and then cast to the field's declared type by castView.
 * unbind nulls those same 26 fields so the activity stops holding views after teardown. The two
 * methods must list the same fields, so a field added to one has to be added to the other.
 */
package com.pridezo.ebiz.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

/**
 * The bound type is T extends BillingDetailsActivity, so subclasses of the activity reuse this
 * binder. It writes the fields directly, so they must stay non-private in the activity.
 */
public class BillingDetailsActivity$$ViewBinder<T extends BillingDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a pair of calls: findRequiredView fails if the id is not in the inflated
   * layout, and castView fails if the view is not of the field's type. The "field '...'" text
   * names the field in that failure. All 26 ids must therefore exist in the layout the activity
   * inflates, or binding stops at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and is only a temporary between the find and the cast.
    View view;
    // scrollView comes first; the activity uses it as the loading target and hides or shows it
    // around detail loads.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tvVendorName, "field 'tvVendorName'");
    target.tvVendorName = finder.castView(view, R.id.tvVendorName, "field 'tvVendorName'");
    view = finder.findRequiredView(source, R.id.tvBillTotalMoney, "field 'tvBillTotalMoney'");
    target.tvBillTotalMoney = finder.castView(view, R.id.tvBillTotalMoney, "field 'tvBillTotalMoney'");
    view = finder.findRequiredView(source, R.id.tvActualBonusMoney, "field 'tvActualBonusMoney'");
    target.tvActualBonusMoney = finder.castView(view, R.id.tvActualBonusMoney, "field 'tvActualBonusMoney'");
    view = finder.findRequiredView(source, R.id.tvReturnPercent, "field 'tvReturnPercent'");
    target.tvReturnPercent = finder.castView(view, R.id.tvReturnPercent, "field 'tvReturnPercent'");
    view = finder.findRequiredView(source, R.id.tvGainedBonus, "field 'tvGainedBonus'");
    target.tvGainedBonus = finder.castView(view, R.id.tvGainedBonus, "field 'tvGainedBonus'");
    view = finder.findRequiredView(source, R.id.tvActualDeductAmount, "field 'tvActualDeductAmount'");
    target.tvActualDeductAmount = finder.castView(view, R.id.tvActualDeductAmount, "field 'tvActualDeductAmount'");
    // rlCoupon is cast to RelativeLayout to match its field. A layout that uses a different
    // container for this id would fail here rather than later.
    view = finder.findRequiredView(source, R.id.rlCoupon, "field 'rlCoupon'");
    target.rlCoupon = finder.castView(view, R.id.rlCoupon, "field 'rlCoupon'");
    view = finder.findRequiredView(source, R.id.tvBillStateText, "field 'tvBillStateText'");
    target.tvBillStateText = finder.castView(view, R.id.tvBillStateText, "field 'tvBillStateText'");
    // llRefundDetails is a LinearLayout, while the other rows are RelativeLayouts. castView checks
    // each one against the type the field declares.
    view = finder.findRequiredView(source, R.id.llRefundDetails, "field 'llRefundDetails'");
    target.llRefundDetails = finder.castView(view, R.id.llRefundDetails, "field 'llRefundDetails'");
    view = finder.findRequiredView(source, R.id.rlBillStateText, "field 'rlBillStateText'");
    target.rlBillStateText = finder.castView(view, R.id.rlBillStateText, "field 'rlBillStateText'");
    view = finder.findRequiredView(source, R.id.tvUsedBonus, "field 'tvUsedBonus'");
    target.tvUsedBonus = finder.castView(view, R.id.tvUsedBonus, "field 'tvUsedBonus'");
    view = finder.findRequiredView(source, R.id.rlShiyonYue, "field 'rlShiyonYue'");
    target.rlShiyonYue = finder.castView(view, R.id.rlShiyonYue, "field 'rlShiyonYue'");
    view = finder.findRequiredView(source, R.id.rlSuiJiJian, "field 'rlSuiJiJian'");
    target.rlSuiJiJian = finder.castView(view, R.id.rlSuiJiJian, "field 'rlSuiJiJian'");
    view = finder.findRequiredView(source, R.id.tvRandomKnock, "field 'tvRandomKnock'");
    target.tvRandomKnock = finder.castView(view, R.id.tvRandomKnock, "field 'tvRandomKnock'");
    view = finder.findRequiredView(source, R.id.tvPayTypeText, "field 'tvPayTypeText'");
    target.tvPayTypeText = finder.castView(view, R.id.tvPayTypeText, "field 'tvPayTypeText'");
    view = finder.findRequiredView(source, R.id.tvTotalFee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tvTotalFee, "field 'tvTotalFee'");
    view = finder.findRequiredView(source, R.id.rlZhifuFangshi, "field 'rlZhifuFangshi'");
    target.rlZhifuFangshi = finder.castView(view, R.id.rlZhifuFangshi, "field 'rlZhifuFangshi'");
    view = finder.findRequiredView(source, R.id.tvBillNo, "field 'tvBillNo'");
    target.tvBillNo = finder.castView(view, R.id.tvBillNo, "field 'tvBillNo'");
    view = finder.findRequiredView(source, R.id.tvCreateTime, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tvCreateTime, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tvFukuanOrQuxiaoTime, "field 'tvFukuanOrQuxiaoTime'");
    target.tvFukuanOrQuxiaoTime = finder.castView(view, R.id.tvFukuanOrQuxiaoTime, "field 'tvFukuanOrQuxiaoTime'");
    view = finder.findRequiredView(source, R.id.tvPayEndTime, "field 'tvPayEndTime'");
    target.tvPayEndTime = finder.castView(view, R.id.tvPayEndTime, "field 'tvPayEndTime'");
    // The three buttons are bound here so that the activity's click-listener setup and showBill's
    // visibility changes find non-null views.
    view = finder.findRequiredView(source, R.id.btnQuxiao, "field 'btnQuxiao'");
    target.btnQuxiao = finder.castView(view, R.id.btnQuxiao, "field 'btnQuxiao'");
    view = finder.findRequiredView(source, R.id.btnComment, "field 'btnComment'");
    target.btnComment = finder.castView(view, R.id.btnComment, "field 'btnComment'");
    view = finder.findRequiredView(source, R.id.btnHongbao, "field 'btnHongbao'");
    target.btnHongbao = finder.castView(view, R.id.btnHongbao, "field 'btnHongbao'");
    // reBottom is the container for the action buttons. The activity hides it as a whole instead
    // of hiding each button.
    view = finder.findRequiredView(source, R.id.reBottom, "field 'reBottom'");
    target.reBottom = finder.castView(view, R.id.reBottom, "field 'reBottom'");
  }

  /**
   * Nulls exactly the fields that bind set. The order does not matter because no view is read
   * here.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.tvVendorName = null;
    target.tvBillTotalMoney = null;
    target.tvActualBonusMoney = null;
    target.tvReturnPercent = null;
    target.tvGainedBonus = null;
    target.tvActualDeductAmount = null;
    target.rlCoupon = null;
    target.tvBillStateText = null;
    target.llRefundDetails = null;
    target.rlBillStateText = null;
    target.tvUsedBonus = null;
    target.rlShiyonYue = null;
    target.rlSuiJiJian = null;
    target.tvRandomKnock = null;
    target.tvPayTypeText = null;
    target.tvTotalFee = null;
    target.rlZhifuFangshi = null;
    target.tvBillNo = null;
    target.tvCreateTime = null;
    target.tvFukuanOrQuxiaoTime = null;
    target.tvPayEndTime = null;
    target.btnQuxiao = null;
    target.btnComment = null;
    target.btnHongbao = null;
    target.reBottom = null;
  }
}

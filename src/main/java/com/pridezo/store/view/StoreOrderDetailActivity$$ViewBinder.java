/*
 * Connects the views of StoreOrderDetailActivity's layout to its fields and later releases them.
 * bind looks up each view by its resource id in source, converts it to the type of the matching
 * field and stores it on the target. unbind sets the same fields back to null. The two methods
 * must cover the same set of fields, so a field added to the activity with @Bind needs a lookup
 * here and a null assignment in unbind. Binding runs field by field in a fixed order, and the
 * first missing or mistyped view stops it, leaving the later fields unset.
 */
package com.pridezo.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

/**
 * The bound T lets this binder serve StoreOrderDetailActivity and any subclass, because every
 * access goes through fields declared there. Each field is written directly as target.field, so
 * those fields cannot be private.
 */
public class StoreOrderDetailActivity$$ViewBinder<T extends StoreOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which throws when the id is absent from source
   * instead of returning null. castView then gives it the field's declared type. The quoted field
   * strings only name the field in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four single-character countdown cells are looked up first. Because each lookup is
    // required, the layout must contain all four ids even when no countdown is shown.
    view = finder.findRequiredView(source, R.id.tvTimeAtFirst, "field 'tvTimeAtFirst'");
    target.tvTimeAtFirst = finder.castView(view, R.id.tvTimeAtFirst, "field 'tvTimeAtFirst'");
    view = finder.findRequiredView(source, R.id.tvTimeAtSecond, "field 'tvTimeAtSecond'");
    target.tvTimeAtSecond = finder.castView(view, R.id.tvTimeAtSecond, "field 'tvTimeAtSecond'");
    view = finder.findRequiredView(source, R.id.tvTimeAtThird, "field 'tvTimeAtThird'");
    target.tvTimeAtThird = finder.castView(view, R.id.tvTimeAtThird, "field 'tvTimeAtThird'");
    view = finder.findRequiredView(source, R.id.tvTimeAtFourth, "field 'tvTimeAtFourth'");
    target.tvTimeAtFourth = finder.castView(view, R.id.tvTimeAtFourth, "field 'tvTimeAtFourth'");
    view = finder.findRequiredView(source, R.id.ivOrderDetailUp, "field 'ivOrderDetailUp'");
    target.ivOrderDetailUp = finder.castView(view, R.id.ivOrderDetailUp, "field 'ivOrderDetailUp'");
    view = finder.findRequiredView(source, R.id.ivOrderDetailFeedback, "field 'ivOrderDetailFeedback'");
    target.ivOrderDetailFeedback = finder.castView(view, R.id.ivOrderDetailFeedback, "field 'ivOrderDetailFeedback'");
    // scrollView is declared as CheckScrollDistanceScrollView, so a view of any other class under
    // this id makes this assignment fail with an exception.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tvOrderState, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tvOrderState, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.llMultiChildOrder, "field 'llMultiChildOrder'");
    target.llMultiChildOrder = finder.castView(view, R.id.llMultiChildOrder, "field 'llMultiChildOrder'");
    view = finder.findRequiredView(source, R.id.tvOrderMessage, "field 'tvOrderMessage'");
    target.tvOrderMessage = finder.castView(view, R.id.tvOrderMessage, "field 'tvOrderMessage'");
    view = finder.findRequiredView(source, R.id.tvStoreOrderNum, "field 'tvStoreOrderNum'");
    target.tvStoreOrderNum = finder.castView(view, R.id.tvStoreOrderNum, "field 'tvStoreOrderNum'");
    view = finder.findRequiredView(source, R.id.tvStoreOrderCreateTime, "field 'tvStoreOrderCreateTime'");
    target.tvStoreOrderCreateTime = finder.castView(view, R.id.tvStoreOrderCreateTime, "field 'tvStoreOrderCreateTime'");
    view = finder.findRequiredView(source, R.id.tvStoreOrderPayTime, "field 'tvStoreOrderPayTime'");
    target.tvStoreOrderPayTime = finder.castView(view, R.id.tvStoreOrderPayTime, "field 'tvStoreOrderPayTime'");
    view = finder.findRequiredView(source, R.id.tvStoreRecGoodsTime, "field 'tvStoreRecGoodsTime'");
    target.tvStoreRecGoodsTime = finder.castView(view, R.id.tvStoreRecGoodsTime, "field 'tvStoreRecGoodsTime'");
    view = finder.findRequiredView(source, R.id.llCountDown, "field 'llCountDown'");
    target.llCountDown = finder.castView(view, R.id.llCountDown, "field 'llCountDown'");
    view = finder.findRequiredView(source, R.id.tvFirstAtBottom, "field 'tvFirstAtBottom'");
    target.tvFirstAtBottom = finder.castView(view, R.id.tvFirstAtBottom, "field 'tvFirstAtBottom'");
    view = finder.findRequiredView(source, R.id.tvSecondAtBottom, "field 'tvSecondAtBottom'");
    target.tvSecondAtBottom = finder.castView(view, R.id.tvSecondAtBottom, "field 'tvSecondAtBottom'");
    view = finder.findRequiredView(source, R.id.tvThirdAtBottom, "field 'tvThirdAtBottom'");
    target.tvThirdAtBottom = finder.castView(view, R.id.tvThirdAtBottom, "field 'tvThirdAtBottom'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvUserPhone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tvUserPhone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.tvUserAddress, "field 'tvUserAddress'");
    target.tvUserAddress = finder.castView(view, R.id.tvUserAddress, "field 'tvUserAddress'");
    view = finder.findRequiredView(source, R.id.tvInvoiceHeaderDes, "field 'tvInvoiceHeaderDes'");
    target.tvInvoiceHeaderDes = finder.castView(view, R.id.tvInvoiceHeaderDes, "field 'tvInvoiceHeaderDes'");
    view = finder.findRequiredView(source, R.id.tvInvoiceContentDes, "field 'tvInvoiceContentDes'");
    target.tvInvoiceContentDes = finder.castView(view, R.id.tvInvoiceContentDes, "field 'tvInvoiceContentDes'");
    view = finder.findRequiredView(source, R.id.tvCouponMoney, "field 'tvCouponMoney'");
    target.tvCouponMoney = finder.castView(view, R.id.tvCouponMoney, "field 'tvCouponMoney'");
    view = finder.findRequiredView(source, R.id.tvBalanceMoney, "field 'tvBalanceMoney'");
    target.tvBalanceMoney = finder.castView(view, R.id.tvBalanceMoney, "field 'tvBalanceMoney'");
    view = finder.findRequiredView(source, R.id.tvGoodsTotalMoney, "field 'tvGoodsTotalMoney'");
    target.tvGoodsTotalMoney = finder.castView(view, R.id.tvGoodsTotalMoney, "field 'tvGoodsTotalMoney'");
    view = finder.findRequiredView(source, R.id.tvFreightMoney, "field 'tvFreightMoney'");
    target.tvFreightMoney = finder.castView(view, R.id.tvFreightMoney, "field 'tvFreightMoney'");
    view = finder.findRequiredView(source, R.id.tvActualPayment, "field 'tvActualPayment'");
    target.tvActualPayment = finder.castView(view, R.id.tvActualPayment, "field 'tvActualPayment'");
    view = finder.findRequiredView(source, R.id.tvPayType, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tvPayType, "field 'tvPayType'");
    // The activity shows or hides these two containers as a whole, hiding the bottom bar in
    // hideBottomLayout and toggling the invoice block in showInvoice, so they are bound as layouts
    // rather than through their children.
    view = finder.findRequiredView(source, R.id.llBottomLayout, "field 'llBottomLayout'");
    target.llBottomLayout = finder.castView(view, R.id.llBottomLayout, "field 'llBottomLayout'");
    view = finder.findRequiredView(source, R.id.llInvoiceLayout, "field 'llInvoiceLayout'");
    target.llInvoiceLayout = finder.castView(view, R.id.llInvoiceLayout, "field 'llInvoiceLayout'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the target no longer holds
   * references to the views once this runs. Calling it before bind, or twice, only writes nulls
   * again.
   */
  @Override public void unbind(T target) {
    target.tvTimeAtFirst = null;
    target.tvTimeAtSecond = null;
    target.tvTimeAtThird = null;
    target.tvTimeAtFourth = null;
    target.ivOrderDetailUp = null;
    target.ivOrderDetailFeedback = null;
    target.scrollView = null;
    target.tvOrderState = null;
    target.llMultiChildOrder = null;
    target.tvOrderMessage = null;
    target.tvStoreOrderNum = null;
    target.tvStoreOrderCreateTime = null;
    target.tvStoreOrderPayTime = null;
    target.tvStoreRecGoodsTime = null;
    target.llCountDown = null;
    target.tvFirstAtBottom = null;
    target.tvSecondAtBottom = null;
    target.tvThirdAtBottom = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.tvInvoiceHeaderDes = null;
    target.tvInvoiceContentDes = null;
    target.tvCouponMoney = null;
    target.tvBalanceMoney = null;
    target.tvGoodsTotalMoney = null;
    target.tvFreightMoney = null;
    target.tvActualPayment = null;
    target.tvPayType = null;
    target.llBottomLayout = null;
    target.llInvoiceLayout = null;
  }
}

/*
 * Declares the contract for a store order detail screen. The view shows the status, payment mode,
 * consignee, amounts, invoice, coupon and times, lists the child orders, and offers one button set
 * per order state: unpaid, paid, reserved, finished, or delete only. The presenter, which is also
 * a request callback, cancels, deletes or pays for the order.
 */
package com.pridezo.store.contract;

import android.os.Bundle;

import com.pridezo.base.BaseLoadingView;
import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.epay.contract.LoadingView;
import com.pridezo.store.view.vo.StoreOrderEntity;

import java.util.List;

public interface StoreOrderContract {

	interface StoreOrderView extends BaseView, LoadingView, BaseLoadingView {

		void showOrderMessageOrCountdown(String message, String countdown, boolean showMessage);

		void showReservedButtons(boolean canCancel);

		void close();

		void showUnpaidButtons();

		void showRetry();

		void clearChildOrders();

		void hideEmpty3();

		void showOrderStatus(String msg);

		void showPaymentMode(String msg);

		void showChildOrders(List<StoreOrderEntity.ChildOrderListBean> list, int index, int orderStatus);

		void showDeleteButtonOnly();

		/**
		 * Takes the parent order id, the comment flag and whether the order holds several goods,
		 * which are the inputs the finished-state buttons get.
		 */
		void showFinishedButtons(String parentOrderId, int commentFlag, boolean hasSeveralGoods);

		void showConsignee(String name, String phone, String address);

		void showAmounts(String goodsAmount, String freight, String paidAmount);

		void showPayTime(String payTime, boolean visible);

		void showLoadError(String msg);

		void showReceiveTime(String receiveTime, boolean visible);

		void showBalanceDeduction(boolean visible, String balance);

		void showOrderCodeAndTime(String orderCode, String createTime);

		void showInvoice(boolean visible, String title, String content);

		void showCouponAmount(boolean visible, String amount);

		void showRefreshDone();

		void showPaidButtons();

		void navigateTo(Class<?> activity, Bundle bundle);
	}

	/**
	 * As a RequestCallback, the presenter can be handed straight to StoreApi calls such as
	 * cancelOrder and deleteOrder.
	 */
	interface StoreOrderPresenter extends BasePresenter, RequestCallback {

		void cancelOrder();

		void deleteOrder();

		void goToPay();
	}

}

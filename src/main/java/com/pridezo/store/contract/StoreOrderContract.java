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

		void showConfirmDialog(String title, String msg, boolean isCancel);

		void setLoadingIndicator(boolean isShow);

		void onRefreshComplete();

		void hideLoading4();

		void showRetry();

		void showEmpty3();

		void hideEmpty3();

		void showMessage(String msg);

		void showTips(String msg);

		void showChildOrders(List<StoreOrderEntity.ChildOrderListBean> list, int size, int list2);

		void clearOrders();

		void updateOrderStatus(String status, int pos, boolean isPay);

		void showOrderDetail(String orderId, String parentOrderId, String orderNumber);

		void showExpressInfo(String deliverySchedule, String extendNo, final String expressPhone);

		void setOrderEnabled(String status, boolean isPay);

		void showStatusText(String status);

		void showPayButton(String status, boolean isPay);

		void showCancelResult(boolean isRefund, String str);

		void showPayResult(String status, String str);

		void showActionResult(boolean result, String status, String str);

		void showRefreshResult(boolean result, String str);

		void showRefreshDone();

		void hideProgress();

		void navigateTo(Class<?> activity, Bundle bundle);
	}

	interface StoreOrderPresenter extends BasePresenter, RequestCallback {

		void refreshOrders();

		void loadMoreOrders();

		void loadOrders();
	}

}

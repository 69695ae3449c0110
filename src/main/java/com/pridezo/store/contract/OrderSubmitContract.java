package com.pridezo.store.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.pridezo.base.BaseLoadingView;
import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.epay.view.LoadableView;
import com.pridezo.store.data.source.entity.GoodsListBean;
import com.pridezo.store.data.source.entity.PaymentListBean;

import java.util.List;

public interface OrderSubmitContract {

    interface OrderSubmitView extends BaseView<OrderSubmitPresenter>, LoadableView, BaseLoadingView {

        void navigateTo(Class<?> activityClass, Bundle extras);

        void navigateForResult(Class<?> activityClass, int requestCode, Bundle extras);

        void setLoading(boolean loading);

        void dismissDialog();

        void hideKeyboard3();

        void showGoodsList(@NonNull List<GoodsListBean> goodsList);

        void showTotalPrice(Double totalPrice);

        void showAddress(@NonNull String addressText);

        void showReceiverPhone(@NonNull String phoneText);

        void showReceiverName(@NonNull String nameText);

        void showDeliveryTime(@NonNull String deliveryText);

        void showOrderInfo(@NonNull String orderId, @NonNull String purchaseNo, @NonNull String amount);

        void showPaymentList(List<PaymentListBean> paymentList);

        void setSubmitEnabled(boolean enabled);

        String getOrderRemark();

        String getReceiverName();

        void showWarning(String msg);

        void showErrorMessage(String msg);

        void showErrorCode(String msg, int code);

        void setCouponEnabled(boolean enabled);

        boolean isAgreementChecked();

        String getCouponCode();

        void showCouponError(String msg);

        void showTip(String msg, int type);

        void showSuccess(@NonNull String msg);

        Activity getHostActivity();

        Double getTotalAmount();
    }


    interface OrderSubmitPresenter extends BasePresenter, ClearEditText.TextChangeCallback {
        void handleIntent(Intent intent);

        void loadPayment();

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void selectAddress(int position);

        void selectPayment();

        void refreshTotal();

        void submitOrder();

        void applyCoupon(String couponCode);

        void confirmCoupon();

        void removeCoupon(String msg);

        void setRemark(String s);

        Double getTotalPrice();

        void goBack();
    }

}

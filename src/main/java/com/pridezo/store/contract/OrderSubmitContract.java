/*
 * Declares the contract for the order submission screen. The presenter reads the launching intent
 * and activity results, picks the coupon, address and invoice, checks and sets promo codes, turns
 * wallet deduction on or off and submits the order, and it also gets text change callbacks from a
 * clearable edit field. The view shows the goods, receiver, amounts, freight, coupons, wallet
 * balance and payment options. It hands back the remark, chosen pay code, invoice title, wallet
 * switch state and wallet input, which the presenter reads when it builds the order.
 */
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

        void showLoadError(boolean show);

        void close();

        void showLoadingView();

        /**
         * Annotated non-null, like the amount and receiver strings below, so a missing value has
         * to be passed as some string and never as null.
         */
        void showGoodsList(@NonNull List<GoodsListBean> goodsList);

        void showWalletDeduction(Double walletAmount);

        void showInvoiceInfo(@NonNull String invoiceText);

        void showCouponAmount(@NonNull String couponAmount);

        void showGoodsAmount(@NonNull String goodsAmount);

        void showBalanceDeduction(@NonNull String balanceAmount);

        void showReceiver(@NonNull String name, @NonNull String phone, @NonNull String address);

        void showPaymentList(List<PaymentListBean> paymentList);

        void setSubmitEnabled(boolean enabled);

        String getOrderRemark();

        String getSelectedPayCode();

        void showFreight(String freight);

        void fillPromoCode(String promoCode);

        void showToast(String msg, int duration);

        void setPaymentEnabled(boolean enabled);

        boolean isWalletOn();

        String getInvoiceTitle();

        void showWalletBalance(String balance);

        void showCoupon(String amount, int count);

        void showPayableAmount(@NonNull String amount);

        Activity getHostActivity();

        /**
         * Returns a boxed Double, which unlike a primitive can be null, so unboxing the result
         * without a check can throw.
         */
        Double getWalletInput();
    }


    interface OrderSubmitPresenter extends BasePresenter, ClearEditText.TextChangeCallback {
        void handleIntent(Intent intent);

        void chooseCoupon();

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void onEvent(int eventCode);

        void onWalletOff();

        void submitOrder();

        void chooseAddress();

        void setWalletAmount(String amount);

        void onWalletOn();

        void checkPromoCode(String promoCode);

        void setPromoCode(String promoCode);

        Double getMaxWalletDeduction();

        void chooseInvoice();
    }

}

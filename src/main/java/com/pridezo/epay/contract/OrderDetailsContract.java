/*
 * Pairs the order detail screen's view with a presenter that performs cancel and pay. The view
 * fills the rows, the menu, the progress dialog and the bill lines, and it also exposes navigation
 * and its context. The presenter adds only the two order actions to BasePresenter.
 */
package com.pridezo.epay.contract;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.data.source.entity.OrderBillDetailDtosEntity;
import com.pridezo.epay.view.LoadableView;

import java.util.List;

/**
 * Detail page of one life-pay order: the rows of the order, its bill lines, and cancel / pay.
 */
public interface OrderDetailsContract {

    interface View extends BaseView, LoadableView {

        /** Order type row. */
        void setOrderType(@NonNull String orderType);

        /** Order status row, in red. */
        void setOrderStatus(@NonNull String orderStatus);

        /** Local order number row. */
        void setLocalOrderNo(@NonNull String localOrderNo);

        /** Amount to pay row, with its label (empty keeps the layout's label). */
        void setPaymentMoney(@NonNull String paymentMoney, String paymentMoneyTips);

        /** Coupon money row. */
        void setCouponMoney(@NonNull String couponMoney);

        /** Wallet money row. */
        void setWalletMoney(@NonNull String walletMoney);

        /** Pay channel row (label) with the paid money; an empty channel hides the row. */
        void setPaidChannel(String payChannel, String paidMoney);

        /** Order time row. */
        void showScheduleDateTime(@NonNull String scheduleDateTime);

        /** Account (or phone number) row, with its label (empty keeps the layout's label). */
        void setAccount(@NonNull String account, String label);

        /** User name row; empty hides it. */
        void setUserName(String userName);

        /** Address row and whether it is shown. */
        void setAddress(@NonNull String address, boolean flag);

        /** Shows the cancel / pay menu. */
        void setActionMenuVisible(boolean flag);

        /**
         * Takes a screen class and an optional bundle, the same shape as
         * BaseAppCompatActivity.readyGo(Class, Bundle).
         */
        void openPage(Class<?> activity, Bundle bundle);

        /** Shows the progress dialog. */
        void showLoadingDialog(String message);

        /** Dismisses the progress dialog. */
        void dismissLoadingDialog();

        /** Closes the page. */
        void closePage();

        /** Recharge amount row of a phone order, with its label. */
        void showMarketMoney(String marketMoney, String marketMoneyTips);

        /**
         * Gives the presenter a Context without tying it to an Activity type.
         */
        Context getContext();

        /**
         * Receives all of the order's bill lines as one list.
         */
        void showBillDetails(List<OrderBillDetailDtosEntity> orderBillDetailDtos);

        /** Company row of a channel-2 order; null hides it. */
        void setCompanyName(String companyName);
    }

    /**
     * Adds the two order actions to the methods of BasePresenter.
     */
    interface Presenter extends BasePresenter {

        /** Cancels the order. */
        void cancelOrder();

        /** Goes to the cashier to pay the order. */
        void goToPay();
    }
}

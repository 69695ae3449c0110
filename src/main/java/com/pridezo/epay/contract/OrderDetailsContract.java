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
        void showToast6(@NonNull String orderType);

        /** Order status row, in red. */
        void showWarning(@NonNull String orderStatus);

        /** Local order number row. */
        void showErrorMessage(@NonNull String localOrderNo);

        /** Amount to pay row, with its label (empty keeps the layout's label). */
        void showConfirmDialog(@NonNull String paymentMoney, String paymentMoneyTips);

        /** Coupon money row. */
        void showSuccess(@NonNull String couponMoney);

        /** Wallet money row. */
        void showFailure(@NonNull String walletMoney);

        /** Pay channel row (label) with the paid money; an empty channel hides the row. */
        void showDetailDialog(String paid, String paidTips);

        /** Order time row. */
        void showScheduleDateTime(@NonNull String scheduleDateTime);

        /** Account (or phone number) row, with its label (empty keeps the layout's label). */
        void showNotice(@NonNull String notice, String noticeTips);

        /** User name row; empty hides it. */
        void showFailureName(String failureName);

        /** Address row and whether it is shown. */
        void setButtonState(@NonNull String address, boolean flag);

        /** Shows the cancel / pay menu. */
        void setRefreshing(boolean flag);

        void openPage(Class<?> activity, Bundle bundle);

        /** Shows the progress dialog. */
        void setBillNumber(String billNumber);

        /** Dismisses the progress dialog. */
        void showLoadingState();

        /** Closes the page. */
        void hideLoadingState();

        /** Recharge amount row of a phone order, with its label. */
        void showMarketMoney(String marketMoney, String marketMoneyTips);

        Context getContext();

        void showBillDetails(List<OrderBillDetailDtosEntity> orderBillDetailDtos);

        /** Company row of a channel-2 order; null hides it. */
        void setBillAmount(String address);
    }

    interface Presenter extends BasePresenter {

        /** Cancels the order. */
        void loadBillDetail();

        /** Goes to the cashier to pay the order. */
        void refreshBill();
    }
}

/*
 * Defines an order bill detail screen. The presenter loads the bill detail and refreshes it, while
 * the view shows the detail list, the bill number and amount, a refresh indicator and a button
 * state, and offers several message dialogs and toasts.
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

public interface OrderBillDetailContract {
   /**
    * Loading comes both from LoadableView and from showLoadingState and hideLoadingState.
    */
   interface OrderBillDetailView extends BaseView<OrderBillDetailPresenter>,LoadableView {

        void showToast6(@NonNull String message);

        void showBillDetails(List<OrderBillDetailDtosEntity> billDetailDtosVoList);

        void setBillAmount(String data);

        void hideLoadingState();

        void showWarning(@NonNull String message);

        void showLoadingState();

        /**
         * Gives the presenter a Context without passing one to it.
         */
        Context getContext();

        /**
         * Controls the refresh indicator. The presenter is expected to turn it off once
         * refreshBill completes.
         */
        void setRefreshing(boolean value);

        void setBillNumber(String data);

        void showNotice(@NonNull String title, String msg);

        void openPage(Class<?> page, Bundle data);

        void showDetailDialog(@NonNull String title, String msg);

        void showAlert(@NonNull String message);

        void showSuccess(@NonNull String message);

        void showConfirmDialog(@NonNull String title, String msg);

        void showConfirmationDialog(String title, String msg);

        void showFailure(@NonNull String message);

        void showMessage(@NonNull String message);

        /**
         * One call sets both the button's text and the boolean state.
         */
        void setButtonState(@NonNull String message, boolean value);

        void showErrorMessage(@NonNull String message);
    }

  interface OrderBillDetailPresenter extends BasePresenter {
        /**
         * loadBillDetail is the first load, and refreshBill reloads the same bill.
         */
        void loadBillDetail();

        void refreshBill();
    }
}

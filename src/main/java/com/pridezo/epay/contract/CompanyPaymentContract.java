/*
 * Defines the view and presenter of a company payment screen. The presenter loads pay configs,
 * then coupon and wallet data. It reacts to wallet switch changes, amount input, pay events and
 * activity results, and finally submits the payment. The view is driven through setters, dialogs
 * and page launches. It hands user choices back through getWalletMoney, getSelectedPayCode and the
 * SwitchView state-change callback it implements.
 */
package com.pridezo.epay.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.common.widgets.SwitchView;
import com.pridezo.epay.data.source.entity.CompanyPaymentConfigEntity;

import java.util.List;

public interface CompanyPaymentContract {
    /**
     * Because the view itself is the SwitchView listener, a wallet toggle reaches the view first,
     * which must then call onWalletSwitchOn or onWalletSwitchOff on the presenter.
     */
    interface CompanyPaymentView extends SwitchView.OnStateChangedListener, BaseView<CompanyPaymentPresenter> {

        void setPaymentConfigs(@NonNull List<CompanyPaymentConfigEntity> companyPaymentConfigEntities);

        void setCouponClickListener(View.OnClickListener onClickListener);

        /**
         * The wallet amount is pulled from the view when needed instead of being pushed by the
         * presenter.
         */
        String getWalletMoney();

        void setTypeLeftText(@NonNull String message);

        void setMoney(@NonNull String title, String detail);

        void setUserInfo(String companyName, String userAddress, String userName);

        /**
         * The second argument is the toast duration.
         */
        void showPayToast(String message, int duration);

        void setCouponVisible(boolean status);

        /**
         * The hint to show is chosen by an int index, not by a text.
         */
        void setHintVisibility(int index);

        void setWalletHint(@NonNull String message);

        void setTypeRightText(@NonNull String message);

        void setWalletText(@NonNull String message);

        Activity getHostActivity();

       void closeWallet(boolean status);

        void setCouponText(String message);

        void setMoneyDescText(String code);

        void setOriginalPrice(String code);

        void setDeductibleMoney(String code);

        /**
         * Like openActivityForResult, this lets the presenter open pages without holding an
         * Activity. Results come back through handleActivityResult.
         */
        void openActivity(Class<?> page, Bundle data);

        void showFixedWallet(boolean status);

        void setWalletVisible(boolean status);

        String getSelectedPayCode();

        void setDeductibleVisible(boolean status);

        void openActivityForResult(Class<?> page, Bundle bundle, int requestCode);

        void showOrderInfo(String title, View.OnClickListener onClickListener);

        void setPayableMoney(@NonNull String message);

        void setLineVisible(boolean status);

        void setWalletMoney(@NonNull String message);

        void showPayLoadingDialog(String message);

        /**
         * forceShow is passed along with the message to the view's loading state. hideAllLoading
         * is the single call that clears it together with the pay loading dialog.
         */
        void showLoadingView(String message, boolean forceShow);

        void hideAllLoading();

        void showPayError(String message, View.OnClickListener listener);

        boolean isLoadingDialogShowing();
    }

    /**
     * The presenter also implements ClearEditText's InputListener and TextChangeCallback, so the
     * input field reports typing to the presenter directly.
     */
    interface CompanyPaymentPresenter extends BasePresenter, ClearEditText.InputListener, ClearEditText.TextChangeCallback {
        void onPayEvent(int eventCode);

        void loadConfig();

        void onWalletSwitchOn();

        /**
         * The view forwards its own onActivityResult here, with the same three arguments,
         * including results of pages opened with openActivityForResult.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void loadCouponAndWallet();

        void onWalletSwitchOff();

        /**
         * Pays payableMoney through the pay method payCode, using walletMoney from the wallet; the
         * Activity is used to start the payment.
         */
        void submitPayment(String payableMoney, String walletMoney, String payCode, Activity activity);
    }
}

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
import com.pridezo.epay.view.LoadableView;

import java.util.List;

public interface CompanyPaymentContract {
    /**
     * The view is also the SwitchView state listener, so switch changes reach it directly.
     */
    interface CompanyPaymentView extends SwitchView.OnStateChangedListener, BaseView<CompanyPaymentPresenter>, LoadableView {

        void showCompanyList(@NonNull List<CompanyPaymentConfigEntity> companyPaymentConfigEntities);

        void setOnClickAction(View.OnClickListener onClickListener);

        /**
         * The selected code is pulled from the view when needed instead of being pushed by the
         * presenter.
         */
        String getSelectedCode();

        void showMessage(@NonNull String message);

        void showDetail(@NonNull String title, String detail);

        void showAccount(String str, String orderNo, String detail);

        /**
         * The type argument chooses which item gets the value.
         */
        void setItemValue(String str, int type);

        void setSwitchState(boolean status);

        void setIndex(int index);

        void showWarning(@NonNull String message);

        void showHint(@NonNull String message);

        void showSuccess(@NonNull String message);

        /**
         * Exposes the Activity that submitPayment needs, which takes an Activity argument.
         */
        Activity getActivity();

       void setSwitchEnabled(boolean status);

        void showError7(@NonNull String message);

        void setCompanyCode(String code);

        void setAccountNumber(String code);

        void setCompanyName(String code);

        void openPage(Class<?> page, Bundle data);

        void setEnabledState(boolean status);

        void setVisibleState(boolean status);

        String getAccount();

        void setEditable(boolean status);

        /**
         * The bundle comes before the request code here, the reverse of
         * LifePayView.openPageForResult.
         */
        void openPageForResult(Class<?> page, Bundle bundle, int requestCode);

        void showDialogAction(String title, View.OnClickListener onClickListener);

        void showInfo(@NonNull String message);

        void setLoading(boolean status);

        void showTitle(@NonNull String message);
    }

    interface CompanyPaymentPresenter extends BasePresenter, ClearEditText.InputListener, ClearEditText.TextChangeCallback {
        void selectCompany(int index);

        void loadConfig();

        void onRetry();

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void onCancel();

        void onSubmit();

        /**
         * Carries the document type, number and id together with the Activity used to start the
         * payment.
         */
        void submitPayment(String docType, String docNo, String docId, Activity activity);
    }
}

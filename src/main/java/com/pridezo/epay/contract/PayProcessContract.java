/*
 * Defines the view of a payment process that steps through card and meter charging. It shows
 * charging and charged states, an insert-card prompt, result and finish dialogs and a permission
 * tip. The presenter adds no methods to BasePresenter.
 */
package com.pridezo.epay.contract;

import android.os.Bundle;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;

public interface PayProcessContract {
   interface PayProcessView extends BaseView, LoadingView {

        /**
         * showCardCharging, showCardCharged and showMeterCharged set separate states, and the
         * presenter decides which of them applies next.
         */
        void showCardCharging();

        /**
         * Shows a two-button dialog with the message; the code decides what each button does.
         */
        void showPayResult(int code, String message, String leftText, String rightText);

        void setPermissionTipVisible(boolean visible);

        void showCardCharged();

        void showFinishDialog(String message);

        void showInsertCardPrompt();

        void showMeterCharged();

        /**
         * finish and readyGo let the presenter close the screen or move on without an Activity
         * reference.
         */
        void finish();

        void readyGo(Class<?> page, Bundle bundle);

    }

   interface PayProcessPresenter extends BasePresenter {
    }
}

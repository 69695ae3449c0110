package com.pridezo.epay.contract;

import android.os.Bundle;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;

public interface PayProcessContract {
   interface PayProcessView extends BaseView, LoadingView {

        /**
         * The numbered names keep these methods apart from BaseView's own loading methods.
         */
        void showLoading3();

        /**
         * The code selects the result shown; the strings supply the order id, the pay text and the
         * button text.
         */
        void showPayResult(int code, String orderId, String payInfo, String btnInfo);

        void setButtonEnabled(boolean visible);

        void hideLoading2();

        void showStatus(String status);

        void resetView();

        void showCancelled();

        void finish();

        void readyGo(Class<?> page, Bundle bundle);

    }

   interface PayProcessPresenter extends BasePresenter {
    }
}

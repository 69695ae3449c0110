/*
 * Pairs a view that shows an order's pay detail, opens pages with a Bundle, finishes and shows a
 * loading dialog with a presenter that adds no methods.
 */
package com.pridezo.epay.contract;

import android.os.Bundle;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.data.source.entity.OrderDetailEntity;

public interface OrderDetailPayContract {
   interface OrderDetailPayView extends BaseView, LoadingView {

        void showPayDetail(OrderDetailEntity data);

        void readyGo(Class<?> page, Bundle bundle);

        void finish();
    }

   interface OrderDetailPayPresenter extends BasePresenter {
    }
}

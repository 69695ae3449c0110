package com.pridezo.epay.contract;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.data.source.entity.OrderDetailEntity;

public interface OrderDetailContract {
    interface OrderDetailView extends BaseView, LoadingView {

        /**
         * Kept separate from showOrderDetail, which receives the loaded entity.
         */
        void refreshDetail();

        void showOrderDetail(OrderDetailEntity orderDetailEntity);

    }

    interface OrderDetailPresenter extends BasePresenter {
    }
}

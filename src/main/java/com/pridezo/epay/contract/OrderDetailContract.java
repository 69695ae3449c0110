package com.pridezo.epay.contract;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;
import com.pridezo.epay.data.source.entity.OrderDetailEntity;

public interface OrderDetailContract {
    interface OrderDetailView extends BaseView, LoadingView {

        /**
         * Shows the load error view; tapping it reloads the order detail.
         */
        void showLoadError();

        void showOrderDetail(OrderDetailEntity orderDetailEntity);

    }

    interface OrderDetailPresenter extends BasePresenter {
    }
}

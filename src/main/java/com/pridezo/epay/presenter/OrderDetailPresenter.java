/*
 * Fetches one order's details by orderId each time the page starts. A loading dialog covers the
 * request. Success parses the body into an OrderDetailEntity for the view. Failure dismisses the
 * dialog, shows the view's error state, runs the default failure handling and then toasts the
 * message. stop does nothing.
 */
package com.pridezo.epay.presenter;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.epay.contract.OrderDetailContract;
import com.pridezo.epay.data.source.bluecard.BlueCardApi;
import com.pridezo.epay.data.source.entity.OrderDetailEntity;

public class OrderDetailPresenter implements OrderDetailContract.OrderDetailPresenter {
    OrderDetailContract.OrderDetailView view;
    String orderId;

    public OrderDetailPresenter(OrderDetailContract.OrderDetailView view, String orderId) {
        this.view = view;
        this.orderId = orderId;
    }

    @Override
    public void start() {
        loadOrderDetail();
    }

    @Override
    public void stop() {

    }

    /**
     * Public, so it can run again outside start; each run shows its own loading dialog.
     */
    public void loadOrderDetail() {
        view.showLoadingDialog("数据加载中...请稍候");
        BlueCardApi.queryOrderDetail(orderId, new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String tag, String body, String message) {
                view.dismissLoadingDialog();
                OrderDetailEntity orderDetailEntity = GsonUtils.fromJson(body, OrderDetailEntity.class);
                view.showOrderDetail(orderDetailEntity);
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {
                view.dismissLoadingDialog();
                // The error state is shown before the default handling, and the toast comes last.
                view.showLoadError();
                super.requestFail(tag, body, errorCode, message);
                view.showToast(message);
            }
        });
    }
}

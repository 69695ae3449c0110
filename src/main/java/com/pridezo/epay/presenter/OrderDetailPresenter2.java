/*
 * Loads one order's detail on start and keeps it, so the screen can cancel the order or go on to
 * payment. cancelOrder finishes the view only after the server confirms. goToPay does nothing
 * until the detail has loaded; it then copies the detail fields into the Bundle given through
 * setBundle, opens CreatAndPayActivity and finishes the current view.
 */
package com.pridezo.epay.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.epay.contract.OrderDetailPayContract.OrderDetailPayPresenter;
import com.pridezo.epay.contract.OrderDetailPayContract.OrderDetailPayView;
import com.pridezo.epay.data.source.bluecard.BlueCardApi;
import com.pridezo.epay.data.source.entity.OrderDetailEntity;
import com.pridezo.epay.view.CreatAndPayActivity;

public class OrderDetailPresenter2 implements OrderDetailPayPresenter {
    /**
     * Set once in the constructor and used by both the detail query and the cancel request.
     */
    public String orderId = "";
    private OrderDetailPayView view;
    /**
     * Stays null until start's request succeeds, which is what goToPay checks.
     */
    OrderDetailEntity orderDetail = null;
    /**
     * goToPay writes into this same object, so setBundle has to be called before goToPay.
     */
    Bundle bundle;

    public OrderDetailPresenter2(String orderId, OrderDetailPayView view) {
        this.orderId = orderId;
        this.view = view;
    }

    @Override
    public void start() {
        view.showLoadingDialog("数据加载中,请稍候...");
        BlueCardApi.queryOrderDetail(orderId, new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String requestCode, String data, String message) {
                view.dismissLoadingDialog();
                // Each call to start fetches again and replaces the stored detail.
                orderDetail = GsonUtils.fromJson(data, OrderDetailEntity.class);
                view.showPayDetail(orderDetail);

            }

            @Override
            public void requestFail(String requestCode, String data, int errorCode, String message) {
                view.dismissLoadingDialog();
                // The loading dialog is dismissed before the default failure handling runs, then
                // the server message is shown as a toast.
                super.requestFail(requestCode, data, errorCode, message);
                view.showToast(message);
            }
        });
    }

    @Override
    public void stop() {

    }

    public void cancelOrder() {
        BlueCardApi.cancelOrder(orderId, new RequestCallback() {

            @Override
            public void requestSuccess(String requestCode, String data, String message) {
                view.showToast("已取消");
                // The view closes only when the cancel succeeds. On failure it stays open with a
                // toast.
                view.finish();
            }

            @Override
            public void requestFail(String requestCode, String data, int errorCode, String message) {
                view.showToast(message);

            }
        });
    }

    public void goToPay() {
        // Guards against going to payment before the detail has loaded. In that case the tap does
        // nothing.
        if (orderDetail != null) {
            bundle.putInt("com.pridezo.epay.lifepay_type", 6);
            bundle.putString("com.pridezo.epay.localorderno", orderDetail.getLocalOrderNo());
            bundle.putString("com.pridezo.epay.paymentmoney", orderDetail.getPaidMoney());
            bundle.putString("com.pridezo.epay.companycode", orderDetail.getCompanyCode());
            bundle.putString("PLATFORMNO", orderDetail.getPlatformCardNo());
            // The codeId and blueoperate keys both receive getCodeId.
            bundle.putString("com.pridezo.epay.codeId", orderDetail.getCodeId());
            bundle.putString("com.pridezo.epay.blueoperate", orderDetail.getCodeId());
            // Empty wallet money is sent as "0". Coupon money on the next line is passed as it is.
            bundle.putString("com.pridezo.epay.walletmoney", TextUtils.isEmpty(orderDetail.getWalletMoney()) ? "0" : orderDetail.getWalletMoney());
            bundle.putString("com.pridezo.epay.couponmoney", orderDetail.getCouponMoney());
            bundle.putInt("com.ecje.pay.bizType", 2);
            // Deductible is parsed to a double, and empty becomes 0. For example, "12.5" is stored
            // as 12.5.
            bundle.putDouble("dcom.ecej.ui.epay.eductible", TextUtils.isEmpty(orderDetail.getDeductible()) ? 0 : Double.valueOf(orderDetail.getDeductible()));
            // totalmoney takes getPaymentMoney, while the paymentmoney key above holds
            // getPaidMoney.
            bundle.putString("com.pridezo.epay.totalmoney", TextUtils.isEmpty(orderDetail.getPaymentMoney()) ? "0" : orderDetail.getPaymentMoney());
            view.readyGo(CreatAndPayActivity.class, bundle);
            view.finish();
        }
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}

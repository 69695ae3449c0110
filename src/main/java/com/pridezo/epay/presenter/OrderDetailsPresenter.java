/*
 * Shows one life-pay order's details and offers cancel and pay actions for it. The constructor
 * reads the pay type, local order number and channel from the arguments bundle. start() queries
 * the payment status and, on success, keeps the parsed OrderDetailEntity and fills the view from
 * it. cancelOrder() and goToPay() act on that same order, and goToPay() passes the stored entity
 * and the original arguments to the create-and-pay screen. Each request is tagged with the class's
 * simple name, which stop() cancels, and start() and cancelOrder() send the request type derived
 * from the channel.
 */
package com.pridezo.epay.presenter;

import android.os.Bundle;
import android.view.View;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.JsonBuilder;
import com.pridezo.common.utils.MeterTypeNames;
import com.pridezo.common.utils.NumberUtils;
import com.pridezo.common.utils.OrderPayUtils;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.constants.PaymentNames;
import com.pridezo.epay.contract.OrderDetailsContract;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.data.source.entity.OrderDetailEntity;
import com.pridezo.epay.view.CreatAndPayActivity;

public class OrderDetailsPresenter implements OrderDetailsContract.Presenter {

    private OrderDetailsContract.View view;

    private Bundle arguments;

    /**
     * Set only by a successful status query; the view bindings and goToPay both read it.
     */
    private OrderDetailEntity orderDetail;
    private String localOrderNo;
    private int lifePayType;
    private final int channel;

    public OrderDetailsPresenter(OrderDetailsContract.View view, Bundle arguments) {
        this.view = view;
        this.arguments = arguments;
        // Bundle.getInt returns 0 for a missing key, so an absent type or channel reads as 0. A
        // channel of 0 leads to request type 1.
        this.lifePayType = arguments.getInt("com.pridezo.epay.lifepay_type");
        this.localOrderNo = arguments.getString("com.pridezo.epay.localorderno");
        this.channel = arguments.getInt("com.pridezo.epay.channel");
    }

    @Override
    public void start() {
        // While the view is already loading, the call does nothing, so repeated calls do not start
        // parallel queries.
        if (!view.isLoading()) {
            view.startLoading("请稍后");
            OrderPayUtils.queryPaymentStatus(OrderDetailsPresenter.class.getSimpleName(), String.valueOf(lifePayType), localOrderNo, channel, new DefaultRequestCallback() {

                @Override
                public void requestSuccess(String code, String data, String message) {
                    orderDetail = GsonUtils.fromJson(data, OrderDetailEntity.class);
                    bindOrderDetail();
                    view.stopLoading();
                }

                @Override
                public void requestFail(String code, String data, int errorCode, String message) {
                    super.requestFail(code, data, errorCode, message);
                    view.stopLoading();
                    // On failure the cancel and pay menu is hidden and an error view with a retry
                    // action is shown.
                    view.setActionMenuVisible(false);
                    view.showToast(message);
                    view.showLoadError(null, new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The loading state is cleared first because start() returns at once
                            // while the view reports loading.
                            OrderDetailsPresenter.this.view.stopLoading();
                            start();
                        }
                    });
                }
            },getRequestType());
        }
    }

    @Override
    public void stop() {
        RoutingDataSource.getInstance().cancel(OrderDetailsPresenter.class.getSimpleName());
    }

    private void bindOrderDetail() {

        // Type 10000 shows the order's business description as the title, and every other type
        // shows the meter type name looked up from the type. Type 9999, phone top-up, hides the
        // address and shows the phone number, labelled 充值号码, instead of the code ID.
        view.setOrderType(10000 == lifePayType ? orderDetail.getBusinessTypeDesc() : MeterTypeNames.getMeterTypeName(lifePayType));
        view.setAddress(orderDetail.getUserAddress(), 9999 != lifePayType);
        view.setAccount(9999 != lifePayType ? orderDetail.getCodeId() : orderDetail.getPhoneNumber(), 9999 != lifePayType ? null : "充值号码");
        view.setLocalOrderNo(orderDetail.getLocalOrderNo());
        view.setUserName(orderDetail.getUserName());
        view.showScheduleDateTime(orderDetail.getOrderDateTime());
        view.setPaymentMoney(orderDetail.getPaymentMoney(), 9999 == lifePayType ? "销售金额" : "");
        view.setOrderStatus(MeterTypeNames.getOrderStatusName(orderDetail.getOrderStatus()));
        // For type 10000 the account row is set a second time, now with the company name labelled
        // 收款方, which replaces the value set above.
        if (10000 == lifePayType) {
            view.setAccount(orderDetail.getCompanyName(), "收款方");

        }
        // The coupon and wallet amounts are parsed with parseDoubleSafe and shown only when they
        // are greater than zero.
        if (NumberUtils.parseDoubleSafe(orderDetail.getCouponMoney()) > 0) {
            view.setCouponMoney(orderDetail.getCouponMoney());
        }
        if (9999 == lifePayType) {
            // Recharge type 1 is labelled as an amount with a size span applied to characters 4 to
            // 7; any other recharge type is labelled as a data package.
            view.showMarketMoney(orderDetail.getRechargeNum(), orderDetail.getRechargeType() == 1 ? String.valueOf(TextStyleUtils.applySizeSpan("充值金额（元）", 4, 7, 14f)) : "充值流量包");
        }
        if (NumberUtils.parseDoubleSafe(orderDetail.getWalletMoney()) > 0) {
            view.setWalletMoney(orderDetail.getWalletMoney());
        }
        // Status 1 means awaiting payment: the pay-channel row is hidden and the cancel / pay menu
        // is shown.
        boolean isUnpaid = orderDetail.getOrderStatus() == 1;
        view.setActionMenuVisible(isUnpaid);
        view.setPaidChannel(isUnpaid ? null : PaymentNames.getPayChannelName(orderDetail.getPaidType(), view.getContext()),
                orderDetail.getPaidMoney());

        // The bill detail list is passed on as it is held in the entity, and the company name row
        // is filled only for channel 2.
        view.showBillDetails(orderDetail.bankOrderBillDetailDtos);

        if(channel == 2){
            view.setCompanyName(orderDetail.getCompanyName());
        }
    }

    @Override
    public void cancelOrder() {
        if (!view.isLoading()) {
            view.showLoadingDialog(null);
            // The order number is sent twice: as a plain parameter and inside the jsonData JSON. A
            // successful cancel shows the server message and closes the page.
            RoutingDataSource.getInstance().cancelOrder(OrderDetailsPresenter.class.getSimpleName(), new RequestParams().put("type", String.valueOf(lifePayType)).put("localOrderNo", localOrderNo).put("jsonData", new JsonBuilder().addLastValue("localOrderNo", localOrderNo).toString()), new DefaultRequestCallback() {

                @Override
                public void requestSuccess(String code, String data, String message) {
                    view.dismissLoadingDialog();
                    view.showToast(message);
                    view.closePage();
                }

                @Override
                public void requestFail(String code, String data, int errorCode, String message) {
                    super.requestFail(code, data, errorCode, message);
                    view.dismissLoadingDialog();
                    view.showToast(message);
                }
            },getRequestType());
        }
    }

    // Channels 1, 2 and 3 use request type 2, all others type 1
    private int getRequestType() {
        // For example, channel 3 gives 2 and channel 0 gives 1.
        return 1 == channel || 2 == channel || 3 == channel ? 2 : 1;
    }

    @Override
    public void goToPay() {
        if (!view.isLoading()) {
            // Skipped while loading. Otherwise the payment extras are built from the loaded order
            // detail and the original arguments.
            view.openPage(CreatAndPayActivity.class, OrderPayUtils.fillPaymentBundle(orderDetail, arguments));
        }
    }

}

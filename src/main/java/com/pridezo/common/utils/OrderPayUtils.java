/*
 * Queries order detail through RoutingDataSource, with or without a payment channel, using request
 * parameters built here. It also copies an order detail entity into a Bundle for the payment
 * screen. Both query variants pass tag, callback and requestType through unchanged, and they
 * differ only in whether a channel parameter is sent.
 */
package com.pridezo.common.utils;

import android.os.Bundle;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.epay.data.source.entity.OrderDetailEntity;

/**
 * @描述 订单支付Utils
 */
public class OrderPayUtils {

    public static void queryPaymentStatus(String tag, String type,
            String localOrderNo, int channel, RequestCallback callback, int requestType) {
        RoutingDataSource.getInstance().getOrderDetail(tag,
                buildOrderParams(type, localOrderNo, channel), callback, requestType);
    }

    private static RequestParams buildOrderParams(String type, String localOrderNo, int channel) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("localOrderNo", localOrderNo);
        // The channel is sent as its decimal string, so channel 2 becomes "2".
        params.put("channel", String.valueOf(channel));
        return params;
    }


    public static void queryOrderStatus(String tag, String type,
            String localOrderNo, RequestCallback callback, int requestType) {
        RoutingDataSource.getInstance().getOrderDetail(tag,
                buildOrderParams(type, localOrderNo), callback, requestType);
    }

    private static RequestParams buildOrderParams(String type, String localOrderNo) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("localOrderNo", localOrderNo);
        return params;
    }


    /**
     * 封装支付页信息 bundle
     *
     * @param entity 订单详情
     * @param bundle bundle
     */
    public static Bundle fillPaymentBundle(OrderDetailEntity entity, Bundle bundle) {
        // A null entity leaves the bundle as it is. Otherwise the same bundle is filled in and
        // returned.
        if (entity != null) {
            bundle.putString("com.pridezo.epay.totalmoney", entity.getPaymentMoney());// 支付前总金额
            bundle.putString("com.pridezo.epay.walletmoney", entity.getWalletMoney());// 钱包金额
            bundle.putString("com.pridezo.epay.couponmoney", entity.getCouponMoney());// 卡券金额
            bundle.putString("com.pridezo.epay.paymentmoney", entity.getPaidMoney());// 实付金额

            bundle.putString("com.pridezo.epay.phonenumber", entity.getPhoneNumber());// 手机号码
            bundle.putString("com.pridezo.epay.phoneusername", entity.getUserName());// 手机用户名
            bundle.putInt("com.pridezo.epay.businesstype", entity.getRechargeType());// 业务线类型
            bundle.putString("com.pridezo.epay.flowvalue", entity.getRechargeNum());// 充值金额 流量
            bundle.putString("com.pridezo.epay.ordertime", entity.getOrderDateTime());//订单时间
            bundle.putString("com.pridezo.epay.businesstypedesc", entity.getBusinessTypeDesc());// 业务充值描述

            // The par value is set only for recharge type 1, and the recharge number must then be
            // an integer string: "50" gives 50. Any other type stores 0.
            bundle.putInt("com.pridezo.epay.parvalue", entity.getRechargeType() == 1 ? Integer.valueOf(entity
                    .getRechargeNum()) : 0);
            // The sale price is parsed only when the payment money is numeric; "12.5" gives 12.5,
            // while "" or null gives 0.
            bundle.putDouble("com.pridezo.epay.salevalue", NumberUtils.isNumeric(entity
                    .getPaymentMoney()) ? Double.parseDouble(entity.getPaymentMoney()) : 0);// 售价
        }
        return bundle;
    }
}

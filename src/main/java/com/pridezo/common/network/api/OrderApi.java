package com.pridezo.common.network.api;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.b_2;

/**
 * 订单接口
 */
public interface OrderApi {
    /**
     * 创建工单
     */
    @FormUrlEncoded
    @POST("v2/common/order/create.json")
    b_2<String> createOrder(@FieldMap Map<String, String> params);

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("v2/common/order/detail.json")
    b_2<String> getOrderDetail(@FieldMap Map<String, String> params);

    /**
     * 工单取消
     */
    @FormUrlEncoded
    @POST("v2/common/order/cancel.json")
    b_2<String> cancelOrder(@FieldMap Map<String, String> params);

    /**
     * 在线支付
     */
    @FormUrlEncoded
    @POST("/v2/common/order/orderpay.json")
    b_2<String> payOrder(@FieldMap Map<String, String> params);

    /**
     * 获取银行卡列表
     */
    @FormUrlEncoded
    @POST("/v2/common/cardAccount/getCardlist.json")
    b_2<String> getCardList(@FieldMap Map<String, String> params);

    /**
     * 解绑银行卡
     */
    @FormUrlEncoded
    @POST("/v2/common/cardAccount/unbind.json")
    b_2<String> unbindCard(@FieldMap Map<String, String> params);

    /**
     * 查询账单
     */
    @FormUrlEncoded
    @POST("/v2/module/queryBill.json")
    b_2<String> queryBill(@FieldMap Map<String, String> params);

    /**
     * 获取渠道数据
     */
    @FormUrlEncoded
    @POST("v2/common/channel/getChannelData.json")
    b_2<String> getChannelData(@FieldMap Map<String, String> params);

    /**
     * 获取公司列表
     */
    @FormUrlEncoded
    @POST("/v2/common/configure/getCompanyList.json")
    b_2<String> getCompanyList(@FieldMap Map<String, String> params);

    /**
     * 绑定卡
     */
    @FormUrlEncoded
    @POST("v2/common/cardAccount/bind.json")
    b_2<String> bindCard(@FieldMap Map<String, String> params);

    /**
     * 轮询查询
     */
    @FormUrlEncoded
    @POST("/v2/module/queryPolling.json")
    b_2<String> queryPolling(@FieldMap Map<String, String> params);

    /**
     * 获取支付列表
     */
    @FormUrlEncoded
    @POST("/v3/common/configure/getPayments.json")
    b_2<String> getPayments(@FieldMap Map<String, String> params);

    /**
     * 获取电子钱包
     */
    @FormUrlEncoded
    @POST("/v3/common/configure/getWallets.json")
    b_2<String> getWallets(@FieldMap Map<String, String> params);
}

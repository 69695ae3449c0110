package com.pridezo.common.network.api;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 订单接口
 */
public interface OrderApi {
    /**
     * 创建工单
     */
    @FormUrlEncoded
    @POST("v2/common/order/create.json")
    Observable<String> createOrder(@FieldMap Map<String, String> params);

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("v2/common/order/detail.json")
    Observable<String> getOrderDetail(@FieldMap Map<String, String> params);

    /**
     * 工单取消
     */
    @FormUrlEncoded
    @POST("v2/common/order/cancel.json")
    Observable<String> cancelOrder(@FieldMap Map<String, String> params);

    /**
     * 在线支付
     */
    @FormUrlEncoded
    @POST("/v2/common/order/orderpay.json")
    Observable<String> payOrder(@FieldMap Map<String, String> params);

    /**
     * 获取银行卡列表
     */
    @FormUrlEncoded
    @POST("/v2/common/cardAccount/getCardlist.json")
    Observable<String> getCardList(@FieldMap Map<String, String> params);

    /**
     * 解绑银行卡
     */
    @FormUrlEncoded
    @POST("/v2/common/cardAccount/unbind.json")
    Observable<String> unbindCard(@FieldMap Map<String, String> params);

    /**
     * 查询账单
     */
    @FormUrlEncoded
    @POST("/v2/module/queryBill.json")
    Observable<String> queryBill(@FieldMap Map<String, String> params);

    /**
     * 获取渠道数据
     */
    @FormUrlEncoded
    @POST("v2/common/channel/getChannelData.json")
    Observable<String> getChannelData(@FieldMap Map<String, String> params);

    /**
     * 获取公司列表
     */
    @FormUrlEncoded
    @POST("/v2/common/configure/getCompanyList.json")
    Observable<String> getCompanyList(@FieldMap Map<String, String> params);

    /**
     * 绑定卡
     */
    @FormUrlEncoded
    @POST("v2/common/cardAccount/bind.json")
    Observable<String> bindCard(@FieldMap Map<String, String> params);

    /**
     * 轮询查询
     */
    @FormUrlEncoded
    @POST("/v2/module/queryPolling.json")
    Observable<String> queryPolling(@FieldMap Map<String, String> params);

    /**
     * 获取支付列表
     */
    @FormUrlEncoded
    @POST("/v3/common/configure/getPayments.json")
    Observable<String> getPayments(@FieldMap Map<String, String> params);

    /**
     * 获取电子钱包
     */
    @FormUrlEncoded
    @POST("/v3/common/configure/getWallets.json")
    Observable<String> getWallets(@FieldMap Map<String, String> params);
}

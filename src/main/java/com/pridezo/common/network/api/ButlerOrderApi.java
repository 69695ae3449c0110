package com.pridezo.common.network.api;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * BO工单相关接口
 */
public interface ButlerOrderApi {

    /**
     * BO进行中工单列表
     */
    @FormUrlEncoded
    @POST("v1/butler/notfinishedorderlist.json")
    Observable<String> getNotFinishedOrders(@FieldMap Map<String, String> params);

    /**
     * BO:已完成工单列表
     */
    @FormUrlEncoded
    @POST("v1/butler/finishedAllOrderList.json")
    Observable<String> getFinishedOrders(@FieldMap Map<String, String> params);
}

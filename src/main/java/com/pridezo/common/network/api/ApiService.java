package com.pridezo.common.network.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.b_2;

/**
 * Retrofit endpoints that all return the raw response body as a String wrapped in b_2; callers
 * parse the JSON themselves.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("/v1/coupon/sendCouponList")
    b_2<String> sendCouponList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/comment/getImgUrlAndCommentLabelByOrderId")
    b_2<String> getImgUrlAndCommentLabelByOrderId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/order/checkExtendEmpId")
    b_2<String> checkExtendEmpId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/comment/addCommentRecord")
    b_2<String> addCommentRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/comment/commentDetailList")
    b_2<String> getCommentDetailList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/goods/goodsPageList")
    b_2<String> getGoodsPageList(@FieldMap Map<String, String> params);

    /**
     * Same path as addCommentRecord, but sent as multipart: text params go in the query string
     * because a multipart body cannot carry FieldMap fields.
     */
    @Multipart
    @POST("/v1/comment/addCommentRecord")
    b_2<String> addCommentRecordWithImages(@QueryMap Map<String, String> params, @Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST("/v1/goodDetails/goodDetails")
    b_2<String> getGoodDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/goodDetails/imageTextDetails")
    b_2<String> getImageTextDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/order/billDetail")
    b_2<String> getBillDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/feedback/create")
    b_2<String> createFeedback(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/reserveInstall/orderList")
    b_2<String> getReserveInstallOrderList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/reserveInstall/creatOrder")
    b_2<String> createReserveInstallOrder(@FieldMap Map<String, String> params);

    /**
     * The ".json" suffix is part of this endpoint's path, unlike its siblings.
     */
    @FormUrlEncoded
    @POST("/v1/reserveInstall/changeReserve.json")
    b_2<String> changeReserve(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/reserveInstall/recommendTime")
    b_2<String> recommendTime(@FieldMap Map<String, String> params);

    /**
     * The leading space is part of the path string; keep it unless the server is checked, since
     * Retrofit resolves it differently from "/v1/...".
     */
    @FormUrlEncoded
    @POST(" /v1/goods/goodsPageIndex")
    b_2<String> getGoodsPageIndex(@FieldMap Map<String, String> params);

    /**
     * No leading slash, so this path resolves against the base URL's path, while "/v1/..." paths
     * resolve from the host root.
     */
    @FormUrlEncoded
    @POST("v1/cart/clear")
    b_2<String> clearCart(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/cart/add")
    b_2<String> addToCart(@FieldMap Map<String, String> params);

    @POST("v1/cart/getGoodsTotal")
    @FormUrlEncoded
    b_2<String> getCartGoodsTotal(@FieldMap Map<String, String> params);

    @POST("v1/cart/delete")
    @FormUrlEncoded
    b_2<String> deleteCartItem(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/cart/update")
    b_2<String> updateCart(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/cart/get")
    b_2<String> getCart(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/comment/commentList")
    b_2<String> getCommentList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/order/toCardOrder")
    b_2<String> toCardOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/home/get")
    b_2<String> getHome(@FieldMap Map<String, String> params);

    @POST("/v1/order/deleteOrder")
    @FormUrlEncoded
    b_2<String> deleteOrder(@FieldMap Map<String, String> params);

    @POST("/v1/order/cancel")
    @FormUrlEncoded
    b_2<String> cancelOrder(@FieldMap Map<String, String> params);

    @POST(" /v1/order/toCreateOrder")
    @FormUrlEncoded
    b_2<String> toCreateOrder(@FieldMap Map<String, String> params);

    @POST(" /v1/order/create")
    @FormUrlEncoded
    b_2<String> createOrder(@FieldMap Map<String, String> params);

    @POST(" /v1/order/checkOrderPay")
    @FormUrlEncoded
    b_2<String> checkOrderPay(@FieldMap Map<String, String> params);

    @POST("/v1/order/toPayOrder")
    @FormUrlEncoded
    b_2<String> toPayOrder(@FieldMap Map<String, String> params);

    @POST("/v1/order/getOrderPay")
    @FormUrlEncoded
    b_2<String> getOrderPay(@FieldMap Map<String, String> params);
}

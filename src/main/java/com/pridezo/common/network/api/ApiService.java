/*
 * Declares the HTTP POST endpoints the app calls through Retrofit. Each endpoint takes a map of
 * string parameters and emits the response body as a String in an RxJava 1 Observable. Every
 * method except one is form-url-encoded, so its map becomes the body's form fields. The
 * image-upload variant of the comment endpoint is multipart instead: its map goes into the URL
 * query string and the image parts form the body. Paths that start with a slash resolve from the
 * host root, while paths without one resolve against the base URL's own path.
 */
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

import rx.Observable;

/**
 * Retrofit endpoints that all return the raw response body as a String wrapped in an Observable; callers
 * parse the JSON themselves.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("/v1/coupon/sendCouponList")
    Observable<String> sendCouponList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/comment/getImgUrlAndCommentLabelByOrderId")
    Observable<String> getImgUrlAndCommentLabelByOrderId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/order/checkExtendEmpId")
    Observable<String> checkExtendEmpId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/comment/addCommentRecord")
    Observable<String> addCommentRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/comment/commentDetailList")
    Observable<String> getCommentDetailList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/goods/goodsPageList")
    Observable<String> getGoodsPageList(@FieldMap Map<String, String> params);

    /**
     * This uses the same path as addCommentRecord, but the parameters travel as URL query pairs.
     * Each MultipartBody.Part is added to the body as given, so the part's own field name and
     * filename are used.
     */
    @Multipart
    @POST("/v1/comment/addCommentRecord")
    Observable<String> addCommentRecordWithImages(@QueryMap Map<String, String> params, @Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST("/v1/goodDetails/goodDetails")
    Observable<String> getGoodDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/goodDetails/imageTextDetails")
    Observable<String> getImageTextDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/order/billDetail")
    Observable<String> getBillDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/feedback/create")
    Observable<String> createFeedback(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/reserveInstall/orderList")
    Observable<String> getReserveInstallOrderList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/reserveInstall/creatOrder")
    Observable<String> createReserveInstallOrder(@FieldMap Map<String, String> params);

    /**
     * Unlike the other reserve-install paths, this one ends in .json, and Retrofit sends it
     * unchanged.
     */
    @FormUrlEncoded
    @POST("/v1/reserveInstall/changeReserve.json")
    Observable<String> changeReserve(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/reserveInstall/recommendTime")
    Observable<String> recommendTime(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/goods/goodsPageIndex")
    Observable<String> getGoodsPageIndex(@FieldMap Map<String, String> params);

    /**
     * There is no leading slash here, so with a base URL that has a path, this resolves under that
     * path, whereas the slash-prefixed paths above replace it.
     */
    @FormUrlEncoded
    @POST("v1/cart/clear")
    Observable<String> clearCart(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/cart/add")
    Observable<String> addToCart(@FieldMap Map<String, String> params);

    /**
     * The order of annotations on a method has no effect, so this is form-url-encoded like its
     * neighbours.
     */
    @POST("v1/cart/getGoodsTotal")
    @FormUrlEncoded
    Observable<String> getCartGoodsTotal(@FieldMap Map<String, String> params);

    @POST("v1/cart/delete")
    @FormUrlEncoded
    Observable<String> deleteCartItem(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/cart/update")
    Observable<String> updateCart(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/cart/get")
    Observable<String> getCart(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/comment/commentList")
    Observable<String> getCommentList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/order/toCardOrder")
    Observable<String> toCardOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/home/get")
    Observable<String> getHome(@FieldMap Map<String, String> params);

    @POST("/v1/order/deleteOrder")
    @FormUrlEncoded
    Observable<String> deleteOrder(@FieldMap Map<String, String> params);

    @POST("/v1/order/cancel")
    @FormUrlEncoded
    Observable<String> cancelOrder(@FieldMap Map<String, String> params);

    @POST("/v1/order/toCreateOrder")
    @FormUrlEncoded
    Observable<String> toCreateOrder(@FieldMap Map<String, String> params);

    @POST("/v1/order/create")
    @FormUrlEncoded
    Observable<String> createOrder(@FieldMap Map<String, String> params);

    @POST("/v1/order/checkOrderPay")
    @FormUrlEncoded
    Observable<String> checkOrderPay(@FieldMap Map<String, String> params);

    @POST("/v1/order/toPayOrder")
    @FormUrlEncoded
    Observable<String> toPayOrder(@FieldMap Map<String, String> params);

    @POST("/v1/order/getOrderPay")
    @FormUrlEncoded
    Observable<String> getOrderPay(@FieldMap Map<String, String> params);
}

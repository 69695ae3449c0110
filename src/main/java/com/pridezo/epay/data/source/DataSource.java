/*
 * Declares the requests a payment and billing client can issue, each returning void and reporting
 * its outcome through a RequestCallback instead of a return value. Every request takes a tag that
 * the caller can later hand to cancel. Three requests also take an int requestSrc that lets an
 * implementation pick between two backends. NetworkDataSource sends real calls, NoOpDataSource
 * does nothing, and RoutingDataSource is a singleton that forwards to a network source.
 */
package com.pridezo.epay.data.source;

import android.support.annotation.NonNull;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;

public interface DataSource {

    void getCardList(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback);

    void getClassList(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback);

    void unbindCard(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback);

    void cancel(Object tag);

    void queryBill(Object tag, RequestParams params, RequestCallback callback);

    /**
     * In the network implementation requestSrc 1 selects the common API and 2 the order service;
     * other values send nothing.
     */
    void getOrderDetail(Object tag, RequestParams params, RequestCallback callback, int requestSrc);

    void queryHistoryDetailBill(Object tag, RequestParams params, RequestCallback callback);

    void getCompanyList(Object tag, RequestParams params, RequestCallback callback);

    void bindCardModule(Object tag, RequestParams params, RequestCallback callback);

    void bindCard(Object tag, RequestParams params, RequestCallback callback);

    void getPayWays(Object tag, RequestParams params, RequestCallback callback, int requestSrc);

    void getPaymentConfig(Object tag, RequestParams params, RequestCallback callback, int requestSrc);

    void createOrder(Object tag, RequestParams params, RequestCallback callback);

    void createOrderV2(Object tag, RequestParams params, RequestCallback callback);

    void createSvcPay(Object tag, RequestParams params, RequestCallback callback);

    void fetchNotice(Object tag, RequestParams params, RequestCallback callback);

    void cancelOrder(Object tag, RequestParams params, RequestCallback callback, int requestSrc);

    void getTnCode(Object tag, RequestParams params, RequestCallback callback);

    void checkOrderPay(Object tag, RequestParams params, RequestCallback callback);

    void getPayShowPage(Object tag, RequestParams params, RequestCallback callback);

    void payOrder(Object tag, RequestParams params, RequestCallback callback);

    void queryBillV2(Object tag, RequestParams params, RequestCallback callback);

    /**
     * From here on the tag is a String, not an Object.
     */
    void getFareFlowMap(String tag, RequestCallback callback);

    void matchPhone(String tag, String phoneNumber, RequestCallback callback);

    void getPhoneRechargePageUrl(String tag, int pageType, RequestCallback callback);

    void getChannelData(String tag, RequestParams params, RequestCallback callback);

    void queryPolling(String tag, RequestParams params, RequestCallback callback);

}

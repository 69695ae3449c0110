package com.pridezo.epay.data.source;

import android.support.annotation.NonNull;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;

/**
 * Every operation reports its result asynchronously through the RequestCallback, and every method
 * returns void. The tag passed to a request is the key that cancel() uses later.
 */
public interface DataSource {

    void fetchBills(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback);

    void fetchDetail(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback);

    void fetchSummary(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback);

    /**
     * Takes the same tag object that was passed to the requests that should be stopped.
     */
    void cancel(Object tag);

    void fetchReceipts(Object tag, RequestParams params, RequestCallback callback);

    /**
     * requestSrc selects which backend variant answers. The network implementation acts only on 1
     * or 2 here.
     */
    void fetchBillsByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc);

    void fetchHistory(Object tag, RequestParams params, RequestCallback callback);

    void fetchStatus(Object tag, RequestParams params, RequestCallback callback);

    void fetchAccount(Object tag, RequestParams params, RequestCallback callback);

    void fetchMeter(Object tag, RequestParams params, RequestCallback callback);

    void fetchDetailByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc);

    void fetchSummaryByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc);

    void submitOrder(Object tag, RequestParams params, RequestCallback callback);

    void submitPayment(Object tag, RequestParams params, RequestCallback callback);

    void submitRefund(Object tag, RequestParams params, RequestCallback callback);

    void fetchNotice(Object tag, RequestParams params, RequestCallback callback);

    void fetchReceiptsByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc);

    void fetchBanner(Object tag, RequestParams params, RequestCallback callback);

    void fetchPromotion(Object tag, RequestParams params, RequestCallback callback);

    void fetchCoupon(Object tag, RequestParams params, RequestCallback callback);

    void fetchAddress(Object tag, RequestParams params, RequestCallback callback);

    void fetchProfile(Object tag, RequestParams params, RequestCallback callback);

    /**
     * The methods from here on take a String tag instead of an Object one.
     */
    void fetchByName(String tag, RequestCallback callback);

    /**
     * The second argument is sent as the phone number, despite its name.
     */
    void fetchByPhone(String tag, String name, RequestCallback callback);

    /**
     * requestSrc is sent to the server as the page type, not used to pick a backend.
     */
    void fetchByPage(String tag, int requestSrc, RequestCallback callback);

    void fetchByRequest(String tag, RequestParams params, RequestCallback callback);

    void fetchByQuery(String tag, RequestParams params, RequestCallback callback);

}

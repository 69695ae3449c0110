package com.pridezo.epay.data.source;

import android.support.annotation.NonNull;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;

/**
 * Every method is empty. A call returns at once, sends no request and never invokes the callback,
 * so a caller waiting on the callback would wait forever.
 */
public class NoOpDataSource implements DataSource {

    @Override
    public void fetchBills(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {

    }

    @Override
    public void fetchDetail(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {

    }

    @Override
    public void fetchSummary(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {

    }

    /**
     * Nothing is ever queued here, so there is never anything to cancel.
     */
    @Override
    public void cancel(Object tag) {

    }

    @Override
    public void fetchReceipts(Object tag, RequestParams params, RequestCallback callback) {

    }

    /**
     * Ignores requestSrc as well; no value changes the outcome.
     */
    @Override
    public void fetchBillsByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

    }


    @Override
    public void fetchHistory(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void fetchStatus(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void fetchAccount(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void fetchMeter(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void fetchDetailByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

    }

    @Override
    public void fetchSummaryByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

    }

    @Override
    public void submitOrder(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void submitPayment(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void submitRefund(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void fetchNotice(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void fetchReceiptsByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

    }

    @Override
    public void fetchBanner(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void fetchPromotion(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void fetchCoupon(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void fetchAddress(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void fetchProfile(Object tag, RequestParams params, RequestCallback callback) {

    }

    /**
     * Takes no params, unlike most methods, but is empty all the same.
     */
    @Override
    public void fetchByName(String tag, RequestCallback callback) {

    }

    @Override
    public void fetchByPhone(String tag, String name, RequestCallback callback) {

    }

    @Override
    public void fetchByPage(String tag, int requestSrc, RequestCallback callback) {

    }

    @Override
    public void fetchByRequest(String tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void fetchByQuery(String tag, RequestParams params, RequestCallback callback) {

    }
}

package com.pridezo.epay.data.source;

import android.support.annotation.NonNull;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;

/**
 * Every call is handed to the network source; the no-op source is held but never called.
 */
public final class RoutingDataSource implements DataSource {

    /**
     * Created lazily by getInstance(); once set it is never replaced, so every caller shares one
     * pair of sources.
     */
    private static RoutingDataSource instance = null;
    private final DataSource networkSource;
    private final DataSource noOpSource;

    /**
     * Private so that getInstance() is the only way to build one; both arguments are marked
     * non-null and are stored as given.
     */
    private RoutingDataSource(@NonNull DataSource noOp,
                              @NonNull DataSource network) {
        noOpSource = noOp;
        networkSource = network;
    }

    /**
     * Checks for null once outside the lock and once inside. Threads that find an instance already
     * set skip the lock, and two threads that both see null still build only one.
     */
    public static RoutingDataSource getInstance() {
        if (instance == null) {
            synchronized (RoutingDataSource.class) {
                // The second check matters: a thread that waited on the lock must not overwrite
                // the instance another thread just built.
                if (instance == null) {
                    // Both sources are built here, so RequestManager setup inside
                    // NetworkDataSource runs on the first getInstance() call, not at class load.
                    instance = new RoutingDataSource(
                            new NoOpDataSource(),
                            new NetworkDataSource());
                }

            }
        }
        return instance;
    }

    /**
     * Each method below passes its arguments unchanged to the network source and returns at once.
     * Any result comes back through the callback, not a return value.
     */
    @Override
    public void fetchBills(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {
        networkSource.fetchBills(tag, params, callback);
    }

    @Override
    public void fetchDetail(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {
        networkSource.fetchDetail(tag, params, callback);
    }

    @Override
    public void fetchSummary(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {
        networkSource.fetchSummary(tag, params, callback);
    }

    /**
     * Passes the same tag that was given to the fetch and submit calls. Only requests the network
     * source keyed by that tag can be cancelled this way.
     */
    @Override
    public void cancel(Object tag) {
        networkSource.cancel(tag);
    }

    @Override
    public void fetchReceipts(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchReceipts(tag, params, callback);
    }

    /**
     * requestSrc goes through untouched; the network source decides what each value means.
     */
    @Override
    public void fetchBillsByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {
        networkSource.fetchBillsByType(tag, params, callback, requestSrc);
    }

    @Override
    public void fetchHistory(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchHistory(tag, params, callback);
    }

    @Override
    public void fetchStatus(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchStatus(tag, params, callback);
    }

    @Override
    public void fetchAccount(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchAccount(tag, params, callback);
    }

    @Override
    public void fetchDetailByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {
        networkSource.fetchDetailByType(tag, params, callback, requestSrc);
    }

    @Override
    public void fetchMeter(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchMeter(tag, params, callback);
    }

    @Override
    public void fetchSummaryByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {
        networkSource.fetchSummaryByType(tag, params, callback, requestSrc);
    }

    @Override
    public void submitOrder(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.submitOrder(tag, params, callback);
    }

    @Override
    public void fetchReceiptsByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {
        networkSource.fetchReceiptsByType(tag, params, callback, requestSrc);
    }

    @Override
    public void submitPayment(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.submitPayment(tag, params, callback);
    }

    @Override
    public void submitRefund(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.submitRefund(tag, params, callback);
    }

    @Override
    public void fetchNotice(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchNotice(tag, params, callback);
    }

    @Override
    public void fetchBanner(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchBanner(tag, params, callback);
    }

    @Override
    public void fetchPromotion(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchPromotion(tag, params, callback);
    }

    @Override
    public void fetchCoupon(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchCoupon(tag, params, callback);
    }

    @Override
    public void fetchAddress(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchAddress(tag, params, callback);
    }

    @Override
    public void fetchProfile(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchProfile(tag, params, callback);
    }

    /**
     * The String-tag methods have their own signatures in DataSource and forward the same way.
     */
    @Override
    public void fetchByName(String tag, RequestCallback callback) {
        networkSource.fetchByName(tag, callback);
    }

    @Override
    public void fetchByPhone(String tag, String name, RequestCallback callback) {
        networkSource.fetchByPhone(tag, name, callback);
    }

    @Override
    public void fetchByPage(String tag, int requestSrc, RequestCallback callback) {
        networkSource.fetchByPage(tag, requestSrc, callback);
    }

    @Override
    public void fetchByRequest(String tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchByRequest(tag, params, callback);
    }

    @Override
    public void fetchByQuery(String tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchByQuery(tag, params, callback);
    }
}

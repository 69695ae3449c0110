/*
 * Keeps one process-wide DataSource that callers reach through getInstance. The first getInstance
 * call builds a NoOpDataSource and a NetworkDataSource and stores them in final fields, so the
 * network source, along with its fetching of the request manager and services, is not created
 * until then. Each override passes its arguments on unchanged, so requestSrc branching and the
 * choice of URL key stay in the network source.
 */
package com.pridezo.epay.data.source;

import android.support.annotation.NonNull;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;

/**
 * Every call is handed to the network source; the no-op source is held but never called.
 */
public final class RoutingDataSource implements DataSource {

    /**
     * Null until the first getInstance call assigns it; nothing in this class resets it
     * afterwards.
     */
    private static RoutingDataSource instance = null;
    /**
     * Target of every forwarding method below; final and set only in the constructor.
     */
    private final DataSource networkSource;
    private final DataSource noOpSource;

    private RoutingDataSource(@NonNull DataSource noOp,
                              @NonNull DataSource network) {
        noOpSource = noOp;
        networkSource = network;
    }

    public static RoutingDataSource getInstance() {
        // The unlocked check lets calls after the first skip synchronization; the second check,
        // under the class lock, makes a thread that waited for the lock reuse the instance another
        // thread just built instead of creating a second one.
        if (instance == null) {
            synchronized (RoutingDataSource.class) {
                if (instance == null) {
                    // The argument order matches the constructor, no-op first and network second;
                    // swapping them would route every call to the no-op source, and all requests
                    // would silently do nothing.
                    instance = new RoutingDataSource(
                            new NoOpDataSource(),
                            new NetworkDataSource());
                }

            }
        }
        // Every later call returns this same object.
        return instance;
    }

    @Override
    public void getCardList(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {
        networkSource.getCardList(tag, params, callback);
    }

    @Override
    public void getClassList(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {
        networkSource.getClassList(tag, params, callback);
    }

    @Override
    public void unbindCard(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {
        networkSource.unbindCard(tag, params, callback);
    }

    /**
     * Passes the same tag that was given to the other calls. Only requests the network
     * source keyed by that tag can be cancelled this way.
     */
    @Override
    public void cancel(Object tag) {
        networkSource.cancel(tag);
    }

    @Override
    public void queryBill(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.queryBill(tag, params, callback);
    }

    @Override
    public void getOrderDetail(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {
        // requestSrc goes through untouched; what 1, 2 or other values mean is decided in the
        // network source.
        networkSource.getOrderDetail(tag, params, callback, requestSrc);
    }

    @Override
    public void queryHistoryDetailBill(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.queryHistoryDetailBill(tag, params, callback);
    }

    @Override
    public void getCompanyList(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.getCompanyList(tag, params, callback);
    }

    @Override
    public void bindCardModule(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.bindCardModule(tag, params, callback);
    }

    @Override
    public void getPayWays(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {
        // Passed through unchanged; in the network source any value but 1 selects the order
        // service.
        networkSource.getPayWays(tag, params, callback, requestSrc);
    }

    @Override
    public void bindCard(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.bindCard(tag, params, callback);
    }

    @Override
    public void getPaymentConfig(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {
        networkSource.getPaymentConfig(tag, params, callback, requestSrc);
    }

    @Override
    public void createOrder(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.createOrder(tag, params, callback);
    }

    @Override
    public void cancelOrder(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {
        networkSource.cancelOrder(tag, params, callback, requestSrc);
    }

    @Override
    public void createOrderV2(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.createOrderV2(tag, params, callback);
    }

    @Override
    public void createSvcPay(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.createSvcPay(tag, params, callback);
    }

    @Override
    public void fetchNotice(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.fetchNotice(tag, params, callback);
    }

    @Override
    public void getTnCode(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.getTnCode(tag, params, callback);
    }

    @Override
    public void checkOrderPay(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.checkOrderPay(tag, params, callback);
    }

    @Override
    public void getPayShowPage(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.getPayShowPage(tag, params, callback);
    }

    @Override
    public void payOrder(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.payOrder(tag, params, callback);
    }

    @Override
    public void queryBillV2(Object tag, RequestParams params, RequestCallback callback) {
        networkSource.queryBillV2(tag, params, callback);
    }

    @Override
    public void getFareFlowMap(String tag, RequestCallback callback) {
        // Only tag and callback exist for this request; the network source supplies an empty
        // params.
        networkSource.getFareFlowMap(tag, callback);
    }

    @Override
    public void matchPhone(String tag, String phoneNumber, RequestCallback callback) {
        // The raw phone number is passed on and put into params downstream, not here.
        networkSource.matchPhone(tag, phoneNumber, callback);
    }

    @Override
    public void getPhoneRechargePageUrl(String tag, int pageType, RequestCallback callback) {
        // pageType stays an int here; the network source converts it to text.
        networkSource.getPhoneRechargePageUrl(tag, pageType, callback);
    }

    @Override
    public void getChannelData(String tag, RequestParams params, RequestCallback callback) {
        networkSource.getChannelData(tag, params, callback);
    }

    @Override
    public void queryPolling(String tag, RequestParams params, RequestCallback callback) {
        networkSource.queryPolling(tag, params, callback);
    }
}

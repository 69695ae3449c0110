/*
 * Satisfies DataSource with methods that do nothing: each returns at once without building a
 * request, reading its arguments or calling its callback. A caller that waits on the callback
 * therefore never hears of success or failure. No argument is dereferenced, so null is accepted
 * everywhere, even where the interface marks it @NonNull.
 */
package com.pridezo.epay.data.source;

import android.support.annotation.NonNull;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;

/**
 * RoutingDataSource creates one instance of this class for its noOpSource field.
 */
public class NoOpDataSource implements DataSource {

    @Override
    public void getCardList(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {

    }

    @Override
    public void getClassList(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {

    }

    @Override
    public void unbindCard(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {

    }

    /**
     * Any tag, including null, is accepted; there is never anything to cancel.
     */
    @Override
    public void cancel(Object tag) {

    }

    @Override
    public void queryBill(Object tag, RequestParams params, RequestCallback callback) {

    }

    /**
     * requestSrc is ignored, so values such as 1, 2 or 7 all behave alike.
     */
    @Override
    public void getOrderDetail(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

    }


    @Override
    public void queryHistoryDetailBill(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void getCompanyList(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void bindCardModule(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void bindCard(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void getPayWays(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

    }

    /**
     * No requestSrc value falls through to a default service here, unlike the network version,
     * where anything but 1 uses the order service.
     */
    @Override
    public void getPaymentConfig(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

    }

    @Override
    public void createOrder(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void createOrderV2(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void createSvcPay(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void fetchNotice(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void cancelOrder(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

    }

    @Override
    public void getTnCode(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void checkOrderPay(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void getPayShowPage(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void payOrder(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void queryBillV2(Object tag, RequestParams params, RequestCallback callback) {

    }

    @Override
    public void getFareFlowMap(String tag, RequestCallback callback) {

    }

    /**
     * phoneNumber is neither checked nor stored; null, empty and valid numbers all lead to the
     * same silent return.
     */
    @Override
    public void matchPhone(String tag, String phoneNumber, RequestCallback callback) {

    }

    /**
     * pageType is never converted to text here, so any int, negative included, is accepted.
     */
    @Override
    public void getPhoneRechargePageUrl(String tag, int pageType, RequestCallback callback) {

    }

    @Override
    public void getChannelData(String tag, RequestParams params, RequestCallback callback) {

    }

    /**
     * A caller polling through this source gets no result from any call.
     */
    @Override
    public void queryPolling(String tag, RequestParams params, RequestCallback callback) {

    }
}

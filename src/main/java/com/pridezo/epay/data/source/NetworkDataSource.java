/*
 * Maps each DataSource request onto one Observable<String>, built by a service method and paired
 * with a matching ApiUrls key, then lets RequestManager run it and report to the caller's
 * callback. Most methods pass params.getParams() straight through. getFareFlowMap, matchPhone and
 * getPhoneRechargePageUrl assemble their own RequestParams from scalar arguments. The requestSrc
 * methods choose the service, and sometimes the key, by that number. Every method returns void, so
 * results reach the caller only through the callback, and the three final fields set at
 * construction are the only state.
 */
package com.pridezo.epay.data.source;

import android.support.annotation.NonNull;

import com.pridezo.common.network.api.CommonApi;
import com.pridezo.common.network.api.OrderApi;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.AppConfig;
import com.pridezo.constants.ApiUrls;

import rx.Observable;

/**
 * Every call builds a request from one of two services and hands it to the shared RequestManager
 * with a URL key. apiService is the manager's common API. userService is bound to
 * AppConfig.ORDER_BASE_URL.
 */
public class NetworkDataSource implements DataSource {

    /**
     * Taken once when the object is built; both service fields below are derived from it.
     */
    private final RequestManager client = RequestManager.getInstance();

    /**
     * Field initializers run in declaration order, so client must stay above this line; if it were
     * moved below, it would still be null here and construction would throw.
     */
    private final CommonApi apiService = client.getCommonApi();
    /**
     * Unlike apiService, this service is created here, built against ORDER_BASE_URL.
     */
    private final OrderApi userService = client.createService(AppConfig.ORDER_BASE_URL, OrderApi.class);



    @Override
    public void getCardList(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {

        Observable<String> billsCall = userService.getCardList(params.getParams());

        client.request(billsCall, ApiUrls.ServiceUrls.cardListUrl, callback);

    }

    @Override
    public void getClassList(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {

        // Comes from the common API held by the manager, not from the order service.
        Observable<String> detailCall = apiService.getClassList(params.getParams());

        client.request(detailCall, ApiUrls.ServiceUrls.classListUrl, callback);
    }

    @Override
    public void unbindCard(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {

        Observable<String> summaryCall = userService.unbindCard(params.getParams());

        client.request(summaryCall, ApiUrls.ServiceUrls.unbindCardUrl, callback);
    }

    @Override
    public void cancel(Object tag) {
        // Goes straight to the manager with the tag unchanged; neither service is involved.
        client.cancelRequest(tag);
    }

    @Override
    public void queryBill(Object tag, RequestParams params, RequestCallback callback) {

        Observable<String> queryBillCall = apiService.queryBill(params.getParams());

        client.request(queryBillCall, ApiUrls.queryBillUrl, callback);
    }

    @Override
    public void getOrderDetail(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

        // Only 1 and 2 are handled: with requestSrc 0 or 3 neither branch runs, no request is made
        // and this method never calls the callback.
        if (requestSrc == 1){

            Observable<String> getOrderDetailCall = apiService.getOrderDetail(params.getParams());

            client.request(getOrderDetailCall, ApiUrls.orderDetailUrl, callback);
        }else if (requestSrc == 2){

            Observable<String> queryAddressListCall = userService.getOrderDetail(params.getParams());

            // The order-service branch reports under orderDetailV2Url, not the orderDetailUrl of
            // branch 1.
            client.request(queryAddressListCall, ApiUrls.ServiceUrls.orderDetailV2Url, callback);
        }
    }

    @Override
    public void queryHistoryDetailBill(Object tag, RequestParams params, RequestCallback callback) {

        Observable<String> queryHisDetailBillCall = apiService.queryHisDetailBill(params.getParams());

        client.request(queryHisDetailBillCall, ApiUrls.hisDetailBillUrl, callback);
    }

    @Override
    public void getCompanyList(Object tag, RequestParams params, RequestCallback callback) {

        Observable<String> getCompanyList = userService.getCompanyList(params.getParams());

        client.request(getCompanyList, ApiUrls.BillUrls.companyListV2Url, callback);
    }

    @Override
    public void bindCardModule(Object tag, RequestParams params, RequestCallback callback) {

        Observable<String> bindCardModule = apiService.bindCardModule(params.getParams());

        client.request(bindCardModule, ApiUrls.bindCardAccountUrl, callback);
    }

    @Override
    public void bindCard(Object tag, RequestParams params, RequestCallback callback) {

        // Shares the bindCardAccountUrl key with bindCardModule; the two differ only in which
        // service builds the call.
        Observable<String> bindCard = userService.bindCard(params.getParams());

        client.request(bindCard, ApiUrls.bindCardAccountUrl, callback);
    }

    @Override
    public void getPayWays(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

        Observable<String> payWaysCall;
        // Any value other than 1 falls to the else branch: requestSrc 1 uses getPayWays on the
        // common API, while 0, 2 or 5 all use getWallets on the order service; both reach the
        // manager under payWaysUrl.
        if (requestSrc == 1){

            payWaysCall = apiService.getPayWays(params.getParams());
        }else {

            payWaysCall = userService.getWallets(params.getParams());
        }

        client.request(payWaysCall, ApiUrls.payWaysUrl, callback);
    }

    @Override
    public void getPaymentConfig(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

        Observable<String> paymentsCall;
        // Same rule as getPayWays: 1 picks the common API's company payment config, anything else
        // the order service's payments, both under paymentsUrl.
        if (requestSrc == 1){

            paymentsCall = apiService.getCompanyPaymentConfig(params.getParams());
        }else {

            paymentsCall = userService.getPayments(params.getParams());
        }
        client.request(paymentsCall, ApiUrls.paymentsUrl, callback);
    }

    @Override
    public void createOrder(Object tag, RequestParams params, RequestCallback callback) {

        Observable<String> createOrderCall = apiService.uploadCreateOrderForm(params.getParams());

        // requestSimple is used for the three create calls, while the other calls use request.
        // Both createOrder and createOrderV2 report under createOrderUrl and differ only in which
        // service builds the call.
        client.requestSimple(createOrderCall, ApiUrls.createOrderUrl, callback);
    }

    @Override
    public void createOrderV2(Object tag, RequestParams params, RequestCallback callback) {

        Observable<String> createOrderCall = userService.createOrder(params.getParams());

        client.requestSimple(createOrderCall, ApiUrls.createOrderUrl, callback);
    }

    @Override
    public void createSvcPay(Object tag, RequestParams params, RequestCallback callback) {

        // Built by the common API and keyed under createSvcPayUrl, its own key separate from
        // createOrderUrl.
        Observable<String> createSvcPayCall = apiService.createSvcPay(params.getParams());

        client.requestSimple(createSvcPayCall, ApiUrls.createSvcPayUrl, callback);
    }

    @Override
    public void fetchNotice(Object tag, RequestParams params, RequestCallback callback) {

        Observable<String> classListCall = apiService.getClassList(params.getParams());

        client.request(classListCall, ApiUrls.ServiceUrls.classListUrl, callback);
    }

    @Override
    public void cancelOrder(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

        // As in getOrderDetail, only 1 and 2 send anything, and each branch has its own cancel
        // key.
        if (requestSrc == 1){

            Observable<String> cancelOrderCall = apiService.cancelOrder(params.getParams());

            client.request(cancelOrderCall, ApiUrls.ServiceUrls.cancelOrderUrl, callback);
        }else if (requestSrc == 2){

            Observable<String> cancelOrderV2Call = userService.cancelOrder(params.getParams());

            client.request(cancelOrderV2Call, ApiUrls.ServiceUrls.cancelOrderV2Url, callback);
        }
    }

    @Override
    public void getTnCode(Object tag, RequestParams params, RequestCallback callback) {

        Observable<String> getTnCodeCall = apiService.getTnCode(params.getParams());

        client.request(getTnCodeCall, ApiUrls.ServiceUrls.tnCodeUrl, callback);
    }

    @Override
    public void checkOrderPay(Object tag, RequestParams params, RequestCallback callback) {

        Observable<String> checkOrderPayCall = apiService.checkOrderPay(params.getParams());

        client.request(checkOrderPayCall, ApiUrls.ServiceUrls.checkOrderPayUrl, callback);
    }

    @Override
    public void getPayShowPage(Object tag, RequestParams params, RequestCallback callback) {

        Observable<String> getPayShowPageCall = apiService.getPayShowPage(params.getParams());

        client.request(getPayShowPageCall, ApiUrls.ServiceUrls.payShowPageUrl, callback);
    }

    @Override
    public void getFareFlowMap(String tag, RequestCallback callback) {

        // The method takes no params, so a new empty RequestParams supplies the map.
        Observable<String> getFareFlowMapCall = apiService.getFareFlowMap(new RequestParams().getParams());

        client.request(getFareFlowMapCall, ApiUrls.fareFlowMapUrl, callback);
    }

    @Override
    public void matchPhone(String tag, String phoneNumber, RequestCallback callback) {

        RequestParams params = new RequestParams();
        // If phoneNumber is null, the result depends on RequestParams.put.
        params.put("phoneNumber", phoneNumber);

        Observable<String> matchPhoneCall = apiService.matchPhone(params.getParams());

        client.request(matchPhoneCall, ApiUrls.matchPhoneUrl, callback);
    }

    @Override
    public void getPhoneRechargePageUrl(String tag, int pageType, RequestCallback callback) {

        RequestParams params = new RequestParams();
        // pageType is turned into its decimal text, so 2 is sent as "2", matching the String value
        // used for phoneNumber.
        params.put("pageType", String.valueOf(pageType));

        Observable<String> getPhoneRechargePageUrlCall = apiService.getPhoneRechargePageUrl(params.getParams());

        client.request(getPhoneRechargePageUrlCall, ApiUrls.phoneRechargePageUrl, callback);
    }

    @Override
    public void payOrder(Object tag, RequestParams params, RequestCallback callback) {

        Observable<String> payOrderCall = userService.payOrder(params.getParams());

        client.request(payOrderCall, ApiUrls.ServiceUrls.tnCodeUrl, callback);
    }

    @Override
    public void queryBillV2(Object tag, RequestParams params, RequestCallback callback) {

        // Same service method name as queryBill, but taken from the order service and keyed by
        // BillUrls.queryBillV2Url instead of ApiUrls.queryBillUrl.
        Observable<String> queryBillV2Call = userService.queryBill(params.getParams());

        client.request(queryBillV2Call, ApiUrls.BillUrls.queryBillV2Url, callback);
    }

    @Override
    public void getChannelData(String tag, RequestParams params, RequestCallback callback) {

        // Like every BillUrls-keyed call in this class, this one is built by the order service.
        Observable<String> channelDataCall = userService.getChannelData(params.getParams());

        client.request(channelDataCall, ApiUrls.BillUrls.channelDataUrl, callback);
    }

    @Override
    public void queryPolling(String tag, RequestParams params, RequestCallback callback) {

        // Each call issues one request under BillUrls.pollingUrl; any repetition must come from
        // the caller.
        Observable<String> queryPollingCall = userService.queryPolling(params.getParams());

        client.request(queryPollingCall, ApiUrls.BillUrls.pollingUrl, callback);
    }
}

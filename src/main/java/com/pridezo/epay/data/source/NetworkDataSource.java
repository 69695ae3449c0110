package com.pridezo.epay.data.source;

import android.support.annotation.NonNull;

import com.pridezo.common.network.api.CommonApi;
import com.pridezo.common.network.api.OrderApi;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.AppConfig;
import com.pridezo.constants.ApiUrls;

import rx.b_2;

/**
 * Every call builds a request from one of two services and hands it to the shared RequestManager
 * with a URL key. apiService is the manager's common API. userService is bound to
 * AppConfig.ORDER_BASE_URL. The URL key passed to request() is not the same as the service method
 * chosen.
 */
public class NetworkDataSource implements DataSource {

    /**
     * The field order matters: the two services below are built from client, so client must be set
     * first.
     */
    private final RequestManager client = RequestManager.getInstance();

    private final CommonApi apiService = client.getCommonApi();
    /**
     * Built once per NetworkDataSource. RoutingDataSource keeps a single instance, so this is
     * effectively built once per process.
     */
    private final OrderApi userService = client.createService(AppConfig.ORDER_BASE_URL, OrderApi.class);



    @Override
    public void fetchBills(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {

        b_2<String> billsCall = userService.getCardList(params.getParams());

        // request() and requestSimple() both take the call, a URL key and the callback. The tag is
        // not passed, so cancel() matches on something other than this argument.
        client.request(billsCall, ApiUrls.ServiceUrls.cardListUrl, callback);

    }

    @Override
    public void fetchDetail(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {

        b_2<String> detailCall = apiService.getClassList(params.getParams());

        client.request(detailCall, ApiUrls.ServiceUrls.classListUrl, callback);
    }

    @Override
    public void fetchSummary(Object tag, @NonNull RequestParams params, @NonNull RequestCallback callback) {

        b_2<String> summaryCall = userService.unbindCard(params.getParams());

        client.request(summaryCall, ApiUrls.ServiceUrls.unbindCardUrl, callback);
    }

    @Override
    public void cancel(Object tag) {
        // This is the only method here that uses tag.
        client.cancelRequest(tag);
    }

    @Override
    public void fetchReceipts(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> queryBillCall = apiService.queryBill(params.getParams());

        client.request(queryBillCall, ApiUrls.queryBillUrl, callback);
    }

    @Override
    public void fetchBillsByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

        // Only 1 and 2 are handled. Any other value sends nothing and never calls the callback.
        if (requestSrc == 1){

            // For 1 the common API is used; for 2 the order service on ORDER_BASE_URL is used,
            // with a different URL key.
            b_2<String> getOrderDetailCall = apiService.getOrderDetail(params.getParams());

            client.request(getOrderDetailCall, ApiUrls.orderDetailUrl, callback);
        }else if (requestSrc == 2){

            b_2<String> queryAddressListCall = userService.getOrderDetail(params.getParams());

            client.request(queryAddressListCall, ApiUrls.ServiceUrls.orderDetailV2Url, callback);
        }
    }

    @Override
    public void fetchHistory(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> queryHisDetailBillCall = apiService.queryHisDetailBill(params.getParams());

        client.request(queryHisDetailBillCall, ApiUrls.hisDetailBillUrl, callback);
    }

    @Override
    public void fetchStatus(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> getCompanyList = userService.getCompanyList(params.getParams());

        client.request(getCompanyList, ApiUrls.BillUrls.companyListV2Url, callback);
    }

    @Override
    public void fetchAccount(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> bindCardModule = apiService.bindCardModule(params.getParams());

        client.request(bindCardModule, ApiUrls.bindCardAccountUrl, callback);
    }

    @Override
    public void fetchMeter(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> bindCard = userService.bindCard(params.getParams());

        client.request(bindCard, ApiUrls.bindCardAccountUrl, callback);
    }

    @Override
    public void fetchDetailByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

        b_2<String> payWaysCall;
        // Unlike the methods with an if/else-if, every value other than 1 falls to the order
        // service. Both branches report under payWaysUrl.
        if (requestSrc == 1){

            payWaysCall = apiService.getPayWays(params.getParams());
        }else {

            payWaysCall = userService.getWallets(params.getParams());
        }

        client.request(payWaysCall, ApiUrls.payWaysUrl, callback);
    }

    @Override
    public void fetchSummaryByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

        b_2<String> paymentsCall;
        // Same rule: 1 uses the company payment config and anything else uses the order service,
        // both under paymentsUrl.
        if (requestSrc == 1){

            paymentsCall = apiService.getCompanyPaymentConfig(params.getParams());
        }else {

            paymentsCall = userService.getPayments(params.getParams());
        }
        client.request(paymentsCall, ApiUrls.paymentsUrl, callback);
    }

    @Override
    public void submitOrder(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> createOrderCall = apiService.createOrder(params.getParams());

        // requestSimple is used for the three create calls, while the other calls use request.
        // Both submitOrder and submitPayment report under createOrderUrl and differ only in which
        // service builds the call.
        client.requestSimple(createOrderCall, ApiUrls.createOrderUrl, callback);
    }

    @Override
    public void submitPayment(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> createOrderCall = userService.createOrder(params.getParams());

        client.requestSimple(createOrderCall, ApiUrls.createOrderUrl, callback);
    }

    @Override
    public void submitRefund(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> createSvcPayCall = apiService.createSvcPay(params.getParams());

        client.requestSimple(createSvcPayCall, ApiUrls.createSvcPayUrl, callback);
    }

    @Override
    public void fetchNotice(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> classListCall = apiService.getClassList(params.getParams());

        client.request(classListCall, ApiUrls.ServiceUrls.classListUrl, callback);
    }

    @Override
    public void fetchReceiptsByType(Object tag, RequestParams params, RequestCallback callback, int requestSrc) {

        // Only 1 and 2 send a cancel request. Any other value does nothing and the callback is
        // never called.
        if (requestSrc == 1){

            b_2<String> cancelOrderCall = apiService.cancelOrder(params.getParams());

            client.request(cancelOrderCall, ApiUrls.ServiceUrls.cancelOrderUrl, callback);
        }else if (requestSrc == 2){

            b_2<String> cancelOrderV2Call = userService.cancelOrder(params.getParams());

            client.request(cancelOrderV2Call, ApiUrls.ServiceUrls.cancelOrderV2Url, callback);
        }
    }

    @Override
    public void fetchBanner(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> getTnCodeCall = apiService.getTnCode(params.getParams());

        client.request(getTnCodeCall, ApiUrls.ServiceUrls.tnCodeUrl, callback);
    }

    @Override
    public void fetchPromotion(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> checkOrderPayCall = apiService.checkOrderPay(params.getParams());

        client.request(checkOrderPayCall, ApiUrls.ServiceUrls.checkOrderPayUrl, callback);
    }

    @Override
    public void fetchCoupon(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> getPayShowPageCall = apiService.getPayShowPage(params.getParams());

        client.request(getPayShowPageCall, ApiUrls.ServiceUrls.payShowPageUrl, callback);
    }

    @Override
    public void fetchByName(String tag, RequestCallback callback) {

        // Sends an empty parameter set, so the caller cannot add fields to this request.
        b_2<String> getFareFlowMapCall = apiService.getFareFlowMap(new RequestParams().getParams());

        client.request(getFareFlowMapCall, ApiUrls.fareFlowMapUrl, callback);
    }

    @Override
    public void fetchByPhone(String tag, String name, RequestCallback callback) {

        RequestParams params = new RequestParams();
        // The name argument is the value sent under "phoneNumber". If it is null, the result
        // depends on RequestParams.put.
        params.put("phoneNumber", name);

        b_2<String> matchPhoneCall = apiService.matchPhone(params.getParams());

        client.request(matchPhoneCall, ApiUrls.matchPhoneUrl, callback);
    }

    @Override
    public void fetchByPage(String tag, int requestSrc, RequestCallback callback) {

        RequestParams params = new RequestParams();
        // The int is turned to text, for example 3 becomes "3", because params are sent as
        // strings.
        params.put("pageType", String.valueOf(requestSrc));

        b_2<String> getPhoneRechargePageUrlCall = apiService.getPhoneRechargePageUrl(params.getParams());

        client.request(getPhoneRechargePageUrlCall, ApiUrls.phoneRechargePageUrl, callback);
    }

    @Override
    public void fetchAddress(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> queryAddressListCall = userService.queryAddressList(params.getParams());

        client.request(queryAddressListCall, ApiUrls.ServiceUrls.tnCodeUrl, callback);
    }

    @Override
    public void fetchProfile(Object tag, RequestParams params, RequestCallback callback) {

        b_2<String> setDefaultAddressCall = userService.setDefaultAddress(params.getParams());

        client.request(setDefaultAddressCall, ApiUrls.BillUrls.queryBillV2Url, callback);
    }

    @Override
    public void fetchByRequest(String tag, RequestParams params, RequestCallback callback) {

        b_2<String> getBigClassV1Call = userService.getBigClassV1(params.getParams());

        client.request(getBigClassV1Call, ApiUrls.BillUrls.channelDataUrl, callback);
    }

    @Override
    public void fetchByQuery(String tag, RequestParams params, RequestCallback callback) {

        b_2<String> queryPollingCall = userService.queryPolling(params.getParams());

        client.request(queryPollingCall, ApiUrls.BillUrls.pollingUrl, callback);
    }
}

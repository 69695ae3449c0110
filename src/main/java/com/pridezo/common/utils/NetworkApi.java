/*
 * Wraps each backend call as one method. Each method fills a RequestParams map with string values
 * and asks the user API held by the RequestManager singleton for an Observable<String>. It then
 * hands that Observable, an ApiUrls.ServiceUrls constant and the caller's callback to either
 * request or requestSimple. Nothing is returned directly; results arrive only through the
 * RequestCallback. The class keeps no state besides its lazily created singleton, so the methods
 * can be called in any order.
 */
package com.pridezo.common.utils;

import android.app.Activity;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.constants.ApiUrls;

import rx.Observable;

public class NetworkApi {

    /**
     * Volatile so that a thread seeing a non-null instance also sees it fully constructed under
     * double-checked locking.
     */
    private static volatile NetworkApi instance = null;

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both passed the first check from building two objects.
     */
    public static NetworkApi getInstance() {
        if (instance == null) {
            synchronized (NetworkApi.class) {
                if (instance == null) {
                    instance = new NetworkApi();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private NetworkApi() {

    }

    /**
     * Reads the city number stored under city_no at call time, so a city saved before this call is
     * the one sent.
     */
    public void getStartupAd(Activity activity, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("cityNo", SharedPreferencesHelper.getInstance().getString("city_no"));
        Observable<String> observable = RequestManager.getInstance().getUserApi().getStartupAd(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.startupAdUrl, callback);
    }

    public void checkAppVersion(Activity activity, RequestCallback callback) {
        RequestParams params = new RequestParams();
        // Sends the running app's numeric version code as decimal text (for example 25 becomes
        // "25"), with the platform fixed to android.
        params.put("internalVersionNo", String.valueOf(DensityUtils2.getVersionCode(activity)));
        params.put("platform", "android");
        Observable<String> observable = RequestManager.getInstance().getUserApi().getAppVersion(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.appVersionUrl, callback);
    }

    /**
     * No values are put, so only what getParams yields for an empty RequestParams is sent.
     */
    public void getBarcode(Activity activity, RequestCallback callback) {
        RequestParams params = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getUserApi().getBarcode(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.barcodeUrl, callback);
    }

    /**
     * Unlike the other callers here, this one takes the callback first and no Activity. The
     * scanned barcode is sent unchanged.
     */
    public void queryByBarcode(RequestCallback callback, String barcode) {
        RequestParams params = new RequestParams();
        params.put("barcode", barcode);
        Observable<String> observable = RequestManager.getInstance().getUserApi().getBillBarcode(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.billBarcodeUrl, callback);
    }

    /**
     * Sends an empty parameter map and goes through requestSimple rather than request.
     */
    public void updateToken(Activity activity, RequestCallback callback) {
        RequestParams params = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getUserApi().updateToken(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.updateTokenUrl, callback);
    }

    /**
     * A scan payment keyed by bill number, trade number and update token, sent to the V3 scan
     * endpoint. scanToPayV4 below is keyed only by a cashier number.
     */
    public void scanToPay(Activity activity, String billNo, String tradeNo, String updToken, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        params.put("tradeNo", tradeNo);
        params.put("updToken", updToken);
        Observable<String> observable = RequestManager.getInstance().getUserApi().scanToPay(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.scanToPayV3Url, callback);
    }

    /**
     * Sends only the cashier number, to the V4 scan endpoint, through requestSimple.
     */
    public void scanToPayV4(Activity activity, String cashierNo, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("cashierNo", cashierNo);
        Observable<String> observable = RequestManager.getInstance().getUserApi().scanToPayV4(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.scanToPayV4Url, callback);
    }

    /**
     * Sends only the bill number; the result comes back through requestSimple.
     */
    public void gotoPay(Activity activity, String billNo, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        Observable<String> observable = RequestManager.getInstance().getUserApi().gotoPay(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.gotoPayUrl, callback);
    }

    /**
     * Adds two device fields to the caller's values. phoneImei is filled from
     * DensityUtils2.getUuid, and deviceId is read through the activity, so a live Activity is
     * needed here.
     */
    public void payVendorBill(Activity activity, String billNo, String payType, String usedBonus, String totalFee, String updToken, String actualDeductAmount, String couponId, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        params.put("payType", payType);
        params.put("usedBonus", usedBonus);
        params.put("totalFee", totalFee);
        params.put("updToken", updToken);
        params.put("phoneImei", DensityUtils2.getUuid());
        params.put("deviceId", DensityUtils2.getDeviceId(activity));
        params.put("actualDeductAmount", actualDeductAmount);
        params.put("couponId", couponId);
        Observable<String> observable = RequestManager.getInstance().getUserApi().payVendorBill(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.payVendorBillUrl, callback);
    }

    /**
     * The parameter order differs from cancelBill and saveRedPacket: updToken comes before billNo
     * here.
     */
    public void payDelay(Activity activity, String updToken, String billNo, String payType, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("updToken", updToken);
        params.put("billNo", billNo);
        params.put("payType", payType);
        Observable<String> observable = RequestManager.getInstance().getUserApi().payDelay(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.payDelayV5Url, callback);
    }

    /**
     * The largest request: eight caller values, the two discount fields, then the same two device
     * identifiers as payVendorBill. Every amount is passed through as the given string, so any
     * formatting such as decimal places must already be done by the caller.
     */
    public void pay(Activity activity, String cashierNo, String billTotalMoney, String unBonusMoney, String totalFee, String usedBonus, String payType, String couponId, String updToken, String randomDiscount, String reduceCoeff, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("cashierNo", cashierNo);
        params.put("billTotalMoney", billTotalMoney);
        params.put("unBonusMoney", unBonusMoney);
        params.put("totalFee", totalFee);
        params.put("usedBonus", usedBonus);
        params.put("payType", payType);
        params.put("couponId", couponId);
        params.put("updToken", updToken);

        params.put("randomDiscount", randomDiscount);
        params.put("reduceCoeff", reduceCoeff);

        params.put("phoneImei", DensityUtils2.getUuid());
        params.put("deviceId", DensityUtils2.getDeviceId(activity));
        Observable<String> observable = RequestManager.getInstance().getUserApi().pay(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.payV5Url, callback);
    }

    /**
     * The bill number and update token are sent together through requestSimple.
     */
    public void cancelBill(Activity activity, String billNo, String updToken, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        params.put("updToken", updToken);
        Observable<String> observable = RequestManager.getInstance().getUserApi().cancelBill(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.cancelBillUrl, callback);
    }

    /**
     * points and comment are sent as given; no range or length check is done here. The call goes
     * through the user API's addComment.
     */
    public void submitRating(Activity activity, String billNo, String points, String comment, String updToken, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        params.put("points", points);
        params.put("comment", comment);
        params.put("updToken", updToken);
        Observable<String> observable = RequestManager.getInstance().getUserApi().addComment(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.billCommentUrl, callback);
    }

    /**
     * Lists the coupons a vendor offers, keyed only by vendorId.
     */
    public void getReceiveCouponList(Activity activity, String vendorId, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("vendorId", vendorId);
        Observable<String> observable = RequestManager.getInstance().getUserApi().getReceiveCouponList(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.receiveCouponListUrl, callback);
    }

    /**
     * Claims one coupon batch by its number through requestSimple.
     */
    public void receiveCoupon(Activity activity, String couponBatchNo, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("couponBatchNo", couponBatchNo);
        Observable<String> observable = RequestManager.getInstance().getUserApi().receiveCoupon(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.receiveCouponUrl, callback);
    }

    /**
     * Same two fields as cancelBill, sent to the red packet save endpoint.
     */
    public void saveRedPacket(Activity activity, String billNo, String updToken, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        params.put("updToken", updToken);
        Observable<String> observable = RequestManager.getInstance().getUserApi().saveRedPacket(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.saveRedPacketUrl, callback);
    }

    /**
     * This read of a bill's details, like the bill queries that follow, goes through request
     * rather than requestSimple.
     */
    public void getBillDetail(Activity activity, String billNo, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        Observable<String> observable = RequestManager.getInstance().getUserApi().getBillDetail(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.billDetailUrl, callback);
    }

    /**
     * Sends only the bill number, to the red packet check endpoint.
     */
    public void checkRedPacket(Activity activity, String billNo, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        Observable<String> observable = RequestManager.getInstance().getUserApi().checkRedPacket(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.checkRedPacketUrl, callback);
    }

    /**
     * Sends only the bill number; the refreshed state arrives through the callback.
     */
    public void refreshBillState(Activity activity, String billNo, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        Observable<String> observable = RequestManager.getInstance().getUserApi().refreshBillState(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.refreshBillStateUrl, callback);
    }

    /**
     * Sends only the bill number, to the multiple-refund info endpoint.
     */
    public void getMultiRefundInfo(Activity activity, String billNo, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("billNo", billNo);
        Observable<String> observable = RequestManager.getInstance().getUserApi().getMultiRefundInfo(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.multiRefundInfoUrl, callback);
    }

    /**
     * Requests a voice code for the given mobile number through the user API's newVoiceCode.
     */
    public void sendVoiceCode(Activity activity, String mobileNo, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("mobileNo", mobileNo);
        Observable<String> observable = RequestManager.getInstance().getUserApi().newVoiceCode(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.newVoiceCodeUrl, callback);
    }

    /**
     * Keyed only by vendorId and sent through request.
     */
    public void getVendorBrief(Activity activity, String vendorId, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("vendorId", vendorId);
        Observable<String> observable = RequestManager.getInstance().getUserApi().getVendorBrief(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.vendorBriefUrl, callback);
    }

    /**
     * Sends an empty parameter map, like getBarcode.
     */
    public void getWalletInfo(Activity activity, RequestCallback callback) {
        RequestParams params = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getUserApi().getWalletInfo(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.walletInfoUrl, callback);
    }

    /**
     * pageNum is sent as decimal text, for example 3 becomes "3". No range check is done, so 0 or
     * a negative value reaches the server as given.
     */
    public void getBonusRecord(Activity activity, int pageNum, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("pageNum", String.valueOf(pageNum));
        Observable<String> observable = RequestManager.getInstance().getUserApi().getBonusRecord(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.bonusRecordUrl, callback);
    }

    /**
     * Removes one bonus record, identified by bonusId.
     */
    public void deleteBonusRecord(Activity activity, String bonusId, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("bonusId", bonusId);
        Observable<String> observable = RequestManager.getInstance().getUserApi().deleteBonusRecord(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.delBonusRecordUrl, callback);
    }

    /**
     * Sends the notify type string unchanged.
     */
    public void deleteNotify(Activity activity, String notifyType, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("notifyType", notifyType);
        Observable<String> observable = RequestManager.getInstance().getUserApi().deleteNotify(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.delNotifyUrl, callback);
    }

    /**
     * Keyed only by vendorId and sent through request.
     */
    public void getUnpaidBillNo(Activity activity, String vendorId, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("vendorId", vendorId);
        Observable<String> observable = RequestManager.getInstance().getUserApi().getUnpaidBillNo(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.unpaidBillNoUrl, callback);
    }

    /**
     * Passes a null callback, so the caller gets no result from this method, and the shown code
     * has no way to report its outcome.
     */
    public void reportPaySuccess(String cashierNo) {
        RequestParams params = new RequestParams();
        params.put("cashierNo", cashierNo);
        Observable<String> observable = RequestManager.getInstance().getUserApi().paySucc(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.paySuccessUrl, null);
    }

    /**
     * codeType is sent unchanged beside the mobile number, through the user API's newSmsCode.
     */
    public void sendVerifyCode(Activity activity, String mobileNo, String codeType, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("mobileNo", mobileNo);
        params.put("codeType", codeType);
        Observable<String> observable = RequestManager.getInstance().getUserApi().newSmsCode(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.newSmsCodeUrl, callback);
    }

    /**
     * The password is encrypted with RsaEncryptor, using the activity, before it is put. Only the
     * encrypted value ever enters the parameter map. The remaining fields describe the platform,
     * system version, device and app version.
     */
    public void login(Activity activity, String mobileNo, String password, String verifyCode, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("mobileNo", mobileNo);
        params.put("password", RsaEncryptor.encryptWithPublicKey(activity, password));
        params.put("verifyCode", verifyCode);
        params.put("platform", "android");
        params.put("systemVersion", DensityUtils2.getSystemVersion());
        params.put("uuid", DensityUtils2.getUuid());
        params.put("deviceId", DensityUtils2.getDeviceId(activity));
        params.put("phoneType", DensityUtils2.getPhoneModel());
        params.put("appVersionNo", DensityUtils2.getVersionName(activity));
        Observable<String> observable = RequestManager.getInstance().getUserApi().login(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.ServiceUrls.loginUrl, callback);
    }

    /**
     * Sends an empty parameter map and goes through request.
     */
    public void getVoiceSwitch(Activity activity, RequestCallback callback) {
        RequestParams params = new RequestParams();
        Observable<String> observable = RequestManager.getInstance().getUserApi().voiceSwitch(params.getParams());
        RequestManager.getInstance().request(observable, ApiUrls.ServiceUrls.voiceSwitchUrl, callback);
    }
}

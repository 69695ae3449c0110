/*
 * Sends the blue card requests to the server through the shared RequestManager, with one static
 * method per endpoint and no state besides the type constant. Each method packs its arguments into
 * a RequestParams map, sometimes as a JSON string under "jsonData". It then takes an Observable
 * from the common API service and passes it, with its URL, to RequestManager.request. The steps
 * driven by the card (bind, check, session, write card, carding, write meter) turn the server's
 * reply into PayCallback codes, often returning the "backData" field so the caller can forward it
 * to the card. The gas, ladder, history, bill and order methods hand the caller's RequestCallback
 * straight to RequestManager, so the caller parses the raw reply itself.
 */
package com.pridezo.epay.data.source.bluecard;

import android.text.TextUtils;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.JsonBuilder;
import com.pridezo.common.utils.SignUtil;
import com.pridezo.constants.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class BlueCardApi {

    /**
     * Sent as "type" by bindCard, queryOrderDetail and queryBill; the other requests carry no
     * type.
     */
    private static final String TYPE_BLUE = "6";

    /**
     * Registers a card with the server using the fields BlueCardManager reads from the card's 02
     * reply plus the uuid from its 10 reply. All of them travel inside one JSON string under
     * jsonData, next to the plain "type" parameter.
     */
    public static void bindCard(
        String cityId,
        String payNo,
        String cardNo,
        String companyCode,
        String cardCount,
        String cardRemark,
        String uuid,
        final PayCallback callback) {

        RequestParams requestParam = new RequestParams();
        requestParam.put("type", TYPE_BLUE);
        JsonBuilder json = new JsonBuilder();
        json.addValue("payNo", payNo);
        json.addValue("cardNo", cardNo);
        json.addValue("cityId", cityId);
        json.addValue("companyCode", companyCode);
        json.addValue("cardCount", cardCount);
        json.addValue("uuid", uuid);
        // cardRemark is the one field passed to addLastValue, so any new field must be added above
        // it with addValue to keep it last before toString.
        json.addLastValue("cardRemark", cardRemark);
        requestParam.put("jsonData", json.toString());
        Observable<String> observable = RequestManager.getInstance().getCommonApi().bindCardModule(requestParam.getParams());
        RequestManager.getInstance().request(
            observable, ApiUrls.bindCardAccountUrl,
            new DefaultRequestCallback() {
                @Override
                public void requestSuccess(String requestUrl, String responseBody, String successCode) {
                    // The caller receives step 256 with the whole body before any parsing. If the
                    // body then fails to parse as JSON, onError 4369 with an empty message
                    // follows.
                    callback.onSuccess(256, responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String platformCardNo = jsonObject.optString("platformCardNo");
                    } catch (JSONException e) {
                        callback.onError(4369, "");
                    }
                }

                @Override
                public void requestFail(String requestUrl, String responseBody, int errorCode, String errorMessage) {
                    // DefaultRequestCallback's own failure handling runs first; the caller then
                    // gets 4369 with the server message as given.
                    super.requestFail(requestUrl, responseBody, errorCode, errorMessage);
                    callback.onError(4369, errorMessage);
                }
            });
    }

    /**
     * Sends the card's encrypted data for platformCardNo and returns the server's backData with
     * step 0. BlueCardManager forwards that data to the card with command 0x15.
     */
    public static void checkBluetooth(String platformCardNo, String cardData, final PayCallback callback) {
        RequestParams requestParam = new RequestParams();
        requestParam.put("platformCardNo", platformCardNo);
        requestParam.put("encryptData", cardData);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().checkBluetooth(requestParam.getParams());
        RequestManager.getInstance().request(
            observable, ApiUrls.BluetoothUrls.bluetoothCheckUrl,
            new RequestCallback() {
                @Override
                public void requestSuccess(String requestUrl, String responseBody, String successCode) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // optString yields "" when backData is absent, so a reply without it still
                        // reaches onSuccess, carrying an empty string.
                        String backData = jsonObject.optString("backData");
                        callback.onSuccess(0, backData);
                    } catch (JSONException e) {
                        // Only a body that is not valid JSON lands here, and it is reported as
                        // 4369 with an empty message.
                        callback.onError(4369, "");
                    }
                }

                @Override
                public void requestFail(String requestUrl, String responseBody, int errorCode, String errorMessage) {
                    // A null or empty message is replaced by "", so onError never receives null
                    // here; the same guard recurs in the methods below.
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = "";
                    }
                    callback.onError(4369, errorMessage);
                }
            });
    }

    /**
     * Same request and reply handling as checkBluetooth, but against the session endpoint.
     * BlueCardManager sends the returned backData to the card with command 0x17.
     */
    public static void openBluetoothSession(String platformCardNo, String cardData, final PayCallback callback) {
        RequestParams requestParam = new RequestParams();
        requestParam.put("platformCardNo", platformCardNo);
        requestParam.put("encryptData", cardData);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().bluetoothSession(requestParam.getParams());
        RequestManager.getInstance().request(
            observable, ApiUrls.BluetoothUrls.bluetoothSessionUrl,
            new RequestCallback() {
                @Override
                public void requestSuccess(String requestUrl, String responseBody, String successCode) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String backData = jsonObject.optString("backData");
                        callback.onSuccess(0, backData);
                    } catch (JSONException e) {
                        callback.onError(4369, "");
                    }
                }

                @Override
                public void requestFail(String requestUrl, String responseBody, int errorCode, String errorMessage) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = "";
                    }
                    callback.onError(4369, errorMessage);
                }
            });
    }

    /**
     * Keyed by the local order number rather than the platform card number. The returned backData
     * is sent to the card with command 0x07.
     */
    public static void writeCard(String localOrderNo, String cardData, final PayCallback callback) {
        RequestParams requestParam = new RequestParams();
        requestParam.put("localOrderNo", localOrderNo);
        requestParam.put("encryptData", cardData);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().writeCard(requestParam.getParams());
        RequestManager.getInstance().request(
            observable, ApiUrls.BluetoothUrls.writeCardUrl,
            new RequestCallback() {
                @Override
                public void requestSuccess(String requestUrl, String responseBody, String successCode) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String backData = jsonObject.optString("backData");
                        callback.onSuccess(0, backData);
                    } catch (JSONException e) {
                        callback.onError(4369, "");
                    }
                }

                @Override
                public void requestFail(String requestUrl, String responseBody,
                                        int errorCode, String errorMessage) {
                    // For error 9000 the failure body is parsed and its localOrderNo is reported
                    // with code 4113, so the caller gets an order number instead of a message. If
                    // that body is not JSON, the fallback is 4369 with an empty message.
                    if (errorCode == 9000) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String localOrderNo = jsonObject.optString("localOrderNo");
                            callback.onError(4113, localOrderNo);
                        } catch (JSONException e) {
                            callback.onError(4369, "");
                        }
                    } else {
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = "";
                        }
                        callback.onError(4369, errorMessage);
                    }
                }
            });
    }

    /**
     * Confirms with the server what the card's 06 reply sent, keyed by the order number. The body
     * is not parsed; it goes to the caller unchanged with step 256.
     */
    public static void confirmCarding(String localOrderNo, String cardData, final PayCallback callback) {
        RequestParams requestParam = new RequestParams();
        requestParam.put("localOrderNo", localOrderNo);
        requestParam.put("encryptData", cardData);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().carding(requestParam.getParams());
        RequestManager.getInstance().request(
            observable, ApiUrls.BluetoothUrls.cardingUrl,
            new RequestCallback() {
                @Override
                public void requestSuccess(String requestUrl, String responseBody, String successCode) {
                    callback.onSuccess(256, responseBody);
                }

                @Override
                public void requestFail(String requestUrl, String responseBody, int errorCode, String errorMessage) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = "";
                    }
                    callback.onError(4369, errorMessage);
                }
            });
    }

    /**
     * Success reports step 257 with the raw body. Failures are split three ways, as the branches
     * below show.
     */
    public static void writeMeter(String localOrderNo, String cardData, final PayCallback callback) {
        RequestParams requestParam = new RequestParams();
        requestParam.put("localOrderNo", localOrderNo);
        requestParam.put("encryptData", cardData);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().writeMeter(requestParam.getParams());
        RequestManager.getInstance().request(
            observable, ApiUrls.BluetoothUrls.writeMeterUrl,
            new RequestCallback() {
                @Override
                public void requestSuccess(String requestUrl, String responseBody, String successCode) {
                    callback.onSuccess(257, responseBody);
                }

                @Override
                public void requestFail(String requestUrl, String responseBody, int errorCode, String errorMessage) {
                    // 9007 is passed through as the error code itself, with an empty message, so
                    // BlueCardManager can recognise it and resend command 0x05 to the card.
                    if (errorCode == 9007) {
                        callback.onError(errorCode, "");
                    } else {
                        // An empty or null message is reported as 4096 with "". A non-empty one is
                        // reported as 4369 with that message: for example, errorCode 500 with
                        // message "timeout" gives onError(4369, "timeout").
                        if (TextUtils.isEmpty(errorMessage)) {
                            callback.onError(4096, "");
                        } else {
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = "";
                            }
                            callback.onError(4369, errorMessage);
                        }
                    }
                }
            });
    }

    /**
     * Pass-through query: the caller's RequestCallback receives the raw reply and does its own
     * parsing.
     */
    public static void getGasPrice(String platformCardNo, String gasVolume, final RequestCallback callback) {
        RequestParams requestParam = new RequestParams();
        requestParam.put("platformCardNo", platformCardNo);
        requestParam.put("gasVolume", gasVolume);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().getGasPrice(requestParam.getParams());
        RequestManager.getInstance().request(
            observable, ApiUrls.BluetoothUrls.gasPriceUrl, callback);
    }

    /**
     * Same pass-through shape as getGasPrice, sending only the platform card number.
     */
    public static void getLadderDetail(String platformCardNo, final RequestCallback callback) {
        RequestParams requestParam = new RequestParams();
        requestParam.put("platformCardNo", platformCardNo);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().getLadderDetail(requestParam.getParams());
        RequestManager.getInstance().request(
            observable, ApiUrls.BluetoothUrls.ladderDetailUrl, callback);
    }

    /**
     * The payNo argument is sent under the key localOrderNo, together with the blue card type.
     */
    public static void queryOrderDetail(String payNo, final RequestCallback callback) {
        RequestParams requestParam = new RequestParams();
        requestParam.put("localOrderNo", payNo);
        requestParam.put("type", TYPE_BLUE);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().getOrderDetail(requestParam.getParams());
        RequestManager.getInstance().request(
            observable, ApiUrls.orderDetailUrl, callback);
    }

    /**
     * The sign is computed by SignUtil from codeId alone and is added as the last JSON field,
     * after codeId.
     */
    public static void queryBill(String codeId, final RequestCallback callback) {
        RequestParams requestParam = new RequestParams();
        requestParam.put("type", TYPE_BLUE);
        JsonBuilder json = new JsonBuilder();
        json.addValue("codeId", codeId);
        json.addLastValue("sign", SignUtil.generateSign(codeId));
        requestParam.put("jsonData", json.toString());
        Observable<String> observable = RequestManager.getInstance().getCommonApi().queryBill(requestParam.getParams());
        RequestManager.getInstance().request(
            observable, ApiUrls.BluetoothUrls.queryBillUrl, callback);
    }

    /**
     * Pass-through query for the card's purchase history, keyed by platform card number.
     */
    public static void getBuyGasHistory(String platformCardNo, final RequestCallback callback) {
        RequestParams requestParam = new RequestParams();
        requestParam.put("platformCardNo", platformCardNo);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().getBuyGasHistory(requestParam.getParams());
        RequestManager.getInstance().request(
            observable, ApiUrls.BluetoothUrls.buyGasHistoryUrl, callback);
    }

    public static void cancelOrder(String payNo, final RequestCallback callback) {
        RequestParams requestParam = new RequestParams();
        // The JSON is assembled by hand with an unquoted key and payNo in double quotes: payNo
        // "A1" gives {localOrderNo:"A1"}.
        requestParam.put("jsonData","{localOrderNo:\"" + payNo + "\"}");
        Observable<String> observable = RequestManager.getInstance().getCommonApi().cancelOrder(requestParam.getParams());
        RequestManager.getInstance().request(
            observable, ApiUrls.ServiceUrls.cancelOrderUrl, callback);
    }
}

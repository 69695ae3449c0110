/*
 * Static wrappers for order-related server calls: cancel reason labels, cancelling, reminders,
 * repair submission, evaluation, star levels and order detail. Each method packs its arguments
 * into a RequestParams and asks the RequestManager singleton's common API for an
 * Observable<String> built from those parameters. It then hands that observable, a ServiceUrls
 * constant and the caller's callback back to RequestManager. Cancelling, repair submission and
 * saving an evaluation go through requestSimple, and the other four go through request. The class
 * keeps no state of its own, so the calls need no particular order.
 */
package com.pridezo.ui.order.api;

import android.text.TextUtils;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.selectphoto.PhotoUploadHelper;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.constants.ApiUrls.ServiceUrls;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 订单相关接口
 */
public class OrderRequests {
    /**
     * 跟进取消原因获取原因标签列表
     *
     * @param tag
     * @param reasonType
     * @param callback
     */
    public static void queryCancelReasons(Object tag, String reasonType, RequestCallback callback) {

        // Only reasonType is sent, and the method returns nothing, so its result reaches the
        // caller only through the callback.
        RequestParams requestParams = new RequestParams();
        requestParams.put("reasonType", reasonType);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().getReasonLabelList(requestParams.getParams());
        RequestManager.getInstance().request(observable, ServiceUrls.reasonLabelListUrl, callback);
    }

    /**
     * 取消订单
     *
     * @param tag
     * @param type
     * @param localOrderNo
     * @param localOrderId
     * @param cancelReasons
     * @param cancelReasonLabelNos
     */
    public static void cancelOrderByReasons(Object tag, String type, String localOrderNo, String localOrderId,
                                   String cancelReasons, String cancelReasonLabelNos, String cancelReason,
                                   String woekerDate, String startTime, String endTime, RequestCallback callback) {

        RequestParams requestParams = new RequestParams();
        // Only type is sent as its own parameter; every other field is serialized into the single
        // jsonData string below.
        requestParams.put("type", type);
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("localOrderNo", localOrderNo);
        requestMap.put("localOrderId", localOrderId);
        // cancelReasons and cancelReasonLabelNos are sent only when the label numbers are
        // non-empty. For example, empty label numbers with reasons "x" send neither field.
        if (!TextUtils.isEmpty(cancelReasonLabelNos)) {
            requestMap.put("cancelReasons", cancelReasons);
            requestMap.put("cancelReasonLabelNos", cancelReasonLabelNos);
        }
        // The free-text reason and the three time fields are always added, even when they are
        // empty.
        requestMap.put("cancelReason", cancelReason);
        requestMap.put("woekerDate", woekerDate);
        requestMap.put("startTime", startTime);
        requestMap.put("endTime", endTime);
        requestParams.put("jsonData", GsonUtils.toJson(requestMap));
        Observable<String> observable = RequestManager.getInstance().getCommonApi().cancelOrder(requestParams.getParams());
        RequestManager.getInstance().requestSimple(observable, ServiceUrls.cancelOrderUrl, callback);
    }

    /**
     * 催单
     *
     * @param tag
     * @param workOrderId
     * @param localOrderNo
     * @param cityId
     * @param callback
     */
    public static void remindOrder(Object tag, String workOrderId, String localOrderNo, String cityId, RequestCallback callback) {

        RequestParams requestParams = new RequestParams();
        // Three flat parameters are sent, with nothing serialized into JSON.
        requestParams.put("workOrderId", workOrderId);
        requestParams.put("localOrderNo", localOrderNo);
        requestParams.put("cityId", cityId);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().remindOrder(requestParams.getParams());
        RequestManager.getInstance().request(observable, ServiceUrls.reminderOrderUrl, callback);
    }

    /**
     * 一保提交工单
     *
     * @param tag
     * @param serviceClassId 服务类别代码
     * @param localOrderNo   本地订单号
     * @param localOrderId   本地订单ID
     * @param cancelReasons  取消表名
     * @param faultDesc      故障描述
     * @param startTime      预计施工开始时间
     * @param endTime        预计施工结束时间
     * @param fileMap        图片
     */
    public static void submitRepairOrder(Object tag, String serviceClassId, String localOrderNo, String localOrderId,
                                         String cancelReasons, String cancelReasonlabelIds, String cancelReason,
                                         String faultDesc, String woekerDate, String startTime, String endTime,
                                         String stationId, String stationHeadId, String bigClassId, Map<String, File> fileMap,
                                         RequestCallback callback) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("serviceClassId", serviceClassId);
        requestParams.put("localOrderNo", localOrderNo);
        requestParams.put("localOrderId", localOrderId);
        // These text fields are sent as flat parameters, unlike cancelOrderByReasons, which packs
        // them into jsonData.
        requestParams.put("cancelReasons", cancelReasons);
        requestParams.put("cancelReasonlabelIds", cancelReasonlabelIds);
        requestParams.put("cancelReason", cancelReason);
        requestParams.put("faultDesc", faultDesc);
        requestParams.put("woekerDate", woekerDate);
        requestParams.put("startTime", startTime);
        requestParams.put("endTime", endTime);
        // A non-empty woekerDate forces stationId and stationHeadId to "0", whatever was passed
        // in. For example, a set date with stationId "12" still sends "0"; the given ids are sent
        // only when the date is empty or null.
        if (!TextUtils.isEmpty(woekerDate)) {
            requestParams.put("stationId", "0");
            requestParams.put("stationHeadId", "0");
        } else {
            requestParams.put("stationId", stationId);
            requestParams.put("stationHeadId", stationHeadId);
        }
        requestParams.put("bigClassId", bigClassId);
        Observable<String> observable;
        // With at least one photo, the call goes out as an upload that carries the helper's
        // request bodies. A null or empty map sends the plain parameter call instead.
        if (fileMap != null && !fileMap.isEmpty()) {
            PhotoUploadHelper photoHelper = new PhotoUploadHelper();
            Map<String, RequestBody> requestBody = photoHelper.buildRequestBodies(fileMap);
            // getFileKeys is read after buildRequestBodies on the same helper. Its Gson form is
            // wrapped by string concatenation into an object under descImgSummarys, so jsonData is
            // sent only in the photo branch.
            requestParams.put("jsonData", "{descImgSummarys:" + GsonUtils.toJson(photoHelper.getFileKeys()) + "}");
            observable = RequestManager.getInstance().getCommonApi().uploadChangeBookRecord(requestParams.getParams(), requestBody);
        } else
            observable = RequestManager.getInstance().getCommonApi().changeBookRecord(requestParams.getParams());

        // Both branches share this URL constant, this callback and requestSimple.
        RequestManager.getInstance().requestSimple(observable, ServiceUrls.changeBookRecordUrl, callback);
    }

    /**
     * 提交评价
     *
     * @param tag
     * @param orderId         订单Id
     * @param orderNo         本地订单号
     * @param serviceId       服务方Id
     * @param staffId         服务员工Id
     * @param evaluateStar    评价等级
     * @param evaluateIds     好中差评标签
     * @param evaluateMsgs    好中差评标签名称
     * @param evaluateMsg     评论信息
     * @param callback
     */
    public static void saveEvaluation(Object tag, String orderId, String orderNo, String serviceId, String staffId,
                                   String evaluateStar, String evaluateIds, String evaluateMsgs,
                                   String evaluateMsg, RequestCallback callback) {

        RequestParams requestParams = new RequestParams();
        // All eight evaluation fields are sent flat and as given, with no check for empty values.
        requestParams.put("orderId", orderId);
        requestParams.put("orderNo", orderNo);
        requestParams.put("serviceId", serviceId);
        requestParams.put("staffId", staffId);
        requestParams.put("evaluateStar", evaluateStar);
        requestParams.put("evaluateIds", evaluateIds);
        requestParams.put("evaluateMsgs", evaluateMsgs);
        requestParams.put("evaluateMsg", evaluateMsg);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().saveEvaluate(requestParams.getParams());
        RequestManager.getInstance().requestSimple(observable, ServiceUrls.saveEvaluateUrl, callback);
    }

    /**
     * 星级评分等级列表
     */
    public static void queryStarLevels(Object tag, String orderId, RequestCallback callback) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId", orderId);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().getAllStarLevels(requestParams.getParams());
        RequestManager.getInstance().request(observable, ServiceUrls.starLevelListUrl, callback);
    }

    /**
     * 订单详情
     */
    public static void queryOrderDetail(Object tag, String type, String localOrderNo, RequestCallback callback) {

        RequestParams requestParams = new RequestParams();
        // Like cancelOrderByReasons, this takes a type, but here it goes as a flat parameter next
        // to localOrderNo.
        requestParams.put("type", type);
        requestParams.put("localOrderNo", localOrderNo);
        Observable<String> observable = RequestManager.getInstance().getCommonApi().getOrderDetail(requestParams.getParams());
        RequestManager.getInstance().request(observable, ServiceUrls.orderDetailAltUrl, callback);
    }
}

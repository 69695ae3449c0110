/*
 * Holds static request builders for the service, address, order and staff endpoints. Each request
 * method builds a RequestParams of string values and asks RequestManager for an Observable from an
 * API interface. It then hands that Observable to request or requestSimple together with a URL key
 * and the callback. Integers are converted with String.valueOf before being sent. Most calls go
 * through the common API; deleteBill uses the user API, and the two order-list methods build a
 * ButlerOrderApi service on a separate base URL. createRepairOrder alone packs most of its fields
 * into one JSON string and may add multipart photo parts.
 */
package com.pridezo.ehome.address;

import android.text.TextUtils;

import com.pridezo.common.network.api.ButlerOrderApi;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.selectphoto.PhotoUploadHelper;
import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.constants.ApiUrls;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Holds no state and every member is static, so calls need no instance.
 */
public class ServiceApi {

    /**
     * 根据业务类型获取分类集合
     */
    public static void listCategoriesByBizType(Object tag, String cityId, int bizType, RequestCallback callback) {
        // bizType is an int and goes out as its decimal string, e.g. 3 becomes "3"; the request is
        // built by getBigClassV1 and keyed by bigClassV1Url.
        RequestParams params = new RequestParams();
        params.put("cityId", cityId);
        params.put("bizType", String.valueOf(bizType));

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getBigClassV1(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.bigClassV1Url,
                        callback);
    }

    /**
     * 获取全部服务项
     *
     * @param tag            用于取消接口请求标记
     * @param cityId         城市Id
     * @param bigClassId     大分类Id
     * @param callback
     */
    public static void listServiceItems(Object tag, String cityId, int bigClassId,
                                        RequestCallback callback) {
        // Uses the same getBigClassV2 call and bigClassV2Url as listServiceItemsByCity, and
        // differs from it only by also sending bigClassId.
        RequestParams params = new RequestParams();
        params.put("cityId", cityId);
        params.put("bigClassId", String.valueOf(bigClassId));

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getBigClassV2(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.bigClassV2Url,
                        callback);
    }

    /**
     * 类目列表查询接口
     *
     * @param tag
     * @param cityId
     * @param bigClassId 大分类
     * @param callback
     */
    public static void listServiceClasses(Object tag, String cityId, int bigClassId,
                                          RequestCallback callback) {
        // Sends the same cityId and bigClassId pair as listServiceItems, but to getDeviceList
        // under deviceListUrl, so the two differ only in endpoint.
        RequestParams params = new RequestParams();
        params.put("cityId", cityId);
        params.put("bigClassId", String.valueOf(bigClassId));

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getDeviceList(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.deviceListUrl,
                        callback);
    }

    /**
     * 获取城市的服务项和分类
     *
     * @param tag
     * @param cityId
     * @param callback
     */
    public static void listServiceItemsByCity(Object tag, String cityId,
                                              RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("cityId", cityId);

        // Only cityId is in the parameters here, so the shared getBigClassV2 endpoint receives no
        // bigClassId.
        Observable<String> observable = RequestManager.getInstance().getCommonApi().getBigClassV2(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.bigClassV2Url,
                        callback);
    }

    /**
     * 保存收货地址
     *
     * @param tag           用于取消接口请求标记
     * @param province      省
     * @param cityName      市
     * @param cityId        城市id
     * @param districtName  区
     * @param community     楼名
     * @param addressDetail 详细地址
     * @param userName      收货人姓名
     * @param iphone        收货人电话
     * @param longitude     经度
     * @param latitude      纬度
     * @param callback
     */
    public static void saveUserAddress(Object tag, String province,
                                       String cityName, String cityId, String districtName, String community,
                                       String addressDetail, String userName, String iphone, String longitude,
                                       String latitude, RequestCallback callback) {
        // Every argument except tag and callback is put into RequestParams as given; longitude and
        // latitude arrive already as strings, so any number formatting is the caller's job.
        RequestParams params = new RequestParams();
        params.put("province", province);
        params.put("cityName", cityName);
        params.put("ctiyId", cityId);
        params.put("districtName", districtName);
        params.put("community", community);
        params.put("addressDetail", addressDetail);
        params.put("userName", userName);
        params.put("iphone", iphone);
        params.put("longitude", longitude);
        params.put("latitude", latitude);

        // The address is submitted via addAddress under addAddressUrl, and the method returns
        // nothing, so the outcome is seen only through callback.
        Observable<String> observable = RequestManager.getInstance().getCommonApi().addAddress(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.addAddressUrl,
                        callback);
    }

    /**
     * 获取用户地址列表
     *
     * @param tag
     * @param callback
     */
    public static void listUserAddresses(Object tag, RequestCallback callback) {
        RequestParams params = new RequestParams();

        // Sent without a cityId. listUserAddressesByCity calls the same endpoint with a cityId.
        Observable<String> observable = RequestManager.getInstance().getCommonApi().queryAddressList(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.addressListUrl,
                        callback);
    }

    /**
     * 获取指定城市的用户地址列表
     *
     * @param tag
     * @param cityId
     * @param callback
     */
    public static void listUserAddressesByCity(Object tag, String cityId, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("cityId", cityId);

        Observable<String> observable = RequestManager.getInstance().getCommonApi().queryAddressList(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.addressListUrl,
                        callback);
    }

    /**
     * 删除用户地址
     *
     * @param tag
     * @param addressId
     * @param callback
     */
    public static void removeUserAddress(Object tag, int addressId, RequestCallback callback) {
        // addressId is sent as its decimal string, e.g. 42 becomes "42"; setDefaultAddress uses
        // the same conversion.
        RequestParams params = new RequestParams();
        params.put("addressId", String.valueOf(addressId));

        Observable<String> observable = RequestManager.getInstance().getCommonApi().removeAddress(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.removeAddressUrl,
                        callback);
    }

    /**
     * 删除订单
     *
     * @param tag
     * @param localOrderNo
     * @param callback
     */
    public static void deleteOrder(Object tag, String localOrderNo, RequestCallback callback) {
        // The order is identified by localOrderNo, passed through as a string rather than as a
        // numeric id.
        RequestParams params = new RequestParams();
        params.put("localOrderNo", localOrderNo);

        Observable<String> observable = RequestManager.getInstance().getCommonApi().deleteOrder(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.deleteOrderUrl,
                        callback);
    }

    /**
     * 删除账单
     *
     * @param tag
     * @param updToken
     * @param billNo
     * @param callback
     */
    public static void deleteBill(Object tag, String updToken,
                                          String billNo, RequestCallback callback) {
        // Unlike every other call in this class, this one goes through getUserApi, and it sends
        // updToken alongside billNo.
        RequestParams params = new RequestParams();
        params.put("updToken", updToken);
        params.put("billNo", billNo);

        Observable<String> observable = RequestManager.getInstance().getUserApi().deleteBill(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.deleteBillUrl,
                        callback);
    }

    /**
     * 设置默认地址
     *
     * @param tag
     * @param addressId
     * @param callback
     */
    public static void setDefaultAddress(Object tag,
                                                            int addressId, RequestCallback callback) {
        RequestParams params = new RequestParams();
        params.put("addressId", String.valueOf(addressId));

        Observable<String> observable = RequestManager.getInstance().getCommonApi().setDefaultAddress(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.setDefaultAddressUrl,
                        callback);
    }

    /**
     * 获取订单推荐时间
     *
     * @param tag            用于取消接口请求标记
     * @param bigClassId     大分类id
     * @param cityId         城市id
     * @param serviceClassId 类目id
     * @param communityName  小区名称
     * @param longitude      经度
     * @param latitude       纬度
     * @param extendEmpId    员工id
     * @param callback
     */
    public static void getRecommendTime(Object tag,
                                            String bigClassId, String cityId, String serviceClassId,
                                            String communityName, String longitude, String latitude, String extendEmpId,
                                            RequestCallback callback) {
        // All seven inputs are sent as given, including extendEmpId, which lockStaff,
        // createRepairOrder, getDispatchSlots and checkExtensionAgentId also send.
        RequestParams params = new RequestParams();
        params.put("bigClassId", bigClassId);
        params.put("cityId", cityId);
        params.put("serviceClassId", serviceClassId);
        params.put("communityName", communityName);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("extendEmpId", extendEmpId);

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getRecommendTime(params.getParams());
        // Goes through requestSimple rather than request, as createRepairOrder does; these two are
        // the only callers of requestSimple in this class.
        RequestManager.getInstance().
                requestSimple(observable, ApiUrls.ServiceUrls.recommendTimeUrl,
                        callback);
    }

    /**
     * 锁员工接口
     */
    public static void lockStaff(Object tag,
                                              String cityId, String communityName, String appointmentDate,
                                              String startTime, String endTime, String longitude, String latitude,
                                              String serviceCategoryId, String bigClassId, String staffIds,
                                              String type, String extendEmpId, String immediatelyFlag,
                                              RequestCallback callback) {
        // Thirteen string fields go out flat; staffIds is a single string, so several staff ids
        // must already be joined by the caller.
        RequestParams params = new RequestParams();
        params.put("cityId", cityId);
        params.put("communityName", communityName);
        params.put("appointmentDate", appointmentDate);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("serviceCategoryId", serviceCategoryId);
        params.put("bigClassId", bigClassId);
        params.put("staffIds", staffIds);
        params.put("type", type);
        params.put("extendEmpId", extendEmpId);
        params.put("immediatelyFlag", immediatelyFlag);

        // The slot to lock is given by appointmentDate with startTime and endTime, all strings in
        // whatever format the caller supplies.
        Observable<String> observable = RequestManager.getInstance().getCommonApi().lockStaff(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.lockStaffUrl,
                        callback);
    }

    /**
     * 查看员工详情
     * @param tag 用于取消接口请求标记
     * @param staffId 员工ID
     * @param orderId 订单id
     * @param cityId  城市ID
     * @param callback
     */
    public static void getStaffDetail(Object tag,
                                          String staffId, String orderId, String cityId,
                                          RequestCallback callback) {
        // The three ids are passed as strings exactly as given, so no numeric check happens here.
        RequestParams params = new RequestParams();
        params.put("staffId", staffId);
        params.put("orderId", orderId);
        params.put("cityId", cityId);

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getStaffDetail(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.staffDetailUrl,
                        callback);
    }

    /**
     * 新建订单接口
     *
     * @param type                  服务模式
     * @param debug                 调试标识
     * @param areaName              城市级别地址
     * @param detailAddress         详细地址门牌号
     * @param longitude             经度
     * @param latitude              纬度
     * @param bigServiceId          大分类id
     * @param serviceCategoryId     小分类id
     * @param appointmentDate       预约日期
     * @param startTime             预约开始时间
     * @param endTime               预约结束时间
     * @param stationMasterId       服务站管家id
     * @param serviceStationId      服务站id
     * @param faultDesc             故障描述
     * @param userName              用户姓名
     * @param userTelphone          用户手机号
     * @param userProvince          用户省
     * @param userCity              用户市
     * @param cityId                城市id
     * @param communityName         小区名称
     * @param companyCode           公司编码
     * @param serviceCategoryAlias  类目别名
     * @param userAddress           用户地址ID
     * @param extendEmpId           员工id
     * @param immediatelyFlag       立即派单标识
     * @param photos                问题照片
     * @param callback
     */
    public static void createRepairOrder(Object tag,
                                         String type, String debug, String areaName,
                                         String detailAddress, String longitude, String latitude, String bigServiceId,
                                         String serviceCategoryId, String appointmentDate, String startTime,
                                         String endTime, String stationMasterId, String serviceStationId,
                                         String faultDesc, String userName, String userTelphone,
                                         String userProvince, String userCity, String cityId, String communityName,
                                         String companyCode, String serviceCategoryAlias, String userAddress,
                                         String extendEmpId, String immediatelyFlag,
                                         Map<String, File> photos, RequestCallback callback) {
        // type and debug stay as top-level parameters, while every other field goes into the data
        // map that becomes the jsonData parameter.
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("debug",debug);

        // 将需要使用json传输的参数放入map中
        Map<String, Object> data = new HashMap<>();
        // Each key becomes a JSON field name inside jsonData, so renaming a key changes what is
        // sent.
        data.put("areaName", areaName);
        data.put("detailAddress", detailAddress);
        data.put("longitude", longitude);
        data.put("latitude", latitude);
        data.put("bigServiceId", bigServiceId);
        data.put("serviceCategoryId", serviceCategoryId);
        // A non-empty appointmentDate sends date, startTime and endTime but no station fields; an
        // empty or null date sends stationMasterId and serviceStationId instead and drops the
        // three time fields.
        if (!TextUtils.isEmpty(appointmentDate)) {
            data.put("appointmentDate", appointmentDate);
            data.put("startTime", startTime);
            data.put("endTime", endTime);
        }else {
            data.put("stationMasterId", stationMasterId);
            data.put("serviceStationId", serviceStationId);
        }
        // faultDesc is added only when non-empty, so an empty description leaves the key out of
        // the JSON.
        if (!TextUtils.isEmpty(faultDesc))
            data.put("faultDesc", faultDesc);
        data.put("userName", userName);
        data.put("userTelphone", userTelphone);
        data.put("userProvince", userProvince);
        data.put("userCity", userCity);
        data.put("cityId", cityId);
        data.put("communityName", communityName);
        data.put("companyCode", companyCode);
        data.put("serviceCategoryAlias", serviceCategoryAlias);
        // The userAddress argument is sent under the key userAddressId.
        data.put("userAddressId",userAddress);
        data.put("extendEmpId", extendEmpId);
        data.put("immediatelyFlag", immediatelyFlag);

        Observable<String> observable = null;

        // A non-null, non-empty photos map switches to the multipart call; a null or empty map
        // falls back to the form call below.
        if (photos != null && !photos.isEmpty()) {
            // 如果有图片，则使用文件上传，并在json末尾追加图片摘要
            PhotoUploadHelper photoUploadHelper = new PhotoUploadHelper();
            Map<String, RequestBody> fileParts =
                    photoUploadHelper.buildRequestBodies(photos);

            String json = GsonUtils.toJson(data);
            int length = json.length();
            json = json.substring(0, length - 1) + ","
                    + "\"descImgSummarys\":"
                    + GsonUtils.toJson(photoUploadHelper.getFileKeys()) + "}";
            params.put("jsonData", json);

            // The files travel as separate RequestBody parts beside the plain parameters, keyed as
            // the helper built them.
            observable = RequestManager.getInstance().getCommonApi().
                    uploadCreateOrder(params.getParams(), fileParts);
        } else {
            // 如果没图片，则只上传json
            params.put("jsonData", GsonUtils.toJson(data));
            // Without photos the same jsonData goes to the form endpoint, with no descImgSummarys
            // entry.
            observable = RequestManager.getInstance().getCommonApi().uploadCreateOrderForm(params.getParams());
        }

        RequestManager.getInstance().
        requestSimple(observable, ApiUrls.ServiceUrls.createOrderV1Url, callback);
    }

    /**
     * 获取城市的预约天数配置
     * @param tag 用于取消接口请求标记
     * @param cityId 城市ID
     * @param callback
     */
    public static void getAppointmentDayConf(Object tag, String cityId,
                                                   RequestCallback callback) {

        RequestParams params = new RequestParams();
        params.put("cityId", cityId);

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getAppointmentDayConf(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.appointmentDayConfUrl, callback);

    }

    /**
     * 获取派单时间段
     * @param tag 用于取消接口请求标记
     * @param cityId 城市ID
     * @param communityName 地址
     * @param longitude 经度
     * @param latitude 纬度
     * @param serviceCategoryId 小分类ID
     * @param bigServiceId 大分类ID
     * @param dispatchingDate 要查询的日期
     * @param lockDate 锁定的日期
     * @param lockStartTime 锁定的开始时间
     * @param dayNum 要查询天数
     * @param type 服务模式
     * @param extendEmpId 员工id
     * @param callback
     */
    public static void getDispatchSlots(Object tag, String cityId, String communityName,
                                                      String longitude, String latitude, String serviceCategoryId,
                                                      String bigServiceId, String dispatchingDate, String lockDate,
                                                      String lockStartTime, int dayNum, String type, String extendEmpId,
                                                      RequestCallback callback) {

        // Calls getAppointmentTime under appointmentTimeUrl; dayNum is the only int and goes out
        // as its decimal string, e.g. 7 becomes "7", while lockDate and lockStartTime pass through
        // as given.
        RequestParams params = new RequestParams();
        params.put("cityId", cityId);
        params.put("communityName", communityName);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("serviceCategoryId", serviceCategoryId);
        params.put("bigServiceId", bigServiceId);
        params.put("dispatchingDate", dispatchingDate);
        params.put("lockDate", lockDate);
        params.put("lockStartTime", lockStartTime);
        params.put("dayNum", String.valueOf(dayNum));
        params.put("type", type);
        params.put("extendEmpId", extendEmpId);

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getAppointmentTime(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.appointmentTimeUrl, callback);

    }

    /**
     * Lists the unfinished orders of a business type. Targets a separate base URL through
     * ButlerOrderApi, instead of the common API.
     */
    public static void listUnfinishedOrders(Object tag,
                                         int businessType, RequestCallback callback) {

        // createService is called with the butler base URL on each invocation, and that same base
        // URL is passed to request as the URL key instead of an ApiUrls constant.
        RequestParams params = new RequestParams();
        params.put("businessType", String.valueOf(businessType));
        Observable<String> observable = RequestManager.getInstance().
                createService(AppConfig.butlerOrderBaseUrl, ButlerOrderApi.class).
                    getNotFinishedOrders(params.getParams());

        RequestManager.getInstance().
                request(observable, AppConfig.butlerOrderBaseUrl,
                callback);

    }

    /**
     * Lists one page of the finished orders of a business type. page is sent as a string. Page
     * numbering is decided by the server.
     */
    public static void listFinishedOrders(Object tag, int page,
                                               int businessType, RequestCallback callback) {

        RequestParams params = new RequestParams();
        params.put("businessType", String.valueOf(businessType));
        params.put("page", String.valueOf(page));

        Observable<String> observable = RequestManager.getInstance().createService(AppConfig.butlerOrderBaseUrl, ButlerOrderApi.class).
                getFinishedOrders(params.getParams());
        // As in listUnfinishedOrders, the base URL rather than an ApiUrls constant is the key
        // passed to request.
        RequestManager.getInstance().request(observable, AppConfig.butlerOrderBaseUrl, callback);
    }

    /**
     * 获取类目列表
     *
     * @param tag      用于取消接口请求标记
     * @param cityId   城市ID
     * @param deviceId 门户id
     * @param bizType  业务类型
     * @param callback
     */
    public static void getClassList(Object tag, String cityId,
                                     String deviceId, String bizType, RequestCallback callback) {

        // bizType arrives here as a string and is passed through, whereas listCategoriesByBizType
        // takes an int and converts it; the key used is classListAltUrl.
        RequestParams params = new RequestParams();
        params.put("cityId", cityId);
        params.put("deviceId", deviceId);
        params.put("bizType", bizType);

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getClassList(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.classListAltUrl,
                        callback);
    }

    /**
     * 获取类目下的故障点
     *
     * @param tag      用于取消接口请求标记
     * @param classId  类目ID
     * @param cityId   城市ID
     * @param callback
     */
    public static void getTroubleTags(Object tag, String classId,
                                     String cityId, RequestCallback callback) {

        RequestParams params = new RequestParams();
        params.put("classId", classId);
        params.put("cityId", cityId);

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getTroubleTagList(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.troubleTagListUrl,
                        callback);
    }

    /**
     * 释放员工
     *
     * @param tag      用于取消接口请求标记
     * @param cityId   城市ID
     * @param callback
     */
    public static void releaseEmployee(Object tag, String cityId,
                                     RequestCallback callback) {

        // Only cityId is sent; unlike lockStaff, no staffIds are passed here.
        RequestParams params = new RequestParams();
        params.put("cityId", cityId);

        Observable<String> observable = RequestManager.getInstance().getCommonApi().releaseEmployee(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.releaseEmpUrl,
                        callback);
    }

    /**
     * 获取订单支付信息
     *
     * @param tag      用于取消接口请求标记
     * @param orderId  订单id
     * @param callback
     */
    public static void getOrderPayInfo(String tag, String orderId, RequestCallback callback) {

        // Shares getOrderPayInfo and orderPayInfoUrl with listPendingOrderPayInfo and differs by
        // adding orderId; tag is typed String here, unlike the Object tag of most methods above.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getOrderPayInfo(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.orderPayInfoUrl,
                        callback);
    }

    /**
     * 获取待支付订单的支付信息（不指定订单id）
     *
     * @param tag 用于取消接口请求标记
     * @param callback
     */
    public static void listPendingOrderPayInfo(String tag, RequestCallback callback) {

        // Same call as getOrderPayInfo with an empty parameter set, so no orderId is sent.
        RequestParams params = new RequestParams();

        Observable<String> observable = RequestManager.getInstance().getCommonApi().getOrderPayInfo(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.orderPayInfoUrl,
                        callback);
    }

    /**
     * 校验推广代理人（员工）id
     *
     * @param extendEmpId 员工id
     * @param type        类型
     * @param cityId      城市ID
     * @param callback
     */
    public static void checkExtensionAgentId(String extendEmpId, String type, String cityId,
                                      RequestCallback callback) {

        // Takes no tag parameter, unlike every other request method here; the three strings are
        // sent as given.
        RequestParams params = new RequestParams();

        params.put("extendEmpId", extendEmpId);
        params.put("type", type);
        params.put("cityId", cityId);

        Observable<String> observable = RequestManager.getInstance().getCommonApi().checkExtensionAgentId(params.getParams());
        RequestManager.getInstance().
                request(observable, ApiUrls.ServiceUrls.checkExtensionAgentIdUrl,
                        callback);
    }


    /**
     * Forwards the tag to RequestManager.cancelRequest, which decides which pending requests match
     * it.
     */
    public static void cancelByTag(String tag) {
        RequestManager.getInstance().cancelRequest(tag);
    }
}

/*
 * Declares Retrofit POST endpoints that each emit the raw response body as an rx
 * Observable<String>, the type that ApiClient's default StringConverterFactory produces. Most
 * methods are form-url-encoded, and each entry of the @FieldMap becomes one form field.
 * uploadChangeBookRecord and uploadCreateOrder are multipart instead: @QueryMap entries go into
 * the URL query and each @PartMap entry becomes one part. Paths with a leading slash resolve from
 * the host root, while the others resolve under the base URL's path. Example: with a base path
 * /api/, "v1/common/order/detail.json" becomes /api/v1/common/order/detail.json, but
 * "/v1/order/orderList" becomes /v1/order/orderList. Some paths are shared: create.json and
 * changebookrecord.json each have both a form method and a multipart method.
 */
package com.pridezo.common.network.api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 公共业务
 */
public interface CommonApi {

    /**
     * 星级，服务评分等级列表
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getAllStarLevelList.json")
    Observable<String> getAllStarLevels(@FieldMap Map<String, String> params);

    /**
     * 任务详情
     */
    @FormUrlEncoded
    @POST("v1/common/order/detail.json")
    Observable<String> getOrderDetail(@FieldMap Map<String, String> params);

    /**
     * 释放员工
     */
    @FormUrlEncoded
    @POST("v1/dispatching/releaseEmp.json")
    Observable<String> releaseEmployee(@FieldMap Map<String, String> params);

    /**
     * 购气历史记录
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/getBuyGasHistory.json")
    Observable<String> getBuyGasHistory(@FieldMap Map<String, String> params);

    /**
     * 查询账单详情
     */
    @FormUrlEncoded
    @POST("v1/module/queryBill.json")
    Observable<String> queryBill(@FieldMap Map<String, String> params);

    /**
     * 蓝牙校验
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/check.json")
    Observable<String> checkBluetooth(@FieldMap Map<String, String> params);

    /**
     * 获取蓝牙会话
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/session.json")
    Observable<String> bluetoothSession(@FieldMap Map<String, String> params);

    /**
     * 写卡
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/writeCard.json")
    Observable<String> writeCard(@FieldMap Map<String, String> params);

    /**
     * 制卡
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/carding.json")
    Observable<String> carding(@FieldMap Map<String, String> params);

    /**
     * 写气量
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/writeMeter.json")
    Observable<String> writeMeter(@FieldMap Map<String, String> params);

    /**
     * 查看气价
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/getGasPrice.json")
    Observable<String> getGasPrice(@FieldMap Map<String, String> params);

    /**
     * 查看阶梯信息
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/getLadderDetail.json")
    Observable<String> getLadderDetail(@FieldMap Map<String, String> params);

    /**
     * 查询历史账单详情
     */
    @FormUrlEncoded
    @POST("v1/module/ordinary/queryHisDetailBill.json")
    Observable<String> queryHisDetailBill(@FieldMap Map<String, String> params);

    /**
     * 获取分类
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getClass.json")
    Observable<String> getClassList(@FieldMap Map<String, String> params);

    /**
     * Form POST to v1/module/cardAccount/bind.json, a path under module that differs from
     * OrderApi.bindCard's v2/common/cardAccount/bind.json. The RxJava adapter sends the request
     * only when the Observable is subscribed, and it sends it again on each further subscription.
     * Retrofit URL-encodes the map's keys and values, and it throws IllegalArgumentException if
     * the map, or any key or value in it, is null.
     */
    @FormUrlEncoded
    @POST("v1/module/cardAccount/bind.json")
    Observable<String> bindCardModule(@FieldMap Map<String, String> params);

    /**
     * 获取支付方式列表
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getPayWays.json")
    Observable<String> getPayWays(@FieldMap Map<String, String> params);

    /**
     * 获取公司的支付配置
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getCompanyPaymentConfig.json")
    Observable<String> getCompanyPaymentConfig(@FieldMap Map<String, String> params);

    /**
     * 生成工单
     */
    @FormUrlEncoded
    @POST("v1/common/order/create.json")
    Observable<String> uploadCreateOrderForm(@FieldMap Map<String, String> params);

    /**
     * 创建服务工单并支付
     */
    @FormUrlEncoded
    @POST("v1/common/order/createSvcPay.json")
    Observable<String> createSvcPay(@FieldMap Map<String, String> params);

    /**
     * 首页公司提供商数据接口
     */
    @FormUrlEncoded
    @POST("v1/common/homepageconfigure/getvendorpageinfo.json")
    Observable<String> getVendorPageInfo(@FieldMap Map<String, String> params);

    /**
     * 获取热门分类
     */
    @FormUrlEncoded
    @POST("v1/businessservice/hotclassification.json")
    Observable<String> getHotClassification(@FieldMap Map<String, String> params);

    /**
     * 获取热门商圈
     */
    @FormUrlEncoded
    @POST("v1/businessservice/hottradingarea.json")
    Observable<String> getHotTradingArea(@FieldMap Map<String, String> params);

    /**
     * 获取所有活动
     */
    @FormUrlEncoded
    @POST("v1/common/homepageconfigure/activitylist.json")
    Observable<String> getActivityList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/homepage/search/searchsomethings.json")
    Observable<String> searchSomething(@FieldMap Map<String, String> params);

    /**
     * 获取城市列表
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getCityList.json")
    Observable<String> getCityList(@FieldMap Map<String, String> params);

    /**
     * 根据业务获取城市列表
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getCityListByBiz.json")
    Observable<String> getCityListByBiz(@FieldMap Map<String, String> params);

    /**
     * 获取首页信息
     */
    @FormUrlEncoded
    @POST("v3/common/homepageconfigure/gethomepageinfo.json")
    Observable<String> getHomepageInfo(@FieldMap Map<String, String> params);

    /**
     * 上传换表记录
     */
    @Multipart
    @POST("v1/operationorder/changebookrecord.json")
    Observable<String> uploadChangeBookRecord(@QueryMap Map<String, String> urlParams, @PartMap Map<String, RequestBody> mapPic);

    /**
     * 获取提示列表
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getPromptList.json")
    Observable<String> getPromptList(@FieldMap Map<String, String> params);

    /**
     * 获得流程Map接口
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getFareFlowMap.json")
    Observable<String> getFareFlowMap(@FieldMap Map<String, String> params);


    /**
     * 检测手机号码
     */
    @FormUrlEncoded
    @POST("v1/common/matchPhone.json")
    Observable<String> matchPhone(@FieldMap Map<String, String> params);

    /**
     * 获取话费充值页面地址
     */
    @FormUrlEncoded
    @POST("v1/common/html/phoneRechargePageUrl.json")
    Observable<String> getPhoneRechargePageUrl(@FieldMap Map<String, String> params);

    /**
     * 校验推广代理人ID
     */
    @FormUrlEncoded
    @POST("v1/dispatching/checkextensionagentid.json")
    Observable<String> checkExtensionAgentId(@FieldMap Map<String, String> params);

    /**
     * 查询危险状态
     */
    @FormUrlEncoded
    @POST("/v1/comeservice/securitycheck/dangerStatus.json")
    Observable<String> getDangerStatus(@FieldMap Map<String, String> params);


    /**
     * 获取安检任务详情
     */
    @FormUrlEncoded
    @POST("/v1/comeservice/securitycheck/getsecuritycheckdetail.json")
    Observable<String> getSecurityCheckDetail(@FieldMap Map<String, String> params);

    /**
     * 获取隐患列表
     */
    @FormUrlEncoded
    @POST("/v1/comeservice/securitycheck/gethiddendangerlist.json")
    Observable<String> getHiddenDangerList(@FieldMap Map<String, String> params);

    /**
     * 获取安检任务列表
     */
    @FormUrlEncoded
    @POST("/v1/comeservice/securitycheck/getsecuritychecklist.json")
    Observable<String> getSecurityCheckList(@FieldMap Map<String, String> params);

    /**
     * 获取隐患详情
     */
    @FormUrlEncoded
    @POST("/v1/comeservice/securitycheck/gethiddendangedetail.json")
    Observable<String> getHiddenDangerDetail(@FieldMap Map<String, String> params);

    /**
     * 获取工单支付信息
     */
    @FormUrlEncoded
    @POST("v1/common/order/getOrderPayInfo.json")
    Observable<String> getOrderPayInfo(@FieldMap Map<String, String> params);

    /**
     * 创建工单
     */
    @Multipart
    @POST("v1/common/order/create.json")
    Observable<String> uploadCreateOrder(@QueryMap Map<String, String> urlParams, @PartMap Map<String, RequestBody> mapPic);

    /**
     * 获取大类（v2）
     */
    @FormUrlEncoded
    @POST("v2/common/configure/getBigClass.json")
    Observable<String> getBigClassV2(@FieldMap Map<String, String> params);

    /**
     * 获取设备列表
     */
    @FormUrlEncoded
    @POST("/v1/common/configure/getDeviceList.json")
    Observable<String> getDeviceList(@FieldMap Map<String, String> params);

    /**
     * 添加地址
     */
    @FormUrlEncoded
    @POST("v1/addressmanager/addaddress.json")
    Observable<String> addAddress(@FieldMap Map<String, String> params);

    /**
     * 查询地址列表
     */
    @FormUrlEncoded
    @POST("v1/addressmanager/queryaddresslist.json")
    Observable<String> queryAddressList(@FieldMap Map<String, String> params);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("v1/addressmanager/removeaddress.json")
    Observable<String> removeAddress(@FieldMap Map<String, String> params);

    /**
     * 删除工单
     */
    @FormUrlEncoded
    @POST("v1/common/order/delete.json")
    Observable<String> deleteOrder(@FieldMap Map<String, String> params);

    /**
     * 设置默认地址
     */
    @FormUrlEncoded
    @POST("v1/addressmanager/setdefaultaddress.json")
    Observable<String> setDefaultAddress(@FieldMap Map<String, String> params);

    /**
     * 获取大类（v1）
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getBigClass.json")
    Observable<String> getBigClassV1(@FieldMap Map<String, String> params);

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("/v1/order/orderList")
    Observable<String> getOrderList(@FieldMap Map<String, String> params);

    /**
     * 获取商户订单列表
     */
    @FormUrlEncoded
    @POST("/v1/order/bizOrderList")
    Observable<String> getBizOrderList(@FieldMap Map<String, String> params);

    /**
     * 获取推荐时间
     */
    @FormUrlEncoded
    @POST("v1/dispatching/recommendTime.json")
    Observable<String> getRecommendTime(@FieldMap Map<String, String> params);

    /***
     * 锁定员工
     */
    @FormUrlEncoded
    @POST("v1/dispatching/lockstaff.json")
    Observable<String> lockStaff(@FieldMap Map<String, String> params);

    /**
     * 查看技工详情
     */
    @FormUrlEncoded
    @POST("v1/staff/staffdetail.json")
    Observable<String> getStaffDetail(@FieldMap Map<String, String> params);

    /**
     * 获取原因标签列表
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getReasonLabelList.json")
    Observable<String> getReasonLabelList(@FieldMap Map<String, String> params);

    /**
     * 工单取消--v1
     */
    @FormUrlEncoded
    @POST("v1/common/order/canel.json")
    Observable<String> cancelOrder(@FieldMap Map<String, String> params);

    /**
     * 获取TnCode
     */
    @FormUrlEncoded
    @POST("v1/common/order/getTnCode.json")
    Observable<String> getTnCode(@FieldMap Map<String, String> params);

    /**
     * 检测工单是否支付
     */
    @FormUrlEncoded
    @POST("v1/common/order/checkOrderPay.json")
    Observable<String> checkOrderPay(@FieldMap Map<String, String> params);

    /**
     * 显示订单支付页面
     */
    @FormUrlEncoded
    @POST("v1/common/coupon/payshowpage.json")
    Observable<String> getPayShowPage(@FieldMap Map<String, String> params);

    /**
     * 催单
     */
    @FormUrlEncoded
    @POST("v1/operationorder/reminderorder.json")
    Observable<String> remindOrder(@FieldMap Map<String, String> params);

    /**
     * 提交换表记录
     */
    @FormUrlEncoded
    @POST("v1/operationorder/changebookrecord.json")
    Observable<String> changeBookRecord(@FieldMap Map<String, String> params);

    /**
     * 获取故障标签
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getTroubleTagList.json")
    Observable<String> getTroubleTagList(@FieldMap Map<String, String> params);

    /**
     * 获取预约天数配置
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getAppointmentDayConf.json")
    Observable<String> getAppointmentDayConf(@FieldMap Map<String, String> params);

    /**
     * 获取预约时间
     */
    @FormUrlEncoded
    @POST("v1/dispatching/appointmenttime.json")
    Observable<String> getAppointmentTime(@FieldMap Map<String, String> params);

    /**
     * 上传评价信息
     */
    @FormUrlEncoded
    @POST("v1/evaluate/saveevaluate.json")
    Observable<String> saveEvaluate(@FieldMap Map<String, String> params);

}

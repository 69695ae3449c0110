package com.pridezo.common.network.api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.b_2;

/**
 * 公共业务
 */
public interface CommonApi {

    /**
     * 星级，服务评分等级列表
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getAllStarLevelList.json")
    b_2<String> getAllStarLevels(@FieldMap Map<String, String> params);

    /**
     * 任务详情
     */
    @FormUrlEncoded
    @POST("v1/common/order/detail.json")
    b_2<String> getOrderDetail(@FieldMap Map<String, String> params);

    /**
     * 释放员工
     */
    @FormUrlEncoded
    @POST("v1/dispatching/releaseEmp.json")
    b_2<String> releaseEmployee(@FieldMap Map<String, String> params);

    /**
     * 购气历史记录
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/getBuyGasHistory.json")
    b_2<String> getBuyGasHistory(@FieldMap Map<String, String> params);

    /**
     * 查询账单详情
     */
    @FormUrlEncoded
    @POST("v1/module/queryBill.json")
    b_2<String> queryBill(@FieldMap Map<String, String> params);

    /**
     * 蓝牙校验
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/check.json")
    b_2<String> checkBluetooth(@FieldMap Map<String, String> params);

    /**
     * 获取蓝牙会话
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/session.json")
    b_2<String> bluetoothSession(@FieldMap Map<String, String> params);

    /**
     * 写卡
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/writeCard.json")
    b_2<String> writeCard(@FieldMap Map<String, String> params);

    /**
     * 制卡
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/carding.json")
    b_2<String> carding(@FieldMap Map<String, String> params);

    /**
     * 写气量
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/writeMeter.json")
    b_2<String> writeMeter(@FieldMap Map<String, String> params);

    /**
     * 查看气价
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/getGasPrice.json")
    b_2<String> getGasPrice(@FieldMap Map<String, String> params);

    /**
     * 查看阶梯信息
     */
    @FormUrlEncoded
    @POST("v1/module/bluetooth/getLadderDetail.json")
    b_2<String> getLadderDetail(@FieldMap Map<String, String> params);

    /**
     * 查询历史账单详情
     */
    @FormUrlEncoded
    @POST("v1/module/ordinary/queryHisDetailBill.json")
    b_2<String> queryHisDetailBill(@FieldMap Map<String, String> params);

    /**
     * 获取分类
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getClass.json")
    b_2<String> getClassList(@FieldMap Map<String, String> params);

    /**
     * Binds a card through the v1 module path. This is a different endpoint from the v2 common
     * bind used by the order API, so the two cannot be swapped. The path has no leading slash, so
     * Retrofit appends it to any path already in the base URL.
     */
    @FormUrlEncoded
    @POST("v1/module/cardAccount/bind.json")
    b_2<String> bindCardModule(@FieldMap Map<String, String> params);

    /**
     * 获取支付方式列表
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getPayWays.json")
    b_2<String> getPayWays(@FieldMap Map<String, String> params);

    /**
     * 获取公司的支付配置
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getCompanyPaymentConfig.json")
    b_2<String> getCompanyPaymentConfig(@FieldMap Map<String, String> params);

    /**
     * 生成工单
     */
    @FormUrlEncoded
    @POST("v1/common/order/create.json")
    b_2<String> uploadCreateOrderForm(@FieldMap Map<String, String> params);

    /**
     * 创建服务工单并支付
     */
    @FormUrlEncoded
    @POST("v1/common/order/createSvcPay.json")
    b_2<String> createSvcPay(@FieldMap Map<String, String> params);

    /**
     * 首页公司提供商数据接口
     */
    @FormUrlEncoded
    @POST("v1/common/homepageconfigure/getvendorpageinfo.json")
    b_2<String> getVendorPageInfo(@FieldMap Map<String, String> params);

    /**
     * 获取热门分类
     */
    @FormUrlEncoded
    @POST("v1/businessservice/hotclassification.json")
    b_2<String> getHotClassification(@FieldMap Map<String, String> params);

    /**
     * 获取热门商圈
     */
    @FormUrlEncoded
    @POST("v1/businessservice/hottradingarea.json")
    b_2<String> getHotTradingArea(@FieldMap Map<String, String> params);

    /**
     * 获取所有活动
     */
    @FormUrlEncoded
    @POST("v1/common/homepageconfigure/activitylist.json")
    b_2<String> getActivityList(@FieldMap Map<String, String> params);

    /**
     * Search request for the home page. Like most paths here it is relative to the base URL. The
     * entries that start with "/" are resolved from the host root instead, which drops any path
     * part of the base URL.
     */
    @FormUrlEncoded
    @POST("v1/homepage/search/searchsomethings.json")
    b_2<String> searchSomething(@FieldMap Map<String, String> params);

    /**
     * 获取城市列表
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getCityList.json")
    b_2<String> getCityList(@FieldMap Map<String, String> params);

    /**
     * 根据业务获取城市列表
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getCityListByBiz.json")
    b_2<String> getCityListByBiz(@FieldMap Map<String, String> params);

    /**
     * 获取首页信息
     */
    @FormUrlEncoded
    @POST("v3/common/homepageconfigure/gethomepageinfo.json")
    b_2<String> getHomepageInfo(@FieldMap Map<String, String> params);

    /**
     * 上传换表记录
     */
    @Multipart
    @POST("v1/operationorder/changebookrecord.json")
    b_2<String> uploadChangeBookRecord(@QueryMap Map<String, String> urlParams, @PartMap Map<String, RequestBody> mapPic);

    /**
     * 获取提示列表
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getPromptList.json")
    b_2<String> getPromptList(@FieldMap Map<String, String> params);

    /**
     * 获得流程Map接口
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getFareFlowMap.json")
    b_2<String> getFareFlowMap(@FieldMap Map<String, String> params);


    /**
     * 检测手机号码
     */
    @FormUrlEncoded
    @POST("v1/common/matchPhone.json")
    b_2<String> matchPhone(@FieldMap Map<String, String> params);

    /**
     * 获取话费充值页面地址
     */
    @FormUrlEncoded
    @POST("v1/common/html/phoneRechargePageUrl.json")
    b_2<String> getPhoneRechargePageUrl(@FieldMap Map<String, String> params);

    /**
     * 校验推广代理人ID
     */
    @FormUrlEncoded
    @POST("v1/dispatching/checkextensionagentid.json")
    b_2<String> checkExtensionAgentId(@FieldMap Map<String, String> params);

    /**
     * 查询危险状态
     */
    @FormUrlEncoded
    @POST("/v1/comeservice/securitycheck/dangerStatus.json")
    b_2<String> getDangerStatus(@FieldMap Map<String, String> params);


    /**
     * 获取安检任务详情
     */
    @FormUrlEncoded
    @POST("/v1/comeservice/securitycheck/getsecuritycheckdetail.json")
    b_2<String> getSecurityCheckDetail(@FieldMap Map<String, String> params);

    /**
     * 获取隐患列表
     */
    @FormUrlEncoded
    @POST("/v1/comeservice/securitycheck/gethiddendangerlist.json")
    b_2<String> getHiddenDangerList(@FieldMap Map<String, String> params);

    /**
     * 获取安检任务列表
     */
    @FormUrlEncoded
    @POST("/v1/comeservice/securitycheck/getsecuritychecklist.json")
    b_2<String> getSecurityCheckList(@FieldMap Map<String, String> params);

    /**
     * 获取隐患详情
     */
    @FormUrlEncoded
    @POST("/v1/comeservice/securitycheck/gethiddendangedetail.json")
    b_2<String> getHiddenDangerDetail(@FieldMap Map<String, String> params);

    /**
     * 获取工单支付信息
     */
    @FormUrlEncoded
    @POST("v1/common/order/getOrderPayInfo.json")
    b_2<String> getOrderPayInfo(@FieldMap Map<String, String> params);

    /**
     * 创建工单
     */
    @Multipart
    @POST("v1/common/order/create.json")
    b_2<String> uploadCreateOrder(@QueryMap Map<String, String> urlParams, @PartMap Map<String, RequestBody> mapPic);

    /**
     * 获取大类（v2）
     */
    @FormUrlEncoded
    @POST("v2/common/configure/getBigClass.json")
    b_2<String> getBigClassV2(@FieldMap Map<String, String> params);

    /**
     * 获取设备列表
     */
    @FormUrlEncoded
    @POST("/v1/common/configure/getDeviceList.json")
    b_2<String> getDeviceList(@FieldMap Map<String, String> params);

    /**
     * 添加地址
     */
    @FormUrlEncoded
    @POST("v1/addressmanager/addaddress.json")
    b_2<String> addAddress(@FieldMap Map<String, String> params);

    /**
     * 查询地址列表
     */
    @FormUrlEncoded
    @POST("v1/addressmanager/queryaddresslist.json")
    b_2<String> queryAddressList(@FieldMap Map<String, String> params);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("v1/addressmanager/removeaddress.json")
    b_2<String> removeAddress(@FieldMap Map<String, String> params);

    /**
     * 删除工单
     */
    @FormUrlEncoded
    @POST("v1/common/order/delete.json")
    b_2<String> deleteOrder(@FieldMap Map<String, String> params);

    /**
     * 设置默认地址
     */
    @FormUrlEncoded
    @POST("v1/addressmanager/setdefaultaddress.json")
    b_2<String> setDefaultAddress(@FieldMap Map<String, String> params);

    /**
     * 获取大类（v1）
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getBigClass.json")
    b_2<String> getBigClassV1(@FieldMap Map<String, String> params);

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("/v1/order/orderList")
    b_2<String> getOrderList(@FieldMap Map<String, String> params);

    /**
     * 获取商户订单列表
     */
    @FormUrlEncoded
    @POST("/v1/order/bizOrderList")
    b_2<String> getBizOrderList(@FieldMap Map<String, String> params);

    /**
     * 获取推荐时间
     */
    @FormUrlEncoded
    @POST("v1/dispatching/recommendTime.json")
    b_2<String> getRecommendTime(@FieldMap Map<String, String> params);

    /***
     * 锁定员工
     */
    @FormUrlEncoded
    @POST("v1/dispatching/lockstaff.json")
    b_2<String> lockStaff(@FieldMap Map<String, String> params);

    /**
     * 查看技工详情
     */
    @FormUrlEncoded
    @POST("v1/staff/staffdetail.json")
    b_2<String> getStaffDetail(@FieldMap Map<String, String> params);

    /**
     * 获取原因标签列表
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getReasonLabelList.json")
    b_2<String> getReasonLabelList(@FieldMap Map<String, String> params);

    /**
     * 工单取消--v1
     */
    @FormUrlEncoded
    @POST("v1/common/order/canel.json")
    b_2<String> cancelOrder(@FieldMap Map<String, String> params);

    /**
     * 获取TnCode
     */
    @FormUrlEncoded
    @POST("v1/common/order/getTnCode.json")
    b_2<String> getTnCode(@FieldMap Map<String, String> params);

    /**
     * 检测工单是否支付
     */
    @FormUrlEncoded
    @POST("v1/common/order/checkOrderPay.json")
    b_2<String> checkOrderPay(@FieldMap Map<String, String> params);

    /**
     * 显示订单支付页面
     */
    @FormUrlEncoded
    @POST("v1/common/coupon/payshowpage.json")
    b_2<String> getPayShowPage(@FieldMap Map<String, String> params);

    /**
     * 催单
     */
    @FormUrlEncoded
    @POST("v1/operationorder/reminderorder.json")
    b_2<String> remindOrder(@FieldMap Map<String, String> params);

    /**
     * 提交换表记录
     */
    @FormUrlEncoded
    @POST("v1/operationorder/changebookrecord.json")
    b_2<String> changeBookRecord(@FieldMap Map<String, String> params);

    /**
     * 获取故障标签
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getTroubleTagList.json")
    b_2<String> getTroubleTagList(@FieldMap Map<String, String> params);

    /**
     * 获取预约天数配置
     */
    @FormUrlEncoded
    @POST("v1/common/configure/getAppointmentDayConf.json")
    b_2<String> getAppointmentDayConf(@FieldMap Map<String, String> params);

    /**
     * 获取预约时间
     */
    @FormUrlEncoded
    @POST("v1/dispatching/appointmenttime.json")
    b_2<String> getAppointmentTime(@FieldMap Map<String, String> params);

    /**
     * 上传评价信息
     */
    @FormUrlEncoded
    @POST("v1/evaluate/saveevaluate.json")
    b_2<String> saveEvaluate(@FieldMap Map<String, String> params);

}

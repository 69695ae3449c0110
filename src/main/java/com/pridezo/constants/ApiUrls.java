/*
 * Holds the app's server endpoint addresses as static final strings, each made by appending a path
 * to one of the base values read from AppConfig: the general base, the API base, the image base or
 * the v2 API base. The nested classes only group addresses by feature area, and every value is
 * fixed once its class is initialised. Concatenation inserts nothing between base and path, so
 * whether a path starts with a slash decides the joined form; neighbours on the same base do not
 * all follow one convention. Addresses on the general base carry no file suffix, while most
 * API-base addresses end in .json. Some fields hold identical strings, such as the two v1
 * order-detail entries, the two class-list entries and the two v1 order-create entries, and
 * OrderUrls is built on the image base rather than the API base.
 */
package com.pridezo.constants;

import com.pridezo.common.utils.AppConfig;

/**
 * @Title: ApiUrls.java
 * @Package com.pridezo.constants
 * @Description: API地址
 */
public class ApiUrls {

    // 基础地址
    public static final String baseUrl = AppConfig.baseUrl;
    // H5基础地址
    public static final String h5Url = AppConfig.h5Url;

    // Api地址
    public static final String apiBaseUrl = AppConfig.apiUrl;
    // 图片地址
    public static final String imageBaseUrl = AppConfig.imageUrl;

    //服务订单详情地址
    public static final String orderDetailUrl = apiBaseUrl + "v1/common/order/detail.json";
    // 水电煤燃气账单列表地址 (所有流水查询)
    public static final String queryBillUrl = apiBaseUrl + "v1/module/queryBill.json";
    // 欠费详单列表查询地址
    public static final String arrearsDetailBillUrl = apiBaseUrl + "v1/module/ordinary/queryArrearsDetailBill.json";
    // 燃气表欠费历史详单列表查询地址
    public static final String hisDetailBillUrl = apiBaseUrl + "v1/module/ordinary/queryHisDetailBill.json";
    // 获取公用企业列表地址
    public static final String companyListUrl = apiBaseUrl + "/v2/common/configure/getCompanyList.json";
    // 绑定银行卡账户地址
    public static final String bindCardAccountUrl = apiBaseUrl + "v1/module/cardAccount/bind.json";
    // 获取支付方式地址
    public static final String payWaysUrl = apiBaseUrl + "v1/common/configure/getPayWays.json";
    // 获取支付方式地址
    public static final String paymentsUrl = AppConfig.apiV2Url + "v2/common/configure/getPayments.json ";
    // 获取业务大类地址
    public static final String comeBigClassUrl = apiBaseUrl + "v1/common/configure/getComeBigClassByCity";
    // 获取左右联动class
    public static final String allLifeClassUrl = apiBaseUrl + "v1/common/configure/getAllLifeClass";
    // 服务订单创建
    public static final String createOrderUrl = apiBaseUrl + "v1/common/order/create.json";
    // 商品订单创建
    public static final String createSvcPayUrl = apiBaseUrl + "v1/common/order/createSvcPay.json";
    // 水电煤燃气电费配置
    public static final String fareFlowMapUrl = apiBaseUrl + "v1/common/configure/getFareFlowMap.json";
    // 匹配手机号
    public static final String matchPhoneUrl = apiBaseUrl + "v1/common/matchPhone.json";
    // 手机充值页面
    public static final String phoneRechargePageUrl = apiBaseUrl + "v1/common/html/phoneRechargePageUrl.json";

    //服务模块
    public static final class ServiceUrls {

        // 设备馆二级列表地址
        public static final String deviceListUrl = apiBaseUrl + "/v1/common/configure/getDeviceList.json";
        // 服务订单支付成功之后使用的地址
        public static final String paySuccessUrl = baseUrl + "v5/payOnline/succ";
        // 二级列表地址
        public static final String classListUrl = apiBaseUrl + "v1/common/configure/getClass.json";

        // 银行卡列表地址
        public static final String cardListUrl = apiBaseUrl + "/v2/common/cardAccount/getCardlist.json";
        // 解绑银行卡地址
        public static final String unbindCardUrl = apiBaseUrl + "/v2/common/cardAccount/unbind.json";

        // 首页活动标识地址
        public static final String homePageFlagUrl = baseUrl + "v3/homePage/queryHomePageFlag";

        // 首页配置信息地址
        public static final String homePageConfigUrl = baseUrl + "v3/homePage/configMsg";
        // 定位城市地址
        public static final String locateCityUrl = baseUrl + "v2/member/locateCity";
        // 登录地址
        public static final String loginUrl = baseUrl + "v3/member/login";
        // 语音信息地址
        public static final String voiceSwitchUrl = baseUrl + "v2/vc/voiceSwitch";
        // 修改手机号获取新的语音验证码地址
        public static final String newVoiceCodeUrl = baseUrl + "v2/vc/newVoiceCode";
        // 修改手机号获取新的验证码地址
        public static final String newSmsCodeUrl = baseUrl + "v2/vc/newSmsCode";
        // 根据城市返回相应的大类地址
        public static final String filterVendorCategoryUrl = baseUrl + "v2/member/filterVndCategory";
        // 查询商圈地址
        public static final String bizZoneUrl = baseUrl + "v2/member/bizZone";
        // 获取商家列表地址
        public static final String vendorListUrl = baseUrl + "v2/member/vendorList";
        // 更新推送Token地址
        public static final String updateTokenUrl = baseUrl + "v2/updToken";
        // 扫码支付地址
        public static final String scanToPayV3Url = baseUrl + "v3/bill/scanToPay";
        /**
         * Same scan-to-pay path as the v3 entry above, but under the v4 segment of the general
         * base. Both stay available, so callers choose the version by which constant they read.
         */
        public static final String scanToPayV4Url = baseUrl + "v4/bill/scanToPay";
        // 延时支付地址
        @Deprecated
        public static final String payDelayV4Url = baseUrl + "v4/bill/paydelay";
        // 前往支付页面地址
        public static final String gotoPayUrl = baseUrl + "v4/bill/gotoPay";
        // 支付地址
        @Deprecated
        public static final String payV3Url = baseUrl + "v3/bill/pay";
        // 支付商户账单地址
        public static final String payVendorBillUrl = baseUrl + "v5/bill/payVendorBill";
        /**
         * This entry, the v3 pay entry and the v4 delay entry are marked deprecated, so any
         * reference to them raises a compiler deprecation warning.
         */
        @Deprecated
        public static final String payV4Url = baseUrl + "v4/bill/pay";
        /**
         * Bill payment on the v5 segment of the general base. It has no deprecation marker, unlike
         * the v3 and v4 pay entries, and it pairs with the v5 delay entry below.
         */
        public static final String payV5Url = baseUrl + "v5/bill/pay";
        // 延时支付地址
        public static final String payDelayV5Url = baseUrl + "v5/bill/paydelay";
        // 获取送券列表地址
        public static final String receiveCouponListUrl = baseUrl + "v3/coupon/receiveCouponList";
        // 派发优惠券地址
        public static final String receiveCouponUrl = baseUrl + "v3/coupon/receiveCoupon";
        // 获取红包信息
        public static final String checkRedPacketUrl = baseUrl + "v2/redPacket/check";
        // 领取红包地址
        public static final String saveRedPacketUrl = baseUrl + "v2/redPacket/save";
        // 手动刷新账单状态
        public static final String refreshBillStateUrl = baseUrl + "v2/bill/refreshState";
        // 获取商家详情地址
        public static final String vendorDetailUrl = baseUrl + "v4/member/vendor/detailWith3Vnd";
        // 获取未生成账单号
        public static final String unpaidBillNoUrl = baseUrl + "v4/bill/unpaidBillNo";
        // 提交评价地址
        public static final String commentsUrl = baseUrl + "v2/member/comments";
        // 获取评论列表地址
        public static final String commentListUrl = baseUrl + "v3/member/commentList";
        // 获取商家图片列表地址
        public static final String vendorImagesUrl = baseUrl + "v2/member/vendorImages";
        // 获取小区商家列表地址
        public static final String companyVendorsUrl = baseUrl + "v2/member/companyVendors";
        // 获取商家摘要地址
        public static final String vendorBriefUrl = baseUrl + "v2/vnd/brief";
        // 账单评论地址
        public static final String billCommentUrl = baseUrl + "v2/bill/comment";
        // 获取钱包信息地址
        public static final String walletInfoUrl = baseUrl + "v2/member/walletInfo";
        // 获取流水记录地址
        public static final String bonusRecordUrl = baseUrl + "v3/member/bonusRecord";
        // 清空流水记录地址
        public static final String delBonusRecordUrl = baseUrl + "v2/member/delBonusRecord";
        // 清空账单记录地址
        public static final String deleteBillUrl = baseUrl + "v2/member/deleteBill";
        // 账单列表地址
        public static final String billListUrl = baseUrl + "v2/bill/list";
        // 账单详情地址
        public static final String billDetailUrl = baseUrl + "v3/bill/detail";
        // 账单取消地址
        public static final String cancelBillUrl = baseUrl + "v2/bill/cancel";
        // 开机信息地址
        public static final String startupAdUrl = baseUrl + "v3/member/startupAd";
        // 分享地址
        public static final String newsShareUrl = baseUrl + "v2/member/news/share";
        // 获取版本更新信息地址
        public static final String appVersionUrl = baseUrl + "v2/member/appVersion";
        // 搜索热词地址
        public static final String hotWordsUrl = baseUrl + "v2/member/hotWords";
        // 验证码校验接口
        public static final String verifyCodeUrl = baseUrl + "v2/vc/verify";
        // 注册地址
        public static final String memberRegisterUrl = baseUrl + "v3/member/memberRegister";
        // 忘记密码地址
        public static final String regainPasswordUrl = baseUrl + "v3/member/regainPassword";
        // 同一订单下多笔退款地址
        public static final String multiRefundInfoUrl = baseUrl + "v2/member/bill/multiRefundInfo";
        // 登出接口
        public static final String logoutUrl = baseUrl + "v2/logout";
        // 上传图片
        public static final String updateImageUrl = baseUrl + "v2/member/updateImage";
        // 帮助地址
        public static final String appHelpUrl = baseUrl + "v2/member/appHelp";
        // 全部大类商家列表地址
        public static final String allCategoryUrl = baseUrl + "v3/member/allCategory";
        //推荐商家地址
        public static final String rcmdVendorsUrl = baseUrl + "v2/member/rcmdVendors";
        // 获取条形码地址
        public static final String barcodeUrl = baseUrl + "v7/member/barcode";
        /**
         * Bill barcode address, on the same v7 member path as the barcode entry above, which makes
         * these two the only v7 entries here.
         */
        public static final String billBarcodeUrl = baseUrl + "v7/member/getBillBarcode";
        // 获取行政区划地址
        public static final String districtInfoUrl = baseUrl + "v2/member/districtInfo";
        // 消息通知列表地址
        public static final String messageListUrl = baseUrl + "v3/member/messageList";
        // 删除个人或企业消息地址
        public static final String delMessageUrl = baseUrl + "v2/member/delMessage";
        // 清空消息盒子地址
        public static final String delAllMessagesUrl = baseUrl + "v2/member/message/delAll";
        // 充值卡充值地址
        public static final String rechargeCardUrl = baseUrl + "v2/member/rechargeCard";
        // 验证用户密码地址
        public static final String validatePasswordUrl = baseUrl + "v3/member/validatePassword";
        // 更新手机号地址
        public static final String updateMobileUrl = baseUrl + "v2/member/updateMobileNo";
        // 修改密码地址
        public static final String updatePasswordUrl = baseUrl + "v3/member/updatePassword";
        // 邀请人数地址
        public static final String inviteSumUrl = baseUrl + "v2/member/inviteSum";
        // 邀请记录地址
        public static final String inviteRecordsUrl = baseUrl + "v2/member/inviteRecords";
        // 关于我们地址
        public static final String aboutInfoUrl = baseUrl + "v2/member/aboutInfo";
        // 提交反馈地址
        public static final String feedbackUrl = baseUrl + "v2/member/feedback";
        // 修改昵称
        public static final String updateNicknameUrl = baseUrl + "v3/member/updateMemberNickname";
        //我的页面
        public static final String myInfoUrl = baseUrl + "v3/member/myInfoSmallNew";

        // 查询安检状态
        public static final String dangerStatusUrl = apiBaseUrl + "/v1/comeservice/securitycheck/dangerStatus.json";
        // 安检详情
        public static final String securityCheckDetailUrl = apiBaseUrl + "/v1/comeservice/securitycheck/getsecuritycheckdetail.json";
        // 获取隐患列表
        public static final String hiddenDangerListUrl = apiBaseUrl + "/v1/comeservice/securitycheck/gethiddendangerlist.json";
        // 安检列表
        public static final String securityCheckListUrl = apiBaseUrl + "/v1/comeservice/securitycheck/getsecuritychecklist.json";
        // 隐患详情
        public static final String hiddenDangerDetailUrl = apiBaseUrl + "/v1/comeservice/securitycheck/gethiddendangedetail.json";
        // 获取业务大类地址
        public static final String bigClassV2Url = apiBaseUrl + "/v2/common/configure/getBigClass.json";

        // 添加地址
        public static final String addAddressUrl = apiBaseUrl + "v1/addressmanager/addaddress.json";
        // 地址列表
        public static final String addressListUrl = apiBaseUrl + "v1/addressmanager/queryaddresslist.json";
        // 删除地址
        public static final String removeAddressUrl = apiBaseUrl + "v1/addressmanager/removeaddress.json";
        // 删除服务订单地址
        public static final String deleteOrderUrl = apiBaseUrl + "v1/common/order/delete.json";
        // 设置默认地址
        public static final String setDefaultAddressUrl = apiBaseUrl + "v1/addressmanager/setdefaultaddress.json";
        // 业务大类地址
        public static final String bigClassV1Url = apiBaseUrl + "v1/common/configure/getBigClass.json";

        // 未完成订单列表地址
        public static final String notFinishedOrderListUrl = apiBaseUrl + "v1/butler/notfinishedorderlist.json";
        // 已完成订单列表地址
        public static final String finishedOrderListUrl = apiBaseUrl + "v1/butler/finishedAllOrderList.json";
        // 历史订单列表地址
        public static final String historyOrderListUrl = apiBaseUrl + "v1/butler/historyorderlist.json";

        // 收藏商家地址
        public static final String saveFavouriteUrl = baseUrl + "v3/favourite/save";
        // 取消商家收藏地址
        public static final String deleteFavouriteUrl = baseUrl + "v3/favourite/delete";
        // 获取收藏列表地址
        public static final String favouriteVendorListUrl = baseUrl + "v3/favourite/vendorList";
        // 消息通知地址
        public static final String messageNoticeUrl = baseUrl + "v3/member/messageNotice";
        // 删除消息通知地址
        public static final String delNotifyUrl = baseUrl + "v2/member/delNotify";
        // 送券记录地址
        public static final String couponListUrl = baseUrl + "v3/coupon/couponList";
        // 删除送券地址
        public static final String deleteCouponUrl = baseUrl + "v3/coupon/deleteCoupon";
        // 获取推荐时间地址
        public static final String recommendTimeUrl = apiBaseUrl + "v1/dispatching/recommendTime.json";
        // 锁定员工地址
        public static final String lockStaffUrl = apiBaseUrl + "v1/dispatching/lockstaff.json";
        // 员工详情地址
        public static final String staffDetailUrl = apiBaseUrl + "v1/staff/staffdetail.json";
        // 服务新建地址
        public static final String createOrderV1Url = apiBaseUrl + "v1/common/order/create.json";
        // 取消原因地址
        public static final String reasonLabelListUrl = apiBaseUrl + "v1/common/configure/getReasonLabelList.json";
        /**
         * Order cancellation under v1, joined to the API base. The cancellation reasons entry just
         * above comes from a separate configure endpoint.
         */
        public static final String cancelOrderUrl = apiBaseUrl + "v1/common/order/canel.json";
        /**
         * Same cancellation path but with a v2 segment and joined to the v2 API base, so switching
         * between the two constants changes the base as well as the version. The TN code entry
         * below is also on the v2 API base, although its path carries a v1 segment.
         */
        public static final String cancelOrderV2Url = AppConfig.apiV2Url + "v2/common/order/canel.json";
        // TN流水号地址
        public static final String tnCodeUrl = AppConfig.apiV2Url + "v1/common/order/getTnCode.json";
        // 校验订单支付地址
        public static final String checkOrderPayUrl = apiBaseUrl + "v1/common/order/checkOrderPay.json";
        // 支付页面数据地址
        public static final String payShowPageUrl = apiBaseUrl + "v1/common/coupon/payshowpage.json";
        /**
         * Order reminder address, sharing the v1 operationorder path with the change-record entry
         * below.
         */
        public static final String reminderOrderUrl = apiBaseUrl + "v1/operationorder/reminderorder.json";
        // 修改单据地址
        public static final String changeBookRecordUrl = apiBaseUrl + "v1/operationorder/changebookrecord.json";
        // 二级列表地址
        public static final String classListAltUrl = apiBaseUrl + "v1/common/configure/getClass.json";
        // 故障标签列表地址
        public static final String troubleTagListUrl = apiBaseUrl + "v1/common/configure/getTroubleTagList.json";
        // 获取预约时间列表
        public static final String appointmentDayConfUrl = apiBaseUrl + "v1/common/configure/getAppointmentDayConf.json";
        // 预约计算时间地址
        public static final String appointmentTimeUrl = apiBaseUrl + "v1/dispatching/appointmenttime.json";
        // 保存评价地址
        public static final String saveEvaluateUrl = apiBaseUrl + "v1/evaluate/saveevaluate.json";
        // 星级列表地址
        public static final String starLevelListUrl = apiBaseUrl + "v1/common/configure/getAllStarLevelList.json";
        // 订单详情地址
        public static final String orderDetailAltUrl = apiBaseUrl + "v1/common/order/detail.json";
        /**
         * v2 order detail, joined to the v2 API base. By contrast, orderDetailAltUrl above and the
         * outer orderDetailUrl hold the identical v1 string on the API base.
         */
        public static final String orderDetailV2Url = AppConfig.apiV2Url + "v2/common/order/detail.json";
        // 释放员工地址
        public static final String releaseEmpUrl = apiBaseUrl + "v1/dispatching/releaseEmp.json";
        // 服务订单获取支付Info地址
        public static final String orderPayInfoUrl = apiBaseUrl + "/v1/common/order/getOrderPayInfo.json";

        //*************************************推广员********************************************************************
        // 校验推广员地址
        public static final String checkExtensionAgentIdUrl = apiBaseUrl + "/v1/dispatching/checkextensionagentid.json";
    }

    // 页面地址
    public static final class PageUrls {

        //关于我们
        public static final String aboutUsUrl = apiBaseUrl + "v1/common/constantPage/aboutUs";

        //获取提示列表地址
        public static final String promptListUrl = apiBaseUrl + "v1/common/configure/getPromptList.json";
    }

    // 首页地址
    public static final class HomeUrls {
        // 首页信息地址
        public static final String homepageInfoUrl = apiBaseUrl + "v3/common/homepageconfigure/gethomepageinfo.json";
        // 首页商户信息地址
        public static final String vendorPageInfoUrl = apiBaseUrl + "v1/common/homepageconfigure/getvendorpageinfo.json";
        // 各地区热门分类地址
        public static final String hotClassificationUrl = apiBaseUrl + "v1/businessservice/hotclassification.json";
        // 热门商圈地址
        public static final String hotTradingAreaUrl = apiBaseUrl + "v1/businessservice/hottradingarea.json";
        // 首页活动列表地址
        public static final String activityListUrl = apiBaseUrl + "v1/common/homepageconfigure/activitylist.json";
        // 首页搜索地址
        public static final String searchUrl = apiBaseUrl + "v1/homepage/search/searchsomethings.json";
        // 查询城市地址
        public static final String cityListUrl = apiBaseUrl + "v1/common/configure/getCityList.json";
        // 获取商品服务城市地址
        public static final String cityListByBizUrl = apiBaseUrl + "v1/common/configure/getCityListByBiz.json";
    }

    // 蓝牙卡地址
    public static final class BluetoothUrls {
        // 获取购气信息地址
        public static final String buyGasHistoryUrl = apiBaseUrl + "v1/module/bluetooth/getBuyGasHistory.json";
        // 蓝牙表水电煤燃气账单列表地址
        public static final String queryBillUrl = apiBaseUrl + "v1/module/queryBill.json";
        // 专用燃气表检测地址
        public static final String bluetoothCheckUrl = apiBaseUrl + "v1/module/bluetooth/check.json";
        // 专用燃气表session地址
        public static final String bluetoothSessionUrl = apiBaseUrl + "v1/module/bluetooth/session.json";
        // 写卡回调地址
        public static final String writeCardUrl = apiBaseUrl + "v1/module/bluetooth/writeCard.json";
        // 读卡地址
        public static final String cardingUrl = apiBaseUrl + "v1/module/bluetooth/carding.json";
        // 写表回调地址
        public static final String writeMeterUrl = apiBaseUrl + "v1/module/bluetooth/writeMeter.json";
        // 获取气价地址
        public static final String gasPriceUrl = apiBaseUrl + "v1/module/bluetooth/getGasPrice.json";
        /**
         * Tiered price detail for the bluetooth gas meter, on the same module path as the gas
         * price entry above.
         */
        public static final String ladderDetailUrl = apiBaseUrl + "v1/module/bluetooth/getLadderDetail.json";
        // 蓝牙卡申请地址
        public static final String bluetoothCardApplyUrl = apiBaseUrl + "v1/module/bluetoothCardApply/index";
        // 蓝牙卡帮助中心
        public static final String helpUrl = apiBaseUrl + "v1/common/constantPage/help";
    }

    // 订单页面
    public static final class OrderUrls {
        // 获取订单列表地址
        public static final String orderListUrl = imageBaseUrl + "/v1/order/orderList";
        // 企业订单列表
        public static final String bizOrderListUrl = imageBaseUrl + "/v1/order/bizOrderList";
    }

    // 账单地址
    public static final class BillUrls {

        /**
         * v2 bill query on the v2 API base, written with a leading slash. The outer queryBillUrl
         * and BluetoothUrls.queryBillUrl both hold the same v1 string on the API base instead.
         */
        public static final String queryBillV2Url = AppConfig.apiV2Url + "/v2/module/queryBill.json";

        // 渠道数据地址
        public static final String channelDataUrl = AppConfig.apiV2Url + "v2/common/channel/getChannelData.json";

        /**
         * Same getCompanyList path as the outer companyListUrl, but joined to the v2 API base and
         * written without the leading slash. The two strings are therefore built from different
         * bases and separators.
         */
        public static final String companyListV2Url = AppConfig.apiV2Url + "v2/common/configure/getCompanyList.json";

        /**
         * Polling query under the v2 module path of the v2 API base. Like queryBillV2Url, it is
         * written with a leading slash.
         */
        public static final String pollingUrl = AppConfig.apiV2Url + "/v2/module/queryPolling.json";
    }
}

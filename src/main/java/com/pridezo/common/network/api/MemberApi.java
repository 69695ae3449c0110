package com.pridezo.common.network.api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.b_2;

/**
 * 会员相关接口
 */
public interface MemberApi {
    /**
     * 评论接口
     */
    @FormUrlEncoded
    @POST("v2/bill/comment")
    b_2<String> addComment(@FieldMap Map<String, String> params);

    /**
     * 获取钱包相关信息
     */
    @FormUrlEncoded
    @POST("v2/member/walletInfo")
    b_2<String> getWalletInfo(@FieldMap Map<String, String> params);

    /**
     * 积分获取列表
     */
    @FormUrlEncoded
    @POST("v3/member/bonusRecord")
    b_2<String> getBonusRecord(@FieldMap Map<String, String> params);

    /**
     * 删除积分记录
     */
    @FormUrlEncoded
    @POST("v2/member/delBonusRecord")
    b_2<String> deleteBonusRecord(@FieldMap Map<String, String> params);

    /**
     * 删除账单
     */
    @FormUrlEncoded
    @POST("v2/member/deleteBill")
    b_2<String> deleteBill(@FieldMap Map<String, String> params);

    /**
     * 交易详情
     */
    @FormUrlEncoded
    @POST("v3/bill/detail")
    b_2<String> getBillDetail(@FieldMap Map<String, String> params);

    /**
     * 取消账单
     */
    @FormUrlEncoded
    @POST("v2/bill/cancel")
    b_2<String> cancelBill(@FieldMap Map<String, String> params);

    /**
     * 获取启动页广告
     */
    @FormUrlEncoded
    @POST("v3/member/startupAd")
    b_2<String> getStartupAd(@FieldMap Map<String, String> params);

    /**
     * 版本升级
     */
    @FormUrlEncoded
    @POST("v2/member/appVersion")
    b_2<String> getAppVersion(@FieldMap Map<String, String> params);

    /**
     * 热门搜索词
     */
    @FormUrlEncoded
    @POST("v2/member/hotWords")
    b_2<String> getHotWords(@FieldMap Map<String, String> params);

    /**
     * 验证验证码
     */
    @FormUrlEncoded
    @POST("v2/vc/verify")
    b_2<String> verifyCode(@FieldMap Map<String, String> params);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("v3/member/memberRegister")
    b_2<String> register(@FieldMap Map<String, String> params);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("v3/member/regainPassword")
    b_2<String> regainPassword(@FieldMap Map<String, String> params);

    /**
     * 获取多笔退款信息
     */
    @FormUrlEncoded
    @POST("v2/member/bill/multiRefundInfo")
    b_2<String> getMultiRefundInfo(@FieldMap Map<String, String> params);

    /**
     * 注销
     */
    @FormUrlEncoded
    @POST("v2/logout")
    b_2<String> logout(@FieldMap Map<String, String> params);

    /**
     * 获取应用帮助
     */
    @FormUrlEncoded
    @POST("v2/member/appHelp")
    b_2<String> getAppHelp(@FieldMap Map<String, String> params);

    /**
     * 获取条形码和二维码
     */
    @FormUrlEncoded
    @POST("v7/member/barcode")
    b_2<String> getBarcode(@FieldMap Map<String, String> params);

    /**
     * 获取消息记录列表
     */
    @FormUrlEncoded
    @POST("v3/member/messageList")
    b_2<String> getMessageList(@FieldMap Map<String, String> params);

    /**
     * 删除消息记录
     */
    @FormUrlEncoded
    @POST("v2/member/delMessage")
    b_2<String> deleteMessage(@FieldMap Map<String, String> params);

    /**
     * 删除所有通知消息
     */
    @FormUrlEncoded
    @POST("v2/member/message/delAll")
    b_2<String> deleteAllMessages(@FieldMap Map<String, String> params);

    /**
     * 充值卡
     */
    @FormUrlEncoded
    @POST("v2/member/rechargeCard")
    b_2<String> rechargeCard(@FieldMap Map<String, String> params);

    /**
     * 验证原来密码是否正确
     */
    @FormUrlEncoded
    @POST("v3/member/validatePassword")
    b_2<String> validatePassword(@FieldMap Map<String, String> params);

    /**
     * 更换手机号码
     */
    @FormUrlEncoded
    @POST("v2/member/updateMobileNo")
    b_2<String> updateMobileNo(@FieldMap Map<String, String> params);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("v3/member/updatePassword")
    b_2<String> updatePassword(@FieldMap Map<String, String> params);

    /**
     * 提交意见反馈
     */
    @FormUrlEncoded
    @POST("v2/member/feedback")
    b_2<String> submitFeedback(@FieldMap Map<String, String> params);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("v3/member/updateMemberNickname")
    b_2<String> updateNickname(@FieldMap Map<String, String> params);

    /**
     * Reports a successful online payment on the v5 path. Like the other member endpoints it has
     * no ".json" suffix, so the exact string must match the server route.
     */
    @FormUrlEncoded
    @POST("v5/payOnline/succ")
    b_2<String> paySucc(@FieldMap Map<String, String> params);

    /**
     * 上传照片
     */
    @Multipart
    @POST("v2/member/updateImage")
    b_2<String> uploadImage(@QueryMap Map<String, String> urlParams, @Part("image\"; filename=\"image.png\" ") RequestBody body);

    /**
     * 获取用户中心数据
     */
    @FormUrlEncoded
    @POST("v3/member/myInfoSmallNew")
    b_2<String> getMyInfoSmall(@FieldMap Map<String, String> params);

    /**
     * 收藏商户
     */
    @FormUrlEncoded
    @POST("v3/favourite/save")
    b_2<String> saveFavourite(@FieldMap Map<String, String> params);

    /**
     * 取消收藏商户
     */
    @FormUrlEncoded
    @POST("v3/favourite/delete")
    b_2<String> deleteFavourite(@FieldMap Map<String, String> params);

    /**
     * 收藏商户列表
     */
    @FormUrlEncoded
    @POST("v3/favourite/vendorList")
    b_2<String> getFavouriteVendorList(@FieldMap Map<String, String> params);

    /**
     * 删除通知消息
     */
    @FormUrlEncoded
    @POST("v2/member/delNotify")
    b_2<String> deleteNotify(@FieldMap Map<String, String> params);

    /**
     * 优惠券列表
     */
    @FormUrlEncoded
    @POST("v3/coupon/couponList")
    b_2<String> getCouponList(@FieldMap Map<String, String> params);

    /**
     * 删除优惠券
     */
    @FormUrlEncoded
    @POST("v3/coupon/deleteCoupon")
    b_2<String> deleteCoupon(@FieldMap Map<String, String> params);

    /**
     * 获取账单条形码
     */
    @FormUrlEncoded
    @POST("v7/member/getBillBarcode")
    b_2<String> getBillBarcode(@FieldMap Map<String, String> params);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("v3/member/login")
    b_2<String> login(@FieldMap Map<String, String> params);

    /**
     * 语音验证码开关
     */
    @FormUrlEncoded
    @POST("v2/vc/voiceSwitch")
    b_2<String> voiceSwitch(@FieldMap Map<String, String> params);

    /**
     * 获取语音验证码
     */
    @FormUrlEncoded
    @POST("v2/vc/newVoiceCode")
    b_2<String> newVoiceCode(@FieldMap Map<String, String> params);

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("v2/vc/newSmsCode")
    b_2<String> newSmsCode(@FieldMap Map<String, String> params);

    /**
     * 获取商户筛选分类
     */
    @FormUrlEncoded
    @POST("v2/member/filterVndCategory")
    b_2<String> filterVendorCategory(@FieldMap Map<String, String> params);

    /**
     * 商圈查询
     */
    @FormUrlEncoded
    @POST("v2/member/bizZone")
    b_2<String> getBizZone(@FieldMap Map<String, String> params);

    /**
     * 获取商户列表
     */
    @FormUrlEncoded
    @POST("v2/member/vendorList")
    b_2<String> getVendorList(@FieldMap Map<String, String> params);

    /**
     * 上传token
     */
    @FormUrlEncoded
    @POST("v2/updToken")
    b_2<String> updateToken(@FieldMap Map<String, String> params);

    /**
     * 扫一扫支付
     */
    @FormUrlEncoded
    @POST("v3/bill/scanToPay")
    b_2<String> scanToPay(@FieldMap Map<String, String> params);

    /**
     * 扫一扫支付
     */
    @FormUrlEncoded
    @POST("v4/bill/scanToPay")
    b_2<String> scanToPayV4(@FieldMap Map<String, String> params);

    /**
     * 去支付
     */
    @FormUrlEncoded
    @POST("v4/bill/gotoPay")
    b_2<String> gotoPay(@FieldMap Map<String, String> params);

    /**
     * 公共支付(订单流水)
     */
    @FormUrlEncoded
    @POST("v5/bill/payVendorBill")
    b_2<String> payVendorBill(@FieldMap Map<String, String> params);

    /**
     * 公共支付(账单号)
     */
    @FormUrlEncoded
    @POST("v5/bill/pay")
    b_2<String> pay(@FieldMap Map<String, String> params);

    /**
     * 公共支付(延迟)
     */
    @FormUrlEncoded
    @POST("v5/bill/paydelay")
    b_2<String> payDelay(@FieldMap Map<String, String> params);

    /**
     * 优惠券领取列表
     */
    @FormUrlEncoded
    @POST("v3/coupon/receiveCouponList")
    b_2<String> getReceiveCouponList(@FieldMap Map<String, String> params);

    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST("v3/coupon/receiveCoupon")
    b_2<String> receiveCoupon(@FieldMap Map<String, String> params);

    /**
     * 检查红包
     */
    @FormUrlEncoded
    @POST("v2/redPacket/check")
    b_2<String> checkRedPacket(@FieldMap Map<String, String> params);

    /**
     * 保存红包
     */
    @FormUrlEncoded
    @POST("v2/redPacket/save")
    b_2<String> saveRedPacket(@FieldMap Map<String, String> params);

    /**
     * 刷新账单状态
     */
    @FormUrlEncoded
    @POST("v2/bill/refreshState")
    b_2<String> refreshBillState(@FieldMap Map<String, String> params);

    /**
     * 获取商户详情
     */
    @FormUrlEncoded
    @POST("v4/member/vendor/detailWith3Vnd")
    b_2<String> getVendorDetail(@FieldMap Map<String, String> params);

    /**
     * 获取未支付账单号
     */
    @FormUrlEncoded
    @POST("v4/bill/unpaidBillNo")
    b_2<String> getUnpaidBillNo(@FieldMap Map<String, String> params);

    /**
     * 提供商评论列表
     */
    @FormUrlEncoded
    @POST("v3/member/commentList")
    b_2<String> getCommentList(@FieldMap Map<String, String> params);

    /**
     * 获取商户图片
     */
    @FormUrlEncoded
    @POST("v2/member/vendorImages")
    b_2<String> getVendorImages(@FieldMap Map<String, String> params);

    /**
     * 获取公司旗下商户
     */
    @FormUrlEncoded
    @POST("v2/member/companyVendors")
    b_2<String> getCompanyVendors(@FieldMap Map<String, String> params);

    /**
     * 获取提供商基本信息
     */
    @FormUrlEncoded
    @POST("v2/vnd/brief")
    b_2<String> getVendorBrief(@FieldMap Map<String, String> params);

}

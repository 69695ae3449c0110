/*
 * Declares Retrofit POST endpoints for member features: login and registration, verification
 * codes, bills and payments, coupons, messages, favourites and vendor lookup. Each method emits
 * the raw response body as an rx Observable<String>. None of the paths has a leading slash or a
 * .json suffix, so every path resolves under the base URL's path, and the version segment ranges
 * from v2 to v7. Every method is form-url-encoded with a @FieldMap, except uploadImage, which
 * sends a multipart request. In uploadImage the @Part name is spliced into Retrofit's
 * Content-Disposition header, so the server sees a part named image with the file name image.png,
 * and the body's content type comes from the RequestBody.
 */
package com.pridezo.common.network.api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 会员相关接口
 */
public interface MemberApi {
    /**
     * 评论接口
     */
    @FormUrlEncoded
    @POST("v2/bill/comment")
    Observable<String> addComment(@FieldMap Map<String, String> params);

    /**
     * 获取钱包相关信息
     */
    @FormUrlEncoded
    @POST("v2/member/walletInfo")
    Observable<String> getWalletInfo(@FieldMap Map<String, String> params);

    /**
     * 积分获取列表
     */
    @FormUrlEncoded
    @POST("v3/member/bonusRecord")
    Observable<String> getBonusRecord(@FieldMap Map<String, String> params);

    /**
     * 删除积分记录
     */
    @FormUrlEncoded
    @POST("v2/member/delBonusRecord")
    Observable<String> deleteBonusRecord(@FieldMap Map<String, String> params);

    /**
     * 删除账单
     */
    @FormUrlEncoded
    @POST("v2/member/deleteBill")
    Observable<String> deleteBill(@FieldMap Map<String, String> params);

    /**
     * 交易详情
     */
    @FormUrlEncoded
    @POST("v3/bill/detail")
    Observable<String> getBillDetail(@FieldMap Map<String, String> params);

    /**
     * 取消账单
     */
    @FormUrlEncoded
    @POST("v2/bill/cancel")
    Observable<String> cancelBill(@FieldMap Map<String, String> params);

    /**
     * 获取启动页广告
     */
    @FormUrlEncoded
    @POST("v3/member/startupAd")
    Observable<String> getStartupAd(@FieldMap Map<String, String> params);

    /**
     * 版本升级
     */
    @FormUrlEncoded
    @POST("v2/member/appVersion")
    Observable<String> getAppVersion(@FieldMap Map<String, String> params);

    /**
     * 热门搜索词
     */
    @FormUrlEncoded
    @POST("v2/member/hotWords")
    Observable<String> getHotWords(@FieldMap Map<String, String> params);

    /**
     * 验证验证码
     */
    @FormUrlEncoded
    @POST("v2/vc/verify")
    Observable<String> verifyCode(@FieldMap Map<String, String> params);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("v3/member/memberRegister")
    Observable<String> register(@FieldMap Map<String, String> params);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("v3/member/regainPassword")
    Observable<String> regainPassword(@FieldMap Map<String, String> params);

    /**
     * 获取多笔退款信息
     */
    @FormUrlEncoded
    @POST("v2/member/bill/multiRefundInfo")
    Observable<String> getMultiRefundInfo(@FieldMap Map<String, String> params);

    /**
     * 注销
     */
    @FormUrlEncoded
    @POST("v2/logout")
    Observable<String> logout(@FieldMap Map<String, String> params);

    /**
     * 获取应用帮助
     */
    @FormUrlEncoded
    @POST("v2/member/appHelp")
    Observable<String> getAppHelp(@FieldMap Map<String, String> params);

    /**
     * 获取条形码和二维码
     */
    @FormUrlEncoded
    @POST("v7/member/barcode")
    Observable<String> getBarcode(@FieldMap Map<String, String> params);

    /**
     * 获取消息记录列表
     */
    @FormUrlEncoded
    @POST("v3/member/messageList")
    Observable<String> getMessageList(@FieldMap Map<String, String> params);

    /**
     * 删除消息记录
     */
    @FormUrlEncoded
    @POST("v2/member/delMessage")
    Observable<String> deleteMessage(@FieldMap Map<String, String> params);

    /**
     * 删除所有通知消息
     */
    @FormUrlEncoded
    @POST("v2/member/message/delAll")
    Observable<String> deleteAllMessages(@FieldMap Map<String, String> params);

    /**
     * 充值卡
     */
    @FormUrlEncoded
    @POST("v2/member/rechargeCard")
    Observable<String> rechargeCard(@FieldMap Map<String, String> params);

    /**
     * 验证原来密码是否正确
     */
    @FormUrlEncoded
    @POST("v3/member/validatePassword")
    Observable<String> validatePassword(@FieldMap Map<String, String> params);

    /**
     * 更换手机号码
     */
    @FormUrlEncoded
    @POST("v2/member/updateMobileNo")
    Observable<String> updateMobileNo(@FieldMap Map<String, String> params);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("v3/member/updatePassword")
    Observable<String> updatePassword(@FieldMap Map<String, String> params);

    /**
     * 提交意见反馈
     */
    @FormUrlEncoded
    @POST("v2/member/feedback")
    Observable<String> submitFeedback(@FieldMap Map<String, String> params);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("v3/member/updateMemberNickname")
    Observable<String> updateNickname(@FieldMap Map<String, String> params);

    /**
     * Form POST to v5/payOnline/succ, the only payOnline endpoint here. The RxJava adapter makes
     * the Observable cold, so every subscription, including one made by a retry operator, posts
     * the same fields again.
     */
    @FormUrlEncoded
    @POST("v5/payOnline/succ")
    Observable<String> paySucc(@FieldMap Map<String, String> params);

    /**
     * 上传照片
     */
    @Multipart
    @POST("v2/member/updateImage")
    Observable<String> uploadImage(@QueryMap Map<String, String> urlParams, @Part("image\"; filename=\"image.png\" ") RequestBody body);

    /**
     * 获取用户中心数据
     */
    @FormUrlEncoded
    @POST("v3/member/myInfoSmallNew")
    Observable<String> getMyInfoSmall(@FieldMap Map<String, String> params);

    /**
     * 收藏商户
     */
    @FormUrlEncoded
    @POST("v3/favourite/save")
    Observable<String> saveFavourite(@FieldMap Map<String, String> params);

    /**
     * 取消收藏商户
     */
    @FormUrlEncoded
    @POST("v3/favourite/delete")
    Observable<String> deleteFavourite(@FieldMap Map<String, String> params);

    /**
     * 收藏商户列表
     */
    @FormUrlEncoded
    @POST("v3/favourite/vendorList")
    Observable<String> getFavouriteVendorList(@FieldMap Map<String, String> params);

    /**
     * 删除通知消息
     */
    @FormUrlEncoded
    @POST("v2/member/delNotify")
    Observable<String> deleteNotify(@FieldMap Map<String, String> params);

    /**
     * 优惠券列表
     */
    @FormUrlEncoded
    @POST("v3/coupon/couponList")
    Observable<String> getCouponList(@FieldMap Map<String, String> params);

    /**
     * 删除优惠券
     */
    @FormUrlEncoded
    @POST("v3/coupon/deleteCoupon")
    Observable<String> deleteCoupon(@FieldMap Map<String, String> params);

    /**
     * 获取账单条形码
     */
    @FormUrlEncoded
    @POST("v7/member/getBillBarcode")
    Observable<String> getBillBarcode(@FieldMap Map<String, String> params);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("v3/member/login")
    Observable<String> login(@FieldMap Map<String, String> params);

    /**
     * 语音验证码开关
     */
    @FormUrlEncoded
    @POST("v2/vc/voiceSwitch")
    Observable<String> voiceSwitch(@FieldMap Map<String, String> params);

    /**
     * 获取语音验证码
     */
    @FormUrlEncoded
    @POST("v2/vc/newVoiceCode")
    Observable<String> newVoiceCode(@FieldMap Map<String, String> params);

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("v2/vc/newSmsCode")
    Observable<String> newSmsCode(@FieldMap Map<String, String> params);

    /**
     * 获取商户筛选分类
     */
    @FormUrlEncoded
    @POST("v2/member/filterVndCategory")
    Observable<String> filterVendorCategory(@FieldMap Map<String, String> params);

    /**
     * 商圈查询
     */
    @FormUrlEncoded
    @POST("v2/member/bizZone")
    Observable<String> getBizZone(@FieldMap Map<String, String> params);

    /**
     * 获取商户列表
     */
    @FormUrlEncoded
    @POST("v2/member/vendorList")
    Observable<String> getVendorList(@FieldMap Map<String, String> params);

    /**
     * 上传token
     */
    @FormUrlEncoded
    @POST("v2/updToken")
    Observable<String> updateToken(@FieldMap Map<String, String> params);

    /**
     * 扫一扫支付
     */
    @FormUrlEncoded
    @POST("v3/bill/scanToPay")
    Observable<String> scanToPay(@FieldMap Map<String, String> params);

    /**
     * 扫一扫支付
     */
    @FormUrlEncoded
    @POST("v4/bill/scanToPay")
    Observable<String> scanToPayV4(@FieldMap Map<String, String> params);

    /**
     * 去支付
     */
    @FormUrlEncoded
    @POST("v4/bill/gotoPay")
    Observable<String> gotoPay(@FieldMap Map<String, String> params);

    /**
     * 公共支付(订单流水)
     */
    @FormUrlEncoded
    @POST("v5/bill/payVendorBill")
    Observable<String> payVendorBill(@FieldMap Map<String, String> params);

    /**
     * 公共支付(账单号)
     */
    @FormUrlEncoded
    @POST("v5/bill/pay")
    Observable<String> pay(@FieldMap Map<String, String> params);

    /**
     * 公共支付(延迟)
     */
    @FormUrlEncoded
    @POST("v5/bill/paydelay")
    Observable<String> payDelay(@FieldMap Map<String, String> params);

    /**
     * 优惠券领取列表
     */
    @FormUrlEncoded
    @POST("v3/coupon/receiveCouponList")
    Observable<String> getReceiveCouponList(@FieldMap Map<String, String> params);

    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST("v3/coupon/receiveCoupon")
    Observable<String> receiveCoupon(@FieldMap Map<String, String> params);

    /**
     * 检查红包
     */
    @FormUrlEncoded
    @POST("v2/redPacket/check")
    Observable<String> checkRedPacket(@FieldMap Map<String, String> params);

    /**
     * 保存红包
     */
    @FormUrlEncoded
    @POST("v2/redPacket/save")
    Observable<String> saveRedPacket(@FieldMap Map<String, String> params);

    /**
     * 刷新账单状态
     */
    @FormUrlEncoded
    @POST("v2/bill/refreshState")
    Observable<String> refreshBillState(@FieldMap Map<String, String> params);

    /**
     * 获取商户详情
     */
    @FormUrlEncoded
    @POST("v4/member/vendor/detailWith3Vnd")
    Observable<String> getVendorDetail(@FieldMap Map<String, String> params);

    /**
     * 获取未支付账单号
     */
    @FormUrlEncoded
    @POST("v4/bill/unpaidBillNo")
    Observable<String> getUnpaidBillNo(@FieldMap Map<String, String> params);

    /**
     * 提供商评论列表
     */
    @FormUrlEncoded
    @POST("v3/member/commentList")
    Observable<String> getCommentList(@FieldMap Map<String, String> params);

    /**
     * 获取商户图片
     */
    @FormUrlEncoded
    @POST("v2/member/vendorImages")
    Observable<String> getVendorImages(@FieldMap Map<String, String> params);

    /**
     * 获取公司旗下商户
     */
    @FormUrlEncoded
    @POST("v2/member/companyVendors")
    Observable<String> getCompanyVendors(@FieldMap Map<String, String> params);

    /**
     * 获取提供商基本信息
     */
    @FormUrlEncoded
    @POST("v2/vnd/brief")
    Observable<String> getVendorBrief(@FieldMap Map<String, String> params);

}

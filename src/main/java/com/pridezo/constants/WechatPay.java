/*
 * Starts a WeChat payment by copying server-supplied payment parameters into the SDK's request. It
 * then sends that request through a WeChat API instance registered with the parameters' app id.
 */
package com.pridezo.constants;

import android.content.Context;

import com.pridezo.common.utils.AppConfig;
import com.pridezo.epay.data.source.entity.ArouseSDKParam;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**  
 * @Title: WechatPay.java
 * @Package com.pridezo.constants
 * @Description: 微信支付
*/
public class WechatPay {

	// 微信AppId
	public static final String wechatAppId = AppConfig.wechatAppId;
	
	/**
	 * 微信支付
	 * @param context
	 * @param arouseSDKParam
	 */
	public static void payWithWechat(Context context, ArouseSDKParam arouseSDKParam){
		//通过WXAPIFactory工厂，获取IWXAPI的实例
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		 
		//将该app注册到微信
		api.registerApp(arouseSDKParam.getAppid());
		
		// Each request field is taken one-for-one from the parameter object, with packageValue
		// coming from getPackageX. The app id used here is the one from the parameter, not
		// wechatAppId.
		PayReq req = new PayReq();
		req.appId = arouseSDKParam.getAppid();
		req.partnerId = arouseSDKParam.getPartnerid();
		req.prepayId = arouseSDKParam.getPrepayid();
		req.nonceStr = arouseSDKParam.getNoncestr();
		req.timeStamp = arouseSDKParam.getTimestamp();
		req.packageValue = arouseSDKParam.getPackageX();
		req.sign = arouseSDKParam.getSign();
		api.sendReq(req);
	}
}

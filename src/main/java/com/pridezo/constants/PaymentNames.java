/*
 * Maps codes to display names. Payment codes map to localized resource strings, and integer bill
 * types map to fixed Chinese labels. unionPayMode exposes an AppConfig value.
 */
package com.pridezo.constants;

import android.content.Context;
import android.text.TextUtils;

import com.pridezo.common.utils.AppConfig;
import com.pridezo.ui.R;

/**  
 * @Title: PaymentNames.java
 * @Package com.pridezo.constants
 * @Description: 常量类
*/
public class PaymentNames {

	// 服务地址
	public static final String unionPayMode = AppConfig.unionPayMode;

	// 根据支付渠道获取对应中文
	public static String getPayChannelName(String payCode, Context context) {
		// Returns the empty string when the code is null or empty, when the context is null, or
		// when no case matches. Matching is exact and case sensitive, so "alipay" gets no name.
		String name = "";
		if (!TextUtils.isEmpty(payCode) && context != null) {
			switch (payCode) {
			case "UNIONPAY":
				name = context.getResources().getString(R.string.unionpay);
				break;
			case "ALIPAY":
				name = context.getResources().getString(R.string.alipay);
				break;
			case "WECHAT":
				name = context.getResources().getString(R.string.wechat);
				break;
			case "DELIVERY":
				name = context.getResources().getString(R.string.delivery);
				break;
			case "COUPONPAY":
				name = context.getResources().getString(R.string.couponPay);
				break;
			case "WALLETPAY":
				name = context.getResources().getString(R.string.walletPay);
				break;
			}
		}
		return name;
	}

	// 根据缴费类型获取对应中文，未知类型为燃气普表
	public static String getGasTypeName(int value) {
		// This label is the fallback for any value that is not listed below, such as 1.
		String gasType = "燃气普表";
		switch (value) {
		case 2:
			gasType = "蓝牙表";
			break;

		case 6:
			gasType = "燃气蓝牙智能卡";
			break;

		case 3:
			gasType = "取暖费";
			break;

		case 8:
			gasType = "电费";
			break;

		case 0:
			gasType = "水费";
			break;

		case 9999:
			gasType = "手机充值";
			break;
		}
		return gasType;
	}
}

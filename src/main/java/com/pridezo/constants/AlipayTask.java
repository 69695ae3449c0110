/*
 * Starts an Alipay payment for an order string and hands the SDK's result string back through an
 * Android Handler. The public pay method only forwards to startPay, which runs the blocking
 * PayTask call on a new thread so the caller's thread is never held while the payment runs.
 */
package com.pridezo.constants;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**  
 * @Title: AlipayTask.java
 * @Package com.pridezo.constants
*/
public class AlipayTask {

	private static void startPay(final Activity activity, final Handler handler, final String payInfo){
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask aliPay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				String result = aliPay.pay(payInfo, true);
				
				// The result is posted with what = 1 and the raw result string as obj, so the
				// receiving Handler must check for 1. With a null handler the result is dropped,
				// and otherwise the message is handled on the handler's own thread rather than the
				// payment thread.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				if(handler != null){
					handler.sendMessage(msg);
				}
			}
		};
		
		// 异步调用
        Thread payThread = new Thread(runnable);
        payThread.start();
	}
	
	/**
	 * 支付宝支付
	 * @param activity
	 * @param handler
	 * @param orderInfo
	 */
	public static void pay(Activity activity, Handler handler, String orderInfo){
		startPay(activity, handler, orderInfo);
	}
}

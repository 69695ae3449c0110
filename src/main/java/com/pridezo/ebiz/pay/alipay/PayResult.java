/*
 * Splits the pay result string on semicolons and keeps only the resultStatus part.
 */
package com.pridezo.ebiz.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝返回的结果串 "resultStatus={9000};memo={...};result={...}" 的解析；
 * resultStatus 为 "9000" 表示支付成功，"8000" 表示结果确认中
 */
public class PayResult {
	public String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String param : rawResult.split(";")) {
			if (param.startsWith("resultStatus={")) {
				// Takes the text between the opening brace and the last closing brace, so
				// resultStatus={9000} gives 9000; the field stays null for empty input or when no
				// part matches.
				resultStatus = param.substring("resultStatus={".length(), param.lastIndexOf("}"));
			}
		}
	}
}

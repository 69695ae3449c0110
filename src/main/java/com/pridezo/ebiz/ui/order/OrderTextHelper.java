/*
 * Turns numeric codes into display text: an order status code sets a TextView's label and ARGB
 * colour, and a refund type code gives a refund label string. Both methods are static and keep no
 * state.
 */
package com.pridezo.ebiz.ui.order;

import android.widget.TextView;

/**
 * des:订单文本帮助类
 */

public class OrderTextHelper {

    // 设置状态
    public static void setStatusText(TextView textView, int status) {

        switch (status) {

            // Only the text is set here, so the view keeps whatever colour it already had.
            case 4:
                textView.setText("已取消");
                break;

            case 3:
                textView.setText("交易完成");
                textView.setTextColor(0xff222222);
                break;

            case 8:
                textView.setText("订单受理中");
                textView.setTextColor(0xffd81300);
                break;

            case 2:
                textView.setText("待支付");
                textView.setTextColor(0xffd81300);
                break;

            case 6:
                textView.setText("交易关闭");
                textView.setTextColor(0xffd81300);
                break;


            case 5:
                textView.setText("待返现");
                textView.setTextColor(0xffd81300);
                break;

            case 7:
                textView.setText("待充卡");
                textView.setTextColor(0xffd81300);

                break;
            // A status code not listed above leaves the view's text and colour unchanged.
            default:
                break;
        }
    }

    // 退款方式文本
    public static String getRefundTypeName(int refundType) {
        // This starting value is what unlisted codes return, so it matches the label used for 0
        // and 3.
        String refundTypeName = "现金退款（元）";

        switch (refundType) {

            case 0:
                refundTypeName = "现金退款（元）";
                break;
            case 1:
                refundTypeName = "支付宝退款（元）";
                break;
            case 2:
                refundTypeName = "微信退款（元）";
                break;
            case 3:
                refundTypeName = "现金退款（元）";
                break;
            default:
                break;
        }

        return refundTypeName;
    }
}

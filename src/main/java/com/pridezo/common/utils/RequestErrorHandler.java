/*
 * Shows a one-button dialog for the open-bill error; its button opens BillingDetailsActivity with
 * the bill number taken from msg and the trade number no.
 */
package com.pridezo.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.pridezo.ebiz.ui.order.BillingDetailsActivity;

import org.json.JSONObject;

/**
 * Error 102 of the scan-to-pay and pay calls: the user still has an open bill. The message is the
 * reply's data JSON (with "billNo") or the bill number itself; the dialog leads to that bill.
 */
public class RequestErrorHandler {

    public static void handleError(final Activity activity, String msg, final String no) {
        String billNo = msg;
        try {
            // optString falls back to msg when the JSON has no billNo; e.g. {"billNo":"A1"} gives
            // "A1", and plain "A1" makes the parser throw, so "A1" is kept.
            billNo = new JSONObject(msg).optString("billNo", msg);
        } catch (Exception e) {
            // not JSON: the text is the bill number
        }
        // A final copy that the anonymous listener can capture.
        final String openBillNo = billNo;
        EcswDialog.showSingleButtonDialog(activity, "提示",
                "您存在未完成的订单，请先支付或取消之前未完成的订单", "查看详情",
                new EcswDialog.Dialog1Listener() {
                    @Override
                    public void centerOnclick() {
                        Intent intent = new Intent(activity, BillingDetailsActivity.class);
                        // The bill number travels under this extra key and the trade number under
                        // tradeNo.
                        intent.putExtra("com.pridezo.epay.localorderno", openBillNo);
                        intent.putExtra("tradeNo", no);
                        activity.startActivity(intent);
                    }

                    // Closing the dialog another way does nothing more.
                    @Override
                    public void dismiss() {
                    }
                });
    }
}

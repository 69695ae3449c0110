/*
 * Launches a UnionPay payment through UPPayAssistEx and maps the result intent's pay_result extra
 * to an integer code. When startPay returns 2 or -1, it offers to install the payment plugin. Any
 * exception is reported and turned into an EventBus event instead of reaching the caller.
 */
package com.pridezo.common.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.pridezo.common.utils.EcswDialog;
import com.pridezo.constants.PaymentNames;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.lib.utils.CrashUpUtils;
import com.pridezo.ui.R;
import com.unionpay.UPPayAssistEx;

public class UnionPayHelper {
    /**
     * 调起银联支付
     *
     * @param activity
     * @param tn
     */
    public static void startUnionPay(final Activity activity, String tn) {
        try {
            // The two null arguments go to startPay unchanged, and the mode comes from
            // PaymentNames.unionPayMode.
            int result = UPPayAssistEx.startPay(activity, null, null, tn, PaymentNames.unionPayMode);
            if (result == 2 || result == -1) {
                EcswDialog.showTwoButtonDialog(activity,
                        activity.getString(R.string.ecgf_uppay_install), "取消",
                        "确定", new EcswDialog.Dialog2Listener() {

                            @Override
                            public void rightOnclick() {
                                // Only the right button starts the plugin install; the left button
                                // and dismiss do nothing.
                                UPPayAssistEx.installUPPayPlugin(activity);
                            }

                            @Override
                            public void leftOnclick() {
                            }

                            @Override
                            public void dismiss() {
                            }
                        });
            }
        } catch (Exception e) {
            CrashUpUtils.postCatchedException(activity, e, new Intent());
            // Subscribers see event code 4 after the crash report is posted.
            EventBus.getDefault().post(new EventCenter<>(4));
        }
    }

    /**
     * 解析返回的payResult
     *
     * @param data
     * @return 0:无结果  1:成功  2:取消  3:失败
     */
    public static int parsePayResult(Context context, Intent data) {
        if (data == null) {
            return 0;
        }
        // Stays 0 for a missing or unrecognised value, so only the three listed strings change it.
        int code = 0;
        String str = data.getExtras().getString("pay_result");
        if (TextUtils.isEmpty(str)) {
            return code;
        }
        // Matching ignores case, so "SUCCESS" also gives 1.
        if (str.equalsIgnoreCase("success")) {
            code = 1;
        } else if (str.equalsIgnoreCase("fail")) {
            code = 3;
            Toast.makeText(context, context.getString(R.string.ecgf_pay_failure), Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("cancel")) {
            // Cancel and fail show the same failure toast but return different codes, 2 and 3.
            code = 2;
            Toast.makeText(context, context.getString(R.string.ecgf_pay_failure), Toast.LENGTH_SHORT).show();
        }
        return code;
    }

    /**
     * 解析返回的payResult
     *
     * @param data
     * @return 0:无结果  1:成功  2:取消  3:失败
     */
    public static int parsePayResultCode(Intent data) {
        if (data == null) {
            return 0;
        }
        // Same mapping as parsePayResult but without toasts, so it needs no Context.
        int code = 0;
        String str = data.getExtras().getString("pay_result");
        if (TextUtils.isEmpty(str)) {
            return code;
        }
        if (str.equalsIgnoreCase("success")) {
            code = 1;
        } else if (str.equalsIgnoreCase("fail")) {
            code = 3;
        } else if (str.equalsIgnoreCase("cancel")) {
            code = 2;
        }
        return code;
    }
}

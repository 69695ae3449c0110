// Stand-in for the UnionPay SDK, which no registry serves: billing; startPay opens no plugin and answers the calling activity's onActivityResult with pay_result "cancel", unless a test has set the next answer.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    /** Request code of the plugin's answer. */
    private static final int REQUEST_CODE = 10;

    private static String nextResult;

    /** For tests only: the pay_result the next startPay answers, once ("success", "fail" or "cancel"). */
    public static void setNextResult(String payResult) {
        nextResult = payResult;
    }

    /**
     * Returns 0 (plugin started); the answer reaches activity.onActivityResult(REQUEST_CODE,
     * RESULT_OK, data with extra "pay_result") on the main thread, as the plugin's would.
     */
    public static int startPay(final Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        // All four strings are ignored here, unlike the real SDK, whose plugin pays the trade
        // number given as orderInfo in the environment that mode names.
        final Intent data = new Intent().putExtra("pay_result", nextResult != null ? nextResult : "cancel");
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        // Never a missing-plugin code, unlike the real SDK.
        return 0;
    }

    /** The stand-in plugin is always "installed"; nothing to install. */
    public static void installUPPayPlugin(Context context) {
    }
}

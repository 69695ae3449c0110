// Stand-in for the Alipay SDK, which no registry serves: billing; every payment answers "cancelled by the user" (resultStatus 6001) unless a test has set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    private static String nextResult;

    /**
     * For tests only: the raw answer the next pay() gives, once, in the SDK's
     * "resultStatus={...};memo={...};result={...}" form, e.g. resultStatus={9000} for paid.
     */
    public static synchronized void setNextResult(String rawResult) {
        nextResult = rawResult;
    }

    public PayTask(Activity activity) {
    }

    /** Blocking call; no payment is made. */
    public String pay(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored here; the real SDK submits orderInfo to Alipay.
        return takeResult();
    }

    private static synchronized String takeResult() {
        String result = nextResult != null ? nextResult : CANCELLED;
        nextResult = null;
        return result;
    }
}

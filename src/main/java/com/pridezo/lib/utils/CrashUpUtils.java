/*
 * Logs the caught throwable and the intent being handled through AppLogger, then sends only the
 * throwable to MobclickAgent's error report; the intent is not reported there.
 */
package com.pridezo.lib.utils;

import android.content.Context;
import android.content.Intent;

import com.pridezo.common.utils.AppLogger;
import com.umeng.analytics.MobclickAgent;

/**
 * Reports an exception that the app caught, with the intent that was being handled.
 */
public class CrashUpUtils {

    public static void postCatchedException(Context context, Throwable throwable, Intent intent) {
        AppLogger.logErrorWithThread("caught " + throwable + " handling " + intent);
        MobclickAgent.reportError(context, throwable);
    }
}

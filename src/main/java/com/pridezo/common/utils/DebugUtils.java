/*
 * Soft assertions: a failed check writes a log line and queues a crash-report note instead of
 * throwing. stackTraceToString turns a throwable into its printed stack trace text.
 */
package com.pridezo.common.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Debug工具类
 */
public final class DebugUtils {

    public static void checkCondition(boolean condition) {
        checkOrLogMessage(condition, null);
    }

    /**
     * Acts only when condition is false, AppLogger.debugEnabled is true and message is non-null.
     * checkCondition and checkNotNull pass null, so their failures stay silent.
     */
    public static void checkOrLogMessage(boolean condition, String message) {
        if (!condition) {
            if (AppLogger.debugEnabled) {
                if (message != null) {
                    AppLogger.logErrorWithThread(message);
                    CrashHandler.addAdditionalInfo(message);
                }
            }
        }
    }

    public static void checkOrLogThrowable(boolean condition, Throwable e) {
        checkOrLogMessage(condition, stackTraceToString(e));
    }

    public static void checkNotNull(Object obj) {
        checkCondition(obj != null);
    }

    /**
     * If printing the trace throws, the fixed fallback text is returned instead.
     */
    public static String stackTraceToString(Throwable e) {
        String decodeStr = "No Memory, throwable2String failed";

        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            e.printStackTrace(writer);
            decodeStr = stringWriter.toString();
        } catch (Throwable ignored) {
            ;
        }

        return decodeStr;
    }
}

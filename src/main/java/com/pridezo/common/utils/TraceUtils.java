/*
 * Serializes any object with GsonUtils and writes the JSON to the debug log.
 */
package com.pridezo.common.utils;

/**
 * Debug dump of an object as JSON.
 */
public class TraceUtils {

    public static void show(Object object) {
        AppLogger.logDebug(GsonUtils.toJson(object));
    }
}

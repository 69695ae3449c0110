/*
 * Stores and reads single values in one private preferences file named "ecej_share", choosing the
 * typed put or get from the runtime class of the value or default. A key must be read with a
 * default of the same type it was written with, because a Long written and then read with an
 * Integer default would go to a different getter.
 */
package com.pridezo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    public static void putSP(Context context, String key, Object value) {
        SharedPreferences userPreferences = context.getSharedPreferences("ecej_share", Context.MODE_PRIVATE);
        SharedPreferences.Editor userEditor = userPreferences.edit();
        if (value instanceof String) {
            userEditor.putString(key, String.valueOf(value));
        } else if (value instanceof Long) {
            userEditor.putLong(key, (long) value);
        } else if (value instanceof Integer) {
            userEditor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            userEditor.putBoolean(key, (boolean) value);
        } else {
            userEditor.putString(key, String.valueOf(value));
        }
        // commit writes synchronously on the calling thread.
        userEditor.commit();
    }

    public static Object getSP(Context context, String key, Object defaultValue) {
        SharedPreferences userPreferences = context.getSharedPreferences("ecej_share", Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return userPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Long) {
            return userPreferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return userPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return userPreferences.getBoolean(key, (Boolean) defaultValue);
        }
        // A null default, or a default of any other type, returns null without reading.
        return null;
    }
}

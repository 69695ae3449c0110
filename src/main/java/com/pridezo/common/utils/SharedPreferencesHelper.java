/*
 * Lazily creates one shared wrapper around a single private SharedPreferences file, opened through
 * the application context in AppContextHolder.context. The getters return a default when a key is
 * missing: the empty string, 0 or false, unless the caller supplies one. Each put opens its own
 * editor and commits at once. AppContextHolder.context must be set before the first getInstance
 * call, because the constructor reads it.
 */
package com.pridezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridezo.tinker.app.AppContextHolder;

/**
 * 本地缓存 SharedPreferences 辅助类
 *
 */
public class SharedPreferencesHelper {

    private static Context appContext;
    SharedPreferences preferences;

    /**
     * volatile makes the double-checked locking in getInstance work: only one instance is created
     * across threads, and other threads see it fully constructed.
     */
    private volatile static SharedPreferencesHelper instance = null;

    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (instance == null) {
                    instance = new SharedPreferencesHelper();
                }
            }
        }
        return instance;
    }

    private SharedPreferencesHelper() {
        initPreferences();
    }

    private void initPreferences() {
        appContext = AppContextHolder.context;
        preferences = appContext.getSharedPreferences("ecej_share", Context.MODE_PRIVATE);
    }

    public String getString(String name) {
        // A missing key returns "", so callers such as EventTracker append nothing when no city
        // name is cached.
        return preferences.getString(name, "");
    }

    public String getStringWithDefault(String name, String defaultValue) {
        return preferences.getString(name, defaultValue);
    }

    public int getIntWithDefault(String name, int defaultValue) {
        return preferences.getInt(name, defaultValue);
    }

    public int getInt(String name) {
        return preferences.getInt(name, 0);
    }

    public boolean getBoolean(String name) {
        return preferences.getBoolean(name, false);
    }

    public boolean getBooleanWithDefault(String name, boolean defaultValue) {
        return preferences.getBoolean(name, defaultValue);
    }

    public void putString(String name, String value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(name, value);
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is ignored here. Each put is a separate disk write.
        edit.commit();
    }

    public void putInt(String name, int value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(name, value);
        edit.commit();
    }

    public void putBoolean(String name, boolean value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(name, value);
        edit.commit();
    }


    /**
     * Same result as getString("token").
     */
    public String getToken() {
        return getStringWithDefault("token", "");
    }
}

/*
 * Gathers small helpers. The dp and screen-width methods are aliases that all delegate to
 * DisplayUtils, and the version methods read this app's PackageInfo. The device methods read the
 * Android id, the IMEI, a stored random UUID and Build fields. The class also checks external
 * storage and starts the system installer for an APK file.
 */
package com.pridezo.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.UUID;

/**
 * Sizes (through DisplayUtils) and device and app facts sent with requests.
 */
public class DensityUtils2 {

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    /**
     * A missing package gives an empty PackageInfo instead of an exception, so getVersionCode then
     * returns 0 and getVersionName returns null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** Android id of the device. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** IMEI when the phone-state permission is granted, else "". */
    public static String getImei(Context context) {
        // Reading the IMEI without READ_PHONE_STATE throws a SecurityException, so the permission
        // is checked first.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns "" when the service is unavailable or reports no id.
        return tm == null || tm.getDeviceId() == null ? "" : tm.getDeviceId();
    }

    /** A random id made once and kept in the shared preferences. */
    public static String getUuid() {
        // The check below calls isEmpty on the result, so the helper must return empty text, not
        // null, for an unset key.
        String uuid = SharedPreferencesHelper.getInstance().getString("device_uuid");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            // Stored under the same key, so every later call returns this value.
            SharedPreferencesHelper.getInstance().putString("device_uuid", uuid);
        }
        return uuid;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isExternalStorageAvailable() {
        // True only for MEDIA_MOUNTED; a read-only mount counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void installApk(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This MIME type is the one the system package installer handles.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

/*
 * Sends the user to this app's system details page, addressed by a package: URI built from the
 * activity's own package name; openPermissionSettings opens the same page.
 */
package com.pridezo.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings page of this app, where the user grants permissions.
 */
public class AppSettingsUtils {

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void openPermissionSettings(Activity activity) {
        openAppSettings(activity);
    }
}

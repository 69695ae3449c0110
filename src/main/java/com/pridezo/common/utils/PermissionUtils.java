/*
 * Checks runtime permissions and requests the missing ones in a single dialog. requestCode is a
 * shared static that is passed to the request and comes back in the Activity's
 * onRequestPermissionsResult.
 */
package com.pridezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 APP动态权限请求工具
 */
public class PermissionUtils {

    public static int requestCode = 1;

    public static boolean requestPermissions(Activity activity, String... permissions) {
        // Created only when a permission is missing, so null means every permission is already
        // granted.
        List<String> deniedPermissions = null;
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                if (deniedPermissions == null) {
                    deniedPermissions = new ArrayList<>(permissions.length);
                }

                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions != null) {
            ActivityCompat.requestPermissions(activity,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]),
                    requestCode);
        }
        // true means all are granted and no dialog was shown. false means a request is in progress
        // and its result arrives later through the Activity callback. An empty argument list
        // returns true.
        return deniedPermissions == null;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install, so every check passes.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

}

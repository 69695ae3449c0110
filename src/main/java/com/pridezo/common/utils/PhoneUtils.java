/*
 * Places a phone call with ACTION_CALL; an activity that lacks CALL_PHONE is only shown the
 * permission prompt, and nothing is dialled, so the user's next tap goes through requestCall again
 * and reaches call.
 */
package com.pridezo.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

/**
 * Phone calls. Without the call permission an activity asks for it first, under a request code
 * of its own (the screens' answers to PermissionUtils.requestCode start other work); once it is
 * granted, the next tap calls.
 */
public class PhoneUtils {

    /**
     * Request code the activity's permission-result handler receives for this prompt.
     */
    public static final int CALL_REQUEST_CODE = 35;

    public static void callPhone(Context context, String phoneNo) {
        requestCall(context, phoneNo);
    }

    public static void requestCall(Context context, String phoneNo) {
        // A non-activity context can't show the prompt, so it goes straight to call, where a
        // missing permission ends in the caught SecurityException.
        if (context instanceof Activity && !PermissionUtils.hasPermission(context, Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_CODE);
        } else {
            call(context, phoneNo);
        }
    }

    /** Dials at once. */
    public static void call(Context context, String phoneNo) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
            // NEW_TASK lets a non-activity context start the dialer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows a two-button dialog after a failed location: cancel only reports STATE_ANSWERED, settings
 * first opens the system location settings and then reports it, so the listener hears the same
 * state either way and can go on without a position.
 */
package com.pridezo.common.utils.location;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.pridezo.common.utils.EcswDialog;

/**
 * Tells the user that the location failed and offers the system location settings. Either
 * answer reports state 2 (prompt answered), after which the caller searches at its fallback
 * coordinates.
 */
public class LocationFailureHelper {

    /**
     * The only state this helper reports.
     */
    public static final int STATE_ANSWERED = 2;

    public interface OnStateListener {
        void onStateChanged(int state);
    }

    public static void onLocationFailed(final Context context, final OnStateListener listener) {
        EcswDialog.showTwoButtonDialog(context, "定位失败，请检查是否已开启定位服务和定位权限",
                "取消", "去设置", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                        // The listener is called without a null check, so it must be given.
                        listener.onStateChanged(STATE_ANSWERED);
                    }

                    @Override
                    public void rightOnclick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // NEW_TASK lets the settings screen start from a non-activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // Reported right after the settings screen starts, not when the user
                        // returns, so the caller goes on while settings are still open.
                        listener.onStateChanged(STATE_ANSWERED);
                    }

                    // Closing the dialog without a button reports nothing.
                    @Override
                    public void dismiss() {
                    }
                });
    }
}

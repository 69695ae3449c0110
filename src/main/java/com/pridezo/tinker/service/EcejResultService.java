/*
 * Handles the outcome of a Tinker patch merge. It stops the patch service process and shows a
 * debug-only toast. On success it restarts the app process, at once when the app is in the
 * background or at the next screen-off otherwise; on failure it cleans the patch. ActivityTracker
 * supplies the background state, and ScreenOffReceiver turns one screen-off broadcast into a
 * callback that calls killProcessNow.
 */
package com.pridezo.tinker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pridezo.common.utils.AppConfig;
import com.pridezo.log.hotfix.ActivityTracker;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

public class EcejResultService extends DefaultTinkerResultService {
    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result is logged and ignored, so neither the process kill nor the patch cleanup
        // below runs.
        if (result == null) {
            TinkerLog.e("Tinker.EcejResultService", "EcejResultService received null result!!!!");
            return;
        }
        TinkerLog.i("Tinker.EcejResultService", "EcejResultService receive result: %s", result.toString());

        //第一个参数应用程序上下文
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        if (AppConfig.isDebug) {
            // Posted to the main looper so the toast is shown from the UI thread, whatever thread
            // this callback runs on; it appears only when AppConfig.isDebug is set.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (result.isSuccess) {
                        Toast.makeText(getApplicationContext(), "patch success, please restart process", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "patch fail, please check reason", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        if (result.isSuccess) {
            //补丁合成成功
            if (checkIfNeedKill(result)) {
                // Killing a foreground process would close the screen in use, so in that case the
                // restart waits until the display turns off.
                if (ActivityTracker.isBackground()) {
                    TinkerLog.i("Tinker.EcejResultService", "it is in background, just restart process");
                    killProcessNow();
                } else {
                    //restart when the screen goes off
                    TinkerLog.i("Tinker.EcejResultService", "tinker wait screen to restart process");
                    // The receiver registers itself in its constructor, so the instance need not
                    // be kept; it is registered on the application context, which ties it to the
                    // app rather than to this service's lifetime.
                    new ScreenOffReceiver(getApplicationContext(), new ScreenOffReceiver.ScreenOffCallback() {
                        @Override
                        public void onScreenOff() {
                            killProcessNow();
                        }
                    });
                }
            } else {
                TinkerLog.i("Tinker.EcejResultService", "I have already install the newly patch version!");
            }
        }


        /**
         * 补丁失败
         */
        if (!result.isSuccess) {
            // Only a failed result reaches this cleanup; a successful patch is left in place for
            // the coming restart.
            Tinker.with(getApplicationContext()).cleanPatch();
        }
    }

    /**
     * Wraps a receiver registered at runtime for ACTION_SCREEN_OFF, an action Android delivers
     * only to receivers registered in code, not to ones declared in the manifest.
     */
    static class ScreenOffReceiver {
        interface ScreenOffCallback {
            void onScreenOff();
        }

        ScreenOffReceiver(Context context, final ScreenOffCallback callback) {
            IntentFilter intentf = new IntentFilter();
            intentf.addAction(Intent.ACTION_SCREEN_OFF);
            BroadcastReceiver mscreenOffReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent gives an empty action, which fails the check below and leaves
                    // the receiver registered.
                    String action = (intent == null ? "" : intent.getAction());
                    TinkerLog.i("Tinker.EcejResultService", "ScreenReceiver action [%s] ", action);
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        // Unregistering before the callback makes each receiver fire at most once.
                        context.unregisterReceiver(this);
                        if (callback != null) {
                            callback.onScreenOff();
                        }
                    }
                }
            };
            context.registerReceiver(mscreenOffReceiver, intentf);
        }
    }

    private void killProcessNow() {
        TinkerLog.i("Tinker.EcejResultService", "app is background now, i can kill quietly");
        // Ends the current process; Tinker loads the merged patch when the process is next
        // started.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

/*
 * Decides whether a hot-fix patch may be installed and remembers the last one reported. checkPatch
 * and reportPatch share one stored integer under "hotfix_patch_code", so each report raises the
 * bar that every later check must clear.
 */
package com.pridezo.tinker.support;

import android.content.Context;

import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.tinker.util.HotfixReporter;

/**
 * Client of the patch server for this build: a patch applies only to the app version it was made
 * for and only when it is newer than the last patch reported for installation.
 */
public class TinkerClient implements HotfixReporter {

    private final Context context;
    private final int versionCode;

    public TinkerClient(Context context, int versionCode) {
        this.context = context;
        this.versionCode = versionCode;
    }

    @Override
    public boolean checkPatch(int patchCode, int versionCode) {
        // Both must hold: the exact build version, and a patch code strictly above the stored one,
        // which is 0 until a report. For example, with 4 stored, patch 5 passes while 4 or 3 fail.
        return versionCode == this.versionCode
                && patchCode > SharedPreferencesHelper.getInstance().getIntWithDefault("hotfix_patch_code", 0);
    }

    @Override
    public void reportPatch(int versionCode, int patchCode, String md5) {
        AppLogger.logInfo("patch " + patchCode + " for version " + versionCode + " md5 " + md5);
        SharedPreferencesHelper.getInstance().putInt("hotfix_patch_code", patchCode);
    }
}

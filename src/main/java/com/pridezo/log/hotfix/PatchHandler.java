/*
 * Reacts to the log server's replies by driving Tinker hot-patching. onPatchAvailable first
 * retries installing a patch file left from an earlier download, then queues a PatchDownloader on
 * the log thread, which later calls installPatch on the callback it was given. installPatch checks
 * the patch signature and reports it through HotfixReporter, and applyPatch then clears other
 * files from the hotfix directory before passing the file to TinkerInstaller. Two
 * SharedPreferences counters, hotfix_retry_patch and patch_download_fail_times, keep retry state
 * across launches. restart cleans the applied patch and kills the process.
 */
package com.pridezo.log.hotfix;

import android.util.Log;

import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.constants.AppInfo;
import com.pridezo.log.LogManager;
import com.pridezo.log.LogResponseEntity;
import com.pridezo.log.task.FileHelper;
import com.pridezo.log.task.PatchDownloader;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.tinker.util.HotfixReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareSecurityCheck;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;

/**
 * 热更新 - 接口反馈处理
 */
public class PatchHandler implements PatchCallback<LogResponseEntity> {

    /**
     * Its checkPatch result decides whether onPatchAvailable does anything, and reportPatch is
     * called before installing and when a file fails verification.
     */
    private HotfixReporter reporter;

    public PatchHandler(HotfixReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onResult(LogResponseEntity responseEntity) {
    }

    @Override
    public void onPatchAvailable(LogResponseEntity responseEntity, PatchCallback<LogResponseEntity> callback) {
        //服务端通知需要拉取补丁时回调到这里
        if (TinkerServiceInternals.isTinkerPatchServiceRunning(AppContextHolder.context)) {
            AppLogger.logErrorWithThread("tinker service is running");
            return;
        }
        Tinker _manager = Tinker.with(AppContextHolder.context);
        if (!_manager.isMainProcess()) {//只在主进程请求补丁
            AppLogger.logErrorWithThread("only request on the main process");
            return;
        }

        // Only when checkPatch accepts the server's patch and version codes is anything retried or
        // downloaded.
        if (reporter.checkPatch(responseEntity.getPatchCode(), responseEntity.getVersionCode())) {

            // 重试安装本地已下载的补丁，最多3次
            if (_manager.getTinkerLoadResultIfPresent() != null
                    && _manager.getTinkerLoadResultIfPresent().currentVersion == null) {
                // Same name format PatchDownloader builds from its versionInfo header, e.g.
                // versionCode 12 and patchCode 3 give 12_3.patch, so an earlier download is found
                // again.
                String name = responseEntity.getVersionCode() + "_" + responseEntity.getPatchCode() + ".patch";
                File mFile = FileHelper.getHotfixFile(AppContextHolder.context, name);
                int retryCPatch = SharedPreferencesHelper.getInstance().getInt("hotfix_retry_patch");

                // Stored values 0, 1 and 2 are incremented and the file is installed. A stored 3
                // deletes the file and resets the counter, so a file gets three tries. applyPatch
                // also resets the counter after a handoff.
                if (retryCPatch >= 3) {
                    SharePatchFileUtil.safeDeleteFile(mFile);
                    SharedPreferencesHelper.getInstance().putInt("hotfix_retry_patch", 0);
                } else {
                    SharedPreferencesHelper.getInstance().putInt("hotfix_retry_patch", ++retryCPatch);
                    installPatch(mFile, responseEntity.getPatchCode());
                }
            }

            // 下载补丁
            LogManager.getInstance().runOnLogThread(new PatchDownloader(callback));
        }

    }

    /**
     * tinker 更新
     */
    @Override
    public void installPatch(File patchFile, int patchCode) {
        // Skips installing when Tinker is disabled, either for this process or by its
        // shared-preference flag.
        if (!Tinker.with(AppContextHolder.context).isTinkerEnabled()
                || !ShareTinkerInternals.isTinkerEnableWithSharedPreferences(AppContextHolder.context)) {
            AppLogger.logErrorWithThread("tinker is disenable");
            return;
        }

        // 检查补丁文件的合法性
        if (!isPatchValid(patchFile)) {
            // 不合法
            if (checkDownloadFailLimit()) {
                LogManager.getInstance().logEvent(101, -1, "");
                reporter.reportPatch(Integer.parseInt(AppInfo.versionCode), patchCode, SharePatchFileUtil.getMD5(patchFile));
            }
            SharePatchFileUtil.safeDeleteFile(patchFile);

            return;
        }

        if (TinkerServiceInternals.isTinkerPatchServiceRunning(AppContextHolder.context)) {
            AppLogger.logErrorWithThread("tinker service is running");
            return;
        }

        // The MD5 of the verified file is reported before Tinker receives it.
        reporter.reportPatch(Integer.parseInt(AppInfo.versionCode), patchCode, SharePatchFileUtil.getMD5(patchFile));

        applyPatch(patchFile);
    }

    /**
     * 检测补丁文件是否合法
     */
    public boolean isPatchValid(File patch) {
        boolean result = false;
        try {
            final ShareSecurityCheck checker = new ShareSecurityCheck(AppContextHolder.context);
            // Any exception during the signature check is logged and the patch counts as invalid.
            result = checker.verifyPatchMetaSignature(patch);
        } catch (final Exception ex) {
            AppLogger.logErrorWithThread(Log.getStackTraceString(ex));
        }

        return result;
    }

    @Override
    public void restart() {
        restartIfPatched();
    }

    // 曾经打过patch, 并且patch还没消除
    public void restartIfPatched() {
        File tinkerDir = FileHelper.getTinkerDir(AppContextHolder.context);
        if (tinkerDir.exists()) {
            killProcess();
        }
    }

    /**
     * 结束当前进程
     */
    private void killProcess() {
        // The patch is cleaned before the kills, so the next launch starts without it. The app's
        // other processes are ended before this one.
        Tinker.with(AppContextHolder.context).cleanPatch();
        ShareTinkerInternals.killAllOtherProcess(AppContextHolder.context);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onFailure(Throwable e) {

    }

    private void applyPatch(File file) {
        // 主进程加载補丁
        File[] listFiles = FileHelper.getHotfixDir(AppContextHolder.context).listFiles();
        if (null != listFiles) {
            String name = file.getName();
            for (File f : listFiles) {
                if (!f.getName().equals(name)) {
                    SharePatchFileUtil.safeDeleteFile(f);
                }
            }
        }

        // Once Tinker has the path, the retry counter is reset, so the next patch starts a fresh
        // three-try budget.
        TinkerInstaller.onReceiveUpgradePatch(AppContextHolder.context, file.getAbsolutePath());

        SharedPreferencesHelper.getInstance().putInt("hotfix_retry_patch", 0);
    }

    /**
     * 记录补丁下载重试次数
     */
    public boolean checkDownloadFailLimit() {

        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();

        // Returns true only every fourth call: counts 0, 1 and 2 are incremented and return false,
        // and count 3 is reset to 0 and returns true. The default of 0 covers first use.
        int count = prefs.getIntWithDefault("patch_download_fail_times", 0);

        TinkerLog.e("increaseDownloadError", "increaseDownloadError, current count:%d", count);

        if (count >= 3) {
            prefs.putInt("patch_download_fail_times", 0);
            return true;
        } else {
            prefs.putInt("patch_download_fail_times", ++count);
            return false;
        }
    }
}

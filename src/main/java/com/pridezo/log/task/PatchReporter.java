/*
 * Sends one patch event to the log server in a synchronous POST with two form fields. The info
 * field holds patchVersion/platformId/versionCode/eventId/status, and stackInfo holds the given
 * stack text followed by the contents of Tinker's last-crash file. Errors are logged and not
 * rethrown, so a failed report is not retried here.
 */
package com.pridezo.log.task;

import android.util.Log;

import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.FileIoUtil;
import com.pridezo.constants.AppInfo;
import com.pridezo.log.LogManager;
import com.pridezo.log.LogRequestBuilder;
import com.pridezo.tinker.app.AppContextHolder;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 上报补丁信息
 */
public class PatchReporter implements Runnable {
    private final int eventId;
    private final int patchVersion;
    private final int status;
    /**
     * Not final because run appends the crash file to it; running the same instance twice appends
     * the file again.
     */
    private String stackInfo;

    public PatchReporter(int patchVersion, int eventId, int status, String stackInfo) {
        this.eventId = eventId;
        this.patchVersion = patchVersion;
        this.status = status;
        this.stackInfo = stackInfo;
    }

    @Override
    public void run() {
        try {
            OkHttpClient httpClient = RequestManager.getInstance().getOkHttpClient();
            Request.Builder requestBuilder = LogRequestBuilder
                    .buildRequest("baseMsg");
            File patch = SharePatchFileUtil.getPatchLastCrashFile(AppContextHolder.context);
            // Appended, not replaced, so the caller's text comes first. A null stackInfo becomes
            // the text "null" followed by the file contents.
            stackInfo += FileIoUtil.readFileToString(patch);

            String info = buildReportInfo(patchVersion, status);
            AppLogger.logErrorWithThread("补丁上报信息info：" + info);
            FormBody requestBody = new FormBody.Builder().add("info", info).add("stackInfo", stackInfo).build();

            Response response = httpClient.newCall(
                    requestBuilder.url(LogManager.logServerUrl + "patch/up.do").post(requestBody).build()).execute();

            AppLogger.logErrorWithThread(response.body().toString());
        } catch (Exception e) {
            AppLogger.logErrorWithThread(Log.getStackTraceString(e));
        }
    }

    /**
     * 组装上报信息
     *
     * @param patchVersion （补丁版本号）
     * @param status       （事件状态）
     * @return 以"/"分隔的上报信息
     */
    private String buildReportInfo(int patchVersion, int status) {
        AppInfo.init();
        // Fields go in a fixed order; e.g. patchVersion 3, eventId 101 and status 0 give
        // 3/<platformId>/<versionCode>/101/0.
        StringBuilder sb = new StringBuilder();
        sb.append(patchVersion).append("/");
        sb.append(AppInfo.platformId).append("/");
        sb.append(AppInfo.versionCode).append("/");
        sb.append(eventId).append("/");
        sb.append(status);
        return sb.toString();
    }
}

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

import okhttp3.p;
import okhttp3.v;
import okhttp3.x;
import okhttp3.z;

/**
 * 上报补丁信息
 */
public class PatchReporter implements Runnable {
    private final int patchCode;
    private final int versionCode;
    private final int errorType;
    private String stackInfo;

    public PatchReporter(int version, int patch, int type, String info) {
        this.patchCode = version;
        this.versionCode = patch;
        this.errorType = type;
        this.stackInfo = info;
    }

    @Override
    public void run() {
        try {
            v httpClient = RequestManager.getInstance().getOkHttpClient();
            x.a_2 requestBuilder = LogRequestBuilder
                    .buildRequest("baseMsg");
            File patch = SharePatchFileUtil.c(AppContextHolder.context);
            stackInfo += FileIoUtil.readFileToString(patch);

            String info = buildReportUrl(versionCode, errorType);
            AppLogger.logErrorWithThread("补丁上报信息info：" + info);
            p requestBody = new p.a_2().a("info", info).a("stackInfo", stackInfo).a();

            z response = httpClient.a(
                    requestBuilder.a(LogManager.logDir + "patch/up.do").a(requestBody).b()).a();

            AppLogger.logErrorWithThread(response.g().toString());
        } catch (Exception e) {
            AppLogger.logErrorWithThread(Log.getStackTraceString(e));
        }
    }

    /**
     * 组装上报信息
     *
     * @param patchVersion （补丁版本号）
     * @param errorType    （错误类型）
     * @return 以"/"分隔的上报信息
     */
    private String buildReportUrl(int patchVersion, int errorType) {
        AppInfo.init();
        StringBuilder sb = new StringBuilder();
        sb.append(patchVersion).append("/");
        sb.append(AppInfo.platformId).append("/");
        sb.append(AppInfo.versionCode).append("/");
        sb.append(patchCode).append("/");
        sb.append(errorType);
        return sb.toString();
    }
}

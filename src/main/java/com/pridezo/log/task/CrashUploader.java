/*
 * Uploads the crash log file to the log server in one synchronous OkHttp POST and then deletes it,
 * so run must stay off the main thread. A file larger than maxCrashLogSize is deleted without
 * being sent, and an empty file is left in place. A failed request is logged and the file is still
 * deleted afterwards. In debug builds deleteCrashLog keeps the file.
 */
package com.pridezo.log.task;

import android.text.TextUtils;
import android.util.Log;

import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.ByteUtils;
import com.pridezo.common.utils.FileIoUtil;
import com.pridezo.common.utils.FileLogUtils;
import com.pridezo.log.LogManager;
import com.pridezo.log.LogRequestBuilder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 异常崩溃日志上报，上报后删除本地记录
 */
public class CrashUploader implements Runnable {
    /**
     * Built once when the class loads, so a later change to LogManager.logServerUrl does not reach
     * this URL.
     */
    public static String crashUploadUrl = LogManager.logServerUrl + "uhb/crash.do";
    /**
     * 10 * 1024 = 10240 bytes; LogReporter uses the same cap for the event log.
     */
    public static int maxCrashLogSize = 10 * 1024;

    @Override
    public void run() {
        try {
            /**
             * 读取日志
             */
            File file = FileLogUtils.getExternalLogFile("/ecej", "ecej.log");

            // An oversized log is dropped, not sent, e.g. a 10241-byte file is deleted here.
            if (file != null && file.length() > maxCrashLogSize) {
                deleteCrashLog();
                return;
            }

            String logContent = FileIoUtil.readFileToString(file);
            if (TextUtils.isEmpty(logContent)) {
                return;
            }

            byte[] compress = ByteUtils.toBytes(logContent);

            OkHttpClient httpClient = RequestManager.getInstance().getOkHttpClient();
            Request.Builder requestBuilder = LogRequestBuilder
                    .buildRequest("baseMsg");
            requestBuilder.addHeader("Accept-Encoding", "gzip");
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), compress);

            //同步请求
            httpClient.newCall(requestBuilder.url(crashUploadUrl).post(requestBody).build()).execute();
        } catch (Exception e) {
            AppLogger.logErrorWithThread(Log.getStackTraceString(e));
        }

        // Reached after a success or a caught failure, so outside debug builds a log is attempted
        // once and then discarded even if the request failed.
        deleteCrashLog();
    }

    private static void deleteCrashLog() {
        //非debug状态下才可以删除文件
        if (!AppConfig.isDebug) {
            File file = FileLogUtils.getExternalLogFile("/ecej", "ecej.log");
            if (file != null && file.exists()) {
                file.delete();
                AppLogger.logErrorWithThread("发送并删除Crash文件成功");
            }
        }
    }
}

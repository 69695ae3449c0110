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

import okhttp3.t;
import okhttp3.v;
import okhttp3.x;
import okhttp3.y;

/**
 * 异常崩溃日志上报，上报后删除本地记录
 */
public class CrashUploader implements Runnable {
    public static String crashUploadUrl = LogManager.logDir + "uhb/crash.do";
    public static int maxCrashLogSize = 10 * 1024;

    @Override
    public void run() {
        try {
            /**
             * 读取日志
             */
            File file = FileLogUtils.getExternalLogFile("/ecej", "ecej.log");

            if (file != null && file.length() > maxCrashLogSize) {
                deleteCrashLog();
                return;
            }

            String logContent = FileIoUtil.readFileToString(file);
            if (TextUtils.isEmpty(logContent)) {
                return;
            }

            byte[] compress = ByteUtils.toBytes(logContent);

            v httpClient = RequestManager.getInstance().getOkHttpClient();
            x.a_2 requestBuilder = LogRequestBuilder
                    .buildRequest("baseMsg");
            requestBuilder.b("Accept-Encoding", "gzip");
            y requestBody = y.a(t.a("text/plain; charset=utf-8"), compress);

            //同步请求
            httpClient.a(requestBuilder.a(crashUploadUrl).a(requestBody).b()).a();
        } catch (Exception e) {
            AppLogger.logErrorWithThread(Log.getStackTraceString(e));
        }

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

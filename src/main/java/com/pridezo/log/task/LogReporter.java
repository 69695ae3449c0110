/*
 * Uploads the event log as a form field, parses the server's JSON reply into a LogResponseEntity,
 * and routes it to the PatchCallback by state: 1 goes to onResult, 2 to onPatchAvailable and 3 to
 * restart. The request is synchronous, so run belongs on a background thread. Exceptions are
 * swallowed, and the event file is deleted after every attempt, whether it was sent, failed or was
 * over the size cap.
 */
package com.pridezo.log.task;

import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.FileIoUtil;
import com.pridezo.common.utils.FileLogUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.log.LogManager;
import com.pridezo.log.LogRequestBuilder;
import com.pridezo.log.LogResponseEntity;
import com.pridezo.log.hotfix.PatchCallback;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日志上报
 */
public class LogReporter implements Runnable {
    private final PatchCallback<LogResponseEntity> callback;

    public LogReporter(PatchCallback<LogResponseEntity> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        File file = null;
        try {
            file = FileLogUtils.getExternalLogFile("/ecej", "event.log");
            // Uses CrashUploader's 10240-byte cap; a larger event log is deleted unsent.
            if (file != null && file.length() > CrashUploader.maxCrashLogSize) {
                deleteFile(file);
                return;
            }
            String logContent = FileIoUtil.readFileToString(file);

            OkHttpClient httpClient = RequestManager.getInstance().getOkHttpClient();
            Request.Builder requestBuilder = LogRequestBuilder
                    .buildRequest("baseMsg");
            FormBody body = new FormBody.Builder()
                    .add("logMsg", logContent).build();

            //同步请求，根据服务端返回的状态分发结果
            Response response = httpClient.newCall(requestBuilder.url(LogManager.logServerUrl + "uhb/report.do").post(body).build()).execute();

            String responseBody = response.body().string();

            AppLogger.logErrorWithThread(responseBody);

            // Dispatch runs inside the try, so an exception thrown by a callback is also swallowed
            // and the file is still deleted.
            dispatchResult(GsonUtils.fromJson(responseBody, LogResponseEntity.class));
        } catch (Exception e) {
            // 上报失败时忽略，随后删除本地日志
        }
        // Reached after success or any caught exception, so each batch of events is attempted
        // once.
        deleteFile(file);
    }

    private void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    //分发结果
    private void dispatchResult(LogResponseEntity logResponseEntity) {
        // A null parse result goes to onFailure instead of being dispatched.
        if (logResponseEntity == null) {
            callback.onFailure(new NullPointerException("logResponseEntity == null"));
            return;
        }
        // Any state other than 1, 2 or 3 triggers no callback.
        switch (logResponseEntity.getState()) {
            case 1:
                callback.onResult(logResponseEntity);
                break;
            case 2:
                // Passes itself as the download callback, so the same handler that receives
                // onPatchAvailable later receives installPatch from PatchDownloader.
                callback.onPatchAvailable(logResponseEntity, callback);
                break;
            case 3:
                callback.restart();
                break;
        }
    }

}

/*
 * Requests a patch file from the log server with OkHttp's enqueue, so run returns at once and the
 * callbacks run on OkHttp's dispatcher thread. A versionInfo header of the form name/version names
 * the local file and supplies the patch version. If a file with that name and the same size
 * already exists, it is installed directly; otherwise the body is streamed to disk first. A
 * network failure, a non-success status or an empty write logs event 101 and installs nothing.
 */
package com.pridezo.log.task;

import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.log.LogManager;
import com.pridezo.log.LogRequestBuilder;
import com.pridezo.log.LogResponseEntity;
import com.pridezo.log.hotfix.PatchCallback;
import com.pridezo.tinker.app.AppContextHolder;

import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载补丁, 把下载补丁文件的操作放在其他地方执行(子线程);
 */
public class PatchDownloader implements Runnable {
    private final PatchCallback<LogResponseEntity> callback;
    /**
     * Set only from the versionInfo header. It stays -1 when the header is absent, and that -1 is
     * passed to installPatch.
     */
    private int patchVersion = -1;

    public static String crashInfoPath = "crash/crashInfoUp.do";
    /**
     * Shared by all downloads; set after a fresh successful write and on request failure.
     */
    public static int lastPatchVersion = -1;

    public PatchDownloader(PatchCallback<LogResponseEntity> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        OkHttpClient client = RequestManager.getInstance().getOkHttpClient();
        Request.Builder builder = LogRequestBuilder.buildRequest("baseMsg");
        FormBody formBody = new FormBody.Builder().add("", "").build();

        String path = "patch/dl.do";

        client.newCall(builder.url(LogManager.logServerUrl + path).post(formBody).build())
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        // 请求失败
                        LogManager.getInstance().logEvent(101, -1, "");
                        // AppConfig.patchVersion must hold an integer, or parseInt throws on the
                        // callback thread.
                        lastPatchVersion = Integer.parseInt(AppConfig.patchVersion);
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            LogManager.getInstance().logEvent(101, -1, "");
                            // Closed here because the body is not read on this path.
                            response.close();
                            return;
                        }
                        String patchName;
                        String versionInfo = response.header("versionInfo");
                        if (versionInfo != null) {
                            // E.g. header "12/3" gives patchVersion 3 and file 12_3.patch. A
                            // header with no '/' makes split[1] throw.
                            String[] split = versionInfo.split("/");
                            patchVersion = Integer.parseInt(split[1]);
                            patchName = split[0] + "_" + split[1] + ".patch";
                        } else {
                            // Without the header the file is simply named "patch", and the
                            // shortcut below is skipped because it requires versionInfo.
                            patchName = "patch";
                        }

                        AppLogger.logErrorWithThread("下载补丁response.body().contentLength()：" + response.body().contentLength());

                        File mFile = FileHelper.getHotfixFile(AppContextHolder.context, patchName);

                        // An existing file is reused only when its length equals Content-Length.
                        // An unknown length of -1 never matches a real file, so the body is
                        // written again.
                        if (versionInfo != null && mFile.exists() && mFile.length() == response.body().contentLength()) {
                            callback.installPatch(mFile, patchVersion);
                        } else {
                            // Any stale file with this name is removed before the new body is
                            // written.
                            mFile.delete();
                            mFile = FileHelper.writeStreamToFile(response.body().byteStream(), mFile.getAbsolutePath());
                            if (null != mFile && mFile.exists() && mFile.length() > 0) {
                                // Only fresh downloads update lastPatchVersion; a reused file
                                // leaves it unchanged.
                                lastPatchVersion = patchVersion;
                                callback.installPatch(mFile, patchVersion);
                            } else {
                                LogManager.getInstance().logEvent(101, -1, "");
                            }
                        }

                    }
                });
    }
}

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

import okhttp3.p;
import okhttp3.v;
import okhttp3.x;
import okhttp3.z;

/**
 * 下载补丁, 把下载补丁文件的操作放在其他地方执行(子线程);
 */
public class PatchDownloader implements Runnable {
    private final PatchCallback<LogResponseEntity> callback;
    private int patchVersion = -1;

    public static String crashInfoPath = "crash/crashInfoUp.do";
    public static int lastPatchVersion = -1;

    public PatchDownloader(PatchCallback<LogResponseEntity> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        v client = RequestManager.getInstance().getOkHttpClient();
        x.a_2 builder = LogRequestBuilder.buildRequest("baseMsg");
        p formBody = new p.a_2().a("", "").a();

        String path = "patch/dl.do";

        client.a(builder.a(LogManager.logDir + path).a(formBody).b())
                .a(new okhttp3.f() {
                    @Override
                    public void a(okhttp3.e call, IOException e) {
                        // 请求失败
                        LogManager.getInstance().logEvent(101, -1, "");
                        lastPatchVersion = Integer.parseInt(AppConfig.patchVersion);
                    }

                    @Override
                    public void a(okhttp3.e call, z response) throws IOException {
                        String patchName;
                        String versionInfo = response.a("versionInfo");
                        if (versionInfo != null) {
                            String[] split = versionInfo.split("/");
                            patchVersion = Integer.parseInt(split[1]);
                            patchName = split[0] + "_" + split[1] + ".patch";
                        } else {
                            patchName = "patch";
                        }

                        AppLogger.logErrorWithThread("下载补丁response.body().contentLength()：" + response.g().b());

                        File mFile = FileHelper.getHotfixFile(AppContextHolder.context, patchName);

                        if (mFile.exists()) {
                            callback.installPatch(mFile, patchVersion);
                        } else {
                            mFile = FileHelper.writeStreamToFile(response.g().c(), mFile.getAbsolutePath());
                            if (null != mFile && mFile.exists() && mFile.length() > 0) {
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

/*
 * A lazily created singleton that runs all log work in order on one background HandlerThread. On
 * construction it schedules a timer that posts a LogReporter straight away and then every 90
 * seconds, and it queues a CrashUploader. Its public methods post event-log writes, patch reports
 * or any other task to the same thread, and installDebugPatch hands a validated local patch to
 * Tinker.
 */
package com.pridezo.log;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.pridezo.common.utils.AppConfig;
import com.pridezo.constants.AppInfo;
import com.pridezo.log.hotfix.PatchCallback;
import com.pridezo.log.hotfix.PatchHandler;
import com.pridezo.log.task.CrashUploader;
import com.pridezo.log.task.EventLogWriter;
import com.pridezo.log.task.LogReporter;
import com.pridezo.log.task.PatchDownloader;
import com.pridezo.log.task.PatchReporter;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.tinker.support.TinkerClient;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public final class LogManager implements Handler.Callback{

    public static final String logServerUrl = AppConfig.logServerUrl;

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    private PatchCallback<LogResponseEntity> patchHandler;

    private Timer timer;

    private Handler handler;

    private static LogManager instance;

    private TinkerClient tinkerClient;


    /**
     * The patch handler is set before the thread starts, since the timer's first run fires at once.
     * The crash log of an earlier run is uploaded first.
     */
    private LogManager() {
        // AppInfo must be initialised before versionCode is parsed; a non-numeric value makes
        // parseInt throw NumberFormatException, so construction fails.
        AppInfo.ensureInit();
        tinkerClient = new TinkerClient(AppContextHolder.context, Integer.parseInt(AppInfo.versionCode));
        patchHandler = new PatchHandler(tinkerClient);
        //开启日志线程并定时上报日志
        startLogThread();
        // The handler only exists once startLogThread has returned, so this post has to come after
        // that call.
        handler.post(new CrashUploader());
    }

    /**
     * 开启日志线程并定时上报日志
     */
    private void startLogThread() {
        //每90秒上报一次日志
        timer = new Timer();
        HandlerThread ht = new HandlerThread("sendLogService");
        ht.start();
        handler = new Handler(ht.getLooper(), this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new LogReporter(patchHandler));
            }
        }, 0, 90000L);
    }

    /**
     * @param pageName 页面名称
     */
    public void logMessage(String pageName, int eventType) {
        handler.post(new EventLogWriter(pageName, eventType));
    }

    /**
     * 在日志线程上报补丁事件
     */
    public void logEvent(int id, int status, String errorMsg) {
        // The patch version is read when this is called, not when the task later runs on the log
        // thread.
        handler.post(new PatchReporter(PatchDownloader.lastPatchVersion, id, status, errorMsg));
    }

    /**
     * 将任务投递到日志线程运行
     *
     * @param r 将要运行的任务
     */
    public void runOnLogThread(Runnable r) {
        handler.post(r);
    }


    /**
     * Posted Runnables never reach this method. Returning false leaves any plain Message to the
     * Handler's default handling.
     */
    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }


    /**
     * 安装debug补丁包
     */
    public void installDebugPatch() {
        // Looks for debug.zip at the root of external storage and passes its path to Tinker only
        // if PatchHandler accepts it. The cast depends on the constructor having set patchHandler
        // to a PatchHandler.
        File patchFile = new File(android.os.Environment.getExternalStorageDirectory(), "debug.zip");
        if (patchFile != null && patchFile.exists()) {
            PatchHandler handler = (PatchHandler) patchHandler;
            if (handler.isPatchValid(patchFile)) {
                TinkerInstaller.onReceiveUpgradePatch(AppContextHolder.context, patchFile.getAbsolutePath());
            }
        }
    }
}

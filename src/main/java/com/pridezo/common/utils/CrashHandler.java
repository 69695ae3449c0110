/*
 * Installs a single process-wide handler for uncaught exceptions. It writes a crash report to an
 * external log file, then passes the crash to the handler installed before it. init must run
 * first, because it records that earlier handler and the application context. The report is
 * assembled in a static buffer from build and device fields, the stack trace, and notes queued
 * through addAdditionalInfo, which are drained as it is built.
 */
package com.pridezo.common.utils;

import android.content.Context;
import android.os.Build;

import com.pridezo.constants.AppInfo;
import com.pridezo.log.task.CrashUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Stack;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();

    private Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private boolean handingOn;

    private static Stack<String> additionalInfos = new Stack<>();

    private static StringBuilder logBuffer = new StringBuilder(2048);

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        this.context = ctx.getApplicationContext();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself keeps a repeated init from making this handler its own delegate, which
        // would recurse.
        if (previous != this) {
            this.defaultHandler = previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            System.gc();
            this.collectCrashInfo(e, "\r\n");
            File logFile = FileLogUtils.getExternalLogFile("/ecej", "ecej.log");
            // Appends while the log is no larger than CrashUploader.maxCrashLogSize; past that,
            // the file is truncated and this report starts it anew.
            FileOutputStream os = new FileOutputStream(FileLogUtils.getExternalLogFile("/ecej", "ecej.log"), logFile.length() <= CrashUploader.maxCrashLogSize);
            FileIoUtil.writeString(os, logBuffer.toString());
            os.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        logBuffer.delete(0, logBuffer.length());

        // A handler that hands the crash back to this one is not called a second time.
        if (defaultHandler != null && !handingOn) {
            handingOn = true;
            try {
                defaultHandler.uncaughtException(t, e);
            } finally {
                handingOn = false;
            }
        }
    }

    private void collectCrashInfo(Throwable ex, String lineSeparator) {
        int count = 0;
        String crashLog = DebugUtils.stackTraceToString(ex);
        AppLogger.logErrorWithThread(crashLog);
        try {
            EcejDate date = new EcejDate();
            logBuffer.delete(0, logBuffer.length());
            logBuffer.append("TIME:").append(date.toDateTimeString());
            logBuffer.append(lineSeparator).append("VERSION:").append(AppInfo.versionCode);
            logBuffer.append(lineSeparator).append("VENDOR:").append(AppInfo.manufacturer);
            logBuffer.append(lineSeparator).append("MODEL:").append(Build.MODEL);
            logBuffer.append(lineSeparator).append("PRODUCT:").append(Build.PRODUCT);
            logBuffer.append(lineSeparator).append("SDK:").append(Build.VERSION.SDK);
            logBuffer.append(lineSeparator).append("CPU:").append(Build.CPU_ABI);
            logBuffer.append(lineSeparator).append("MAX_MEM:").append(Runtime.getRuntime().maxMemory());
            logBuffer.append(lineSeparator).append("EXCEPTION:");
            logBuffer.append(lineSeparator).append(crashLog);
        } catch (Throwable ignored) {
            ;
        }

        // The stack is popped, so notes come out newest first, are numbered 1, 2, ... in that
        // order, and are gone after one report.
        while (!additionalInfos.isEmpty()) {
            try {
                logBuffer.append(lineSeparator).append("ADDITIONALINFO ").append(++count).append(":");
                logBuffer.append(lineSeparator).append(additionalInfos.pop());
            } catch (Throwable ignored) {
                ;
            }
        }

        logBuffer.append(lineSeparator);
    }

    /**
     * Notes are kept only when AppLogger.debugEnabled is false, each prefixed with a
     * yyyy-MM-dd_HH-mm-ss timestamp and no separator. Calls from DebugUtils.checkOrLogMessage
     * happen only in debug mode, so they add nothing here.
     */
    public static void addAdditionalInfo(String info) {
        if (!AppLogger.debugEnabled) {
            try {
                EcejDate e = new EcejDate();
                String time = e.toFormatString("yyyy-MM-dd_HH-mm-ss");
                additionalInfos.push(time + info);
            } catch (Throwable ignored) {
                ;
            }
        }
    }

}

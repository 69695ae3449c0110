/*
 * Appends one line per event to event.log, the file LogReporter later uploads. Each instance
 * carries a page name and event type and writes them when run. Lines have the form
 * millis/page/type, e.g. <millis>/MainActivity/5.
 */
package com.pridezo.log.task;

import android.util.Log;

import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.FileIoUtil;
import com.pridezo.common.utils.FileLogUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把事件写入本地日志文件
 */
public class EventLogWriter implements Runnable {

    /**
     * One builder shared by all instances and cleared on each use, so formatEntry expects calls
     * not to overlap.
     */
    private static StringBuilder logBuilder = new StringBuilder(2048);

    private final String pageName;
    private final int eventType;

    public EventLogWriter(String pageName, int eventType) {
        this.pageName = pageName;
        this.eventType = eventType;
    }

    public String formatEntry(String pageName, int eventType) {
        // Clearing first stops text from an earlier entry from leaking into this one.
        logBuilder.delete(0, logBuilder.length());

        long time = System.currentTimeMillis();
        logBuilder.append(time + "").append("/");
        logBuilder.append(pageName).append("/");
        logBuilder.append(eventType).append("\n");
        return logBuilder.toString();
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        File logFile;
        try {
            //记录日志
            logFile = FileLogUtils.getExternalLogFile("/ecej", "event.log");
            // Append mode keeps earlier entries. The finally block closes the stream even when the
            // write throws.
            fos = new FileOutputStream(logFile, true);

            FileIoUtil.writeString(fos, formatEntry(pageName, eventType));
        } catch (Throwable e) {
            AppLogger.logErrorWithThread(Log.getStackTraceString(e));
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    AppLogger.logErrorWithThread(Log.getStackTraceString(e));
                }
            }
        }
    }
}

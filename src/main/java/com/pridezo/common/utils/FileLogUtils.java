/*
 * Appends one-line trace records, stamped with the time and the current thread, to a log file and
 * echoes each to logcat under the tag "ecej log". The file is "ecej.log" in an "ecej" folder under
 * external storage, and ensureFile creates the folder and the file as needed. When that fails, the
 * same folder and name are used under the app's data directory.
 */
package com.pridezo.common.utils;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pridezo.tinker.app.AppContextHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <br>功能描述:将日志写入文件
 */
public final class FileLogUtils {
    @SuppressLint("SimpleDateFormat")
    public static void writeLog(String className, String methodName) {
        // Null names become empty strings, so the line keeps its layout: timestamp, three spaces,
        // then "Foo(Thread:main):bar".
        className=(className==null) ?"":className;
        methodName=(methodName==null) ?"":methodName;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String logLine = dateFormat.format(date);
        logLine += "   ";
        logLine += className + "(Thread:"
                + Thread.currentThread().getName() + "):" + methodName;
        logLine += "\n";
        Log.d("ecej log", logLine);
        //第一步：文件路径
        File file = getExternalLogFile("/ecej", "ecej.log");
        try {
            //第二步：文件输出流
            FileOutputStream outputStream = new FileOutputStream(file, true);
            //第三步：将信息写入到文件
            outputStream.write(logLine.getBytes());
            //第四步：关闭输出流
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public static File getExternalLogFile(String path, String fileName){
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = ensureFile(root, path, fileName);
        // A null or still-missing file sends the log to the app's data directory instead.
        if(file == null || !file.exists()){
            file = getAppDataLogFile(path, fileName);
        }
        return file;
    }

    @NonNull
    public static File getAppDataLogFile(String path, String fileName){
        File file = null;
        ApplicationInfo applicationInfo = AppContextHolder.context.getApplicationInfo();
        if(applicationInfo != null){
            file = ensureFile(applicationInfo.dataDir, path, fileName);
        }
        return file;
    }

    @NonNull
    public static File ensureFile(String rootPath, String path, String fileName){
        File file;
        String logPath = rootPath + path;
        //第一步：文件夹
        File dir = new File(logPath);
        if (!dir.exists()) {
            // mkdir creates only one folder level below rootPath.
            dir.mkdir();
        }
        logPath = rootPath + path + "/" + fileName;
        file = new File(logPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A failed creation is reported to callers as null.
                file = null;
            }
        }
        return file;
    }
}

/*
 * Resolves the hotfix download directory and Tinker's patch directory under the app's data
 * directory, and copies a download stream into a file. PatchDownloader saves patches with
 * writeStreamToFile at paths from getHotfixFile, and PatchHandler reads, prunes and checks these
 * directories.
 */
package com.pridezo.log.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 补丁工具类
 */
public final class FileHelper {

    /**
     * Stream to file.
     *
     * @param stream source stream
     * @param toPath absolute target path
     * @return file
     */
    public static File writeStreamToFile(InputStream stream, String toPath) throws IOException {
        // A null stream returns null without creating a file; PatchDownloader checks the result
        // for null.
        if (stream == null) {
            return null;
        }
        File file = new File(toPath);
        File dir = file.getParentFile();
        // Missing parent directories are created first. If that fails, an IOException is thrown
        // before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException(String.format("Can't create folder %s", dir.getAbsolutePath()));
        }

        FileOutputStream os = new FileOutputStream(file);
        boolean completed = false;
        try {
            int read;

            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns a count that is not positive.
            while ((read = stream.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
            completed = true;
            return file;
        } finally {
            try {
                os.close();
            } catch (IOException ignored) {
            }
            // If the copy threw, the partly written file is deleted so no truncated file is left
            // behind.
            if (!completed) {
                file.delete();
            }
        }
    }

    public static Integer parseNullableInt(String value) {
        // Null passes through as null; other non-numeric text throws NumberFormatException.
        return value == null ? null : Integer.parseInt(value);
    }

    /**
     * 获取文件存放目录
     */
    public static File getHotfixDir(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Yields <dataDir>/hotfix_server, or null when the context has no ApplicationInfo.
        return info == null ? null : new File(info.dataDir, "hotfix_server");
    }

    /**
     * 获取补丁文件存放目录
     */
    public static File getTinkerDir(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info == null ? null : new File(info.dataDir, "tinker");
    }

    /**
     * 获取补丁文件
     */
    public static File getHotfixFile(Context context, String fileName) {
        return new File(getHotfixDir(context), fileName);
    }
}

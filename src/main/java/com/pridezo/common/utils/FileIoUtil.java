/*
 * Small stream helpers: write a string as bytes and flush at once, read a whole file into a string
 * that falls back to empty text on any error, and close an output stream while logging instead of
 * throwing.
 */
package com.pridezo.common.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileIoUtil {


    /** 写字符串 */
    public static void writeString(OutputStream out, String value) throws IOException{
        // getBytes uses the platform default charset, and readFileToString decodes with that same
        // default.
        out.write(value.getBytes());
        out.flush();
    }

    /** 读取文件内容到字符串 */
    public static String readFileToString(File file) {
        // Stays empty if opening or reading throws, because the catch below swallows every
        // exception.
        String result = "";
        try {
            FileInputStream fin = new FileInputStream(file);
            try {
                // Allocates the size reported by available() and reads once into that buffer; an
                // empty file yields an empty string.
                int length = fin.available();
                byte[] buffer = new byte[length];
                fin.read(buffer);
                result = new String(buffer);
            }
            finally {
                fin.close();
            }
        } catch(Exception e) {
        }
        return result;
    }

    /** 安静的关闭流 */
    public static boolean closeQuietly(OutputStream out) {
        try {
            out.close();
            return true;
        } catch(IOException e) {
            AppLogger.logErrorWithThread(Log.getStackTraceString(e));
        }catch(Exception e) {
            AppLogger.logErrorWithThread(Log.getStackTraceString(e));
        }
        // Reached only after close threw, and the stack trace has already been logged.
        return false;
    }

}

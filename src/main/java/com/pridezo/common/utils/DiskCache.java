/*
 * Stores strings and bitmaps as files in a DiskCache folder under the app's cache directory, each
 * file named after its key's hash code. Access goes through one lazily built, synchronized
 * singleton. put writes or overwrites the key's file, and get or getBitmap return null when that
 * file does not exist. Write errors are logged and swallowed, and streams are always closed.
 */
package com.pridezo.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A key-value cache of strings and bitmaps, one file per key in the app's cache directory. The
 * file name is the key's hash code, so any text (paths included) can serve as a key.
 */
public class DiskCache {

    private static DiskCache instance;

    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    /** Null when the cache directory cannot be created. */
    public static synchronized DiskCache getInstance(Context context) {
        if (instance == null) {
            File dir = new File(context.getCacheDir(), "DiskCache");
            if (!dir.exists() && !dir.mkdirs()) {
                // instance stays null in this case, so the next call tries to create the directory
                // again.
                return null;
            }
            instance = new DiskCache(dir);
        }
        return instance;
    }

    /** The file for the key; it exists only once something was put under the key. */
    public File getFile(String key) {
        // For example, the key "a" maps to a file named "97"; a negative hash code keeps its minus
        // sign in the name.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(getFile(key));
            // A null value is stored as empty text, so get then returns "" rather than null.
            FileIoUtil.writeString(out, value == null ? "" : value);
        } catch (IOException e) {
            AppLogger.logErrorWithThread(e.toString());
        } finally {
            close(out);
        }
    }

    /** Null when nothing is stored under the key. */
    public String get(String key) {
        File file = getFile(key);
        return file.exists() ? FileIoUtil.readFileToString(file) : null;
    }

    /** Photos are kept as JPEG, images with transparency as PNG. */
    public void put(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(getFile(key));
            // PNG ignores the quality of 90, which applies only to JPEG.
            bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            AppLogger.logErrorWithThread(e.toString());
        } finally {
            close(out);
        }
    }

    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }

    /** Null when nothing is stored under the key. */
    public Bitmap getBitmap(String key) {
        File file = getFile(key);
        // decodeFile returns null when the file cannot be decoded.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    private static void close(OutputStream out) {
        if (out != null) {
            FileIoUtil.closeQuietly(out);
        }
    }
}

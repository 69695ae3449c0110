/*
 * Wraps files as OkHttp request bodies for upload: either as multipart parts all named file, or as
 * a map of bodies keyed like the caller's map. It also records one key per file.
 */
package com.pridezo.common.selectphoto;

import com.pridezo.common.utils.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PhotoUploadHelper {
    private List<String> fileKeys = new ArrayList<>();

    public static MultipartBody.Part toMultipartPart(String paramName, File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The sent filename is the file's name with .jpg appended, e.g. abc becomes abc.jpg.
        MultipartBody.Part part = MultipartBody.Part.createFormData(paramName, file.getName() + ".jpg", requestFile);
        return part;
    }

    public static List<MultipartBody.Part> toMultipartParts(Map<String, File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files == null || files.isEmpty()) {
            return parts;
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            // Map keys are ignored here: every part uses the field name file, and a null or empty
            // map yields an empty list.
            MultipartBody.Part part = toMultipartPart("file", entry.getValue());
            parts.add(part);
        }

        return parts;
    }

    public Map<String, RequestBody> buildRequestBodies(Map<String, File> files) {
        Map<String, RequestBody> requestBodies = new HashMap<>();
        fileKeys.clear();
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                AppLogger.logInfo("file.path:" + file.getPath() + ",file.name:" + file.getName());
                RequestBody fileBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Adds one entry per file in map iteration order: the current milliseconds
                // followed by the MD5 hex, or by the text null when hashing fails. The list is
                // cleared at the start of each call.
                fileKeys.add(System.currentTimeMillis() + Md5Util.computeMd5(file));
                requestBodies.put(entry.getKey(), fileBody);
            }
        }

        return requestBodies;
    }

    public List<String> getFileKeys() {
        return fileKeys;
    }
}

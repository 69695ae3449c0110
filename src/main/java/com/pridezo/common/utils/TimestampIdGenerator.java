/*
 * Produces an ID made of the local time as yyyyMMddHHmmss followed by the MD5 of that timestamp
 * joined with a fixed key string. Two calls within the same second return the same ID.
 */
package com.pridezo.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 基于时间戳和认证码生成流水ID或请求ID
 * <p>
 * 格式：当前时间(yyyyMMddHHmmss) + md5(当前时间 + key)
 */
public class TimestampIdGenerator {

    public static String generateTimestampId() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = format.format(calendar.getTime());
        // The result is 14 digits followed by the Md5Utils output for the timestamp with the key
        // appended.
        String requestId = timestamp + Md5Utils.md5(timestamp + "YOUR_REQUEST_ID_KEY");
        return requestId;
    }

}

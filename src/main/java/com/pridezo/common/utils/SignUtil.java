/*
 * Builds a request signature from its arguments. It reorders the arguments by a fixed selection
 * rule and joins them, pads a string of 32 characters or fewer with generated uppercase letters,
 * and returns the MD5 from Md5Utils.md5.
 */
package com.pridezo.common.utils;

import android.text.TextUtils;

/**
 * 签名工具
 */
public class SignUtil {

    private static String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * 生成请求参数签名
     */
    public static String generateSign(String... args) {
        // With no arguments, the method returns "" without hashing.
        if(args == null || args.length == 0 )
            return "";

        StringBuilder sb = new StringBuilder();
        if(args.length == 1){
            // A single argument is appended as it is, without nullToEmpty.
            sb.append(args[0]);
        }else {
            int count = args.length;
            boolean[] mask = new boolean[count];
            while (count > 0) {
                // Each round takes the (count/2+1)-th argument not yet used, counting from the
                // start. With a, b, c: count 3 gives M 2 and picks b; count 2 gives M 2 among a
                // and c and picks c; count 1 picks a. The result is "bca".
                int M = count / 2 + 1;
                int j = 0;
                for (int i = 0; i < M; j++) {
                    if (!mask[j])
                        i++;
                }
                mask[--j] = true;
                // Null or empty arguments add nothing to the string.
                sb.append(nullToEmpty(args[j]));
                count--;
            }
        }

        AppLogger.logDebug(sb.toString());

        // 长度不足时补足大写字母
        int i = 1;
        // Pads until the length is 33. With 3 arguments, i = 1 gives (4*1+1)%26+65 = 70, 'F', and
        // i = 2 gives 74, 'J'.
        while(sb.length() <= 32){
            sb.append((char) (((args.length + 1) * i + 1) % 26 + 65));
            i++;
        }

        AppLogger.logDebug("***" + sb.toString());

        return Md5Utils.md5(sb.toString());
    }

}

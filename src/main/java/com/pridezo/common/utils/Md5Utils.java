/*
 * Hashes a string with MD5 and returns the digest as uppercase hexadecimal. md5 encodes the text
 * as UTF-8, while md5WithCharset lets the caller choose the charset.
 */
package com.pridezo.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(String msg) {
        return md5WithCharset(msg, "utf-8");
    }

    public static String md5WithCharset(String msg,String charset) {
        final MessageDigest digest;

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // An unavailable MD5 algorithm throws IllegalArgumentException, while an unsupported
            // charset name returns null.
            throw new IllegalArgumentException("no md5 support");
        }

        try {
            digest.update(msg.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        byte[] digested = digest.digest();
        String hex = toHex(digested);

        return hex;
    }

    public static String toHex(byte[] digest) {

        // Sized at two hex characters per byte, so an MD5 digest gives 32 characters.
        StringBuffer hexBuf = new StringBuffer(digest.length * 2);

        for (int i = 0; i < digest.length; i++) {

            // Masking with 0xFF turns negative bytes into 0 to 255, so -1 becomes ff. Values below
            // 16 need a leading zero: 0x0A gives "0a", not "a".
            if ((digest[i] & 0xFF) < 0x10)
                hexBuf.append("0");

            hexBuf.append(Long.toString(digest[i] & 0xFF, 16));
        }

        String result = hexBuf.toString();

        // Uppercased, so 0x0A ends up as "0A".
        return result.toUpperCase();
    }
}

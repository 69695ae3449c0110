/*
 * Hashes a whole file with MD5 and returns the digest as a 32-character lowercase hex string, or
 * null if opening, mapping or hashing fails.
 */
package com.pridezo.common.selectphoto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Util {

    public static String computeMd5(File file) {
        FileInputStream in = null;
        String hash;
        try {
            in = new FileInputStream(file);

            // The file is memory-mapped read-only as one region of its full length, so the digest
            // reads it without an explicit buffer loop.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            // Signum 1 keeps the digest positive, so the hex form has no minus sign.
            BigInteger bi = new BigInteger(1, md5.digest());
            // Hex padded with leading zeros to the full
            // 32 characters.
            hash = String.format("%032x", bi);
            return hash;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}

/*
 * Turns text into gzip-compressed bytes in memory.
 */
package com.pridezo.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class ByteUtils {

    /** Gzip-compresses the UTF-8 bytes of the text. */
    public static byte[] toBytes(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(text.getBytes("UTF-8"));
        // Closing writes the gzip trailer, so the bytes are complete only after this call; even
        // empty text still yields a header and a trailer.
        gzip.close();
        return out.toByteArray();
    }
}

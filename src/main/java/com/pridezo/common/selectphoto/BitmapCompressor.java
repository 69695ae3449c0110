/*
 * Downsamples an image file to roughly the requested size, then squeezes it into a JPEG of at most
 * about 100 KB. A bounds-only decode picks a sample factor and a full decode applies it. The
 * bitmap is then re-encoded at falling quality, and those bytes are decoded again into the
 * returned Bitmap.
 */
package com.pridezo.common.selectphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pridezo.common.utils.FileIoUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapCompressor {

    /**
     * Re-decodes the JPEG bytes at full scale, so the result keeps the size produced by the
     * inSampleSize applied in decodeSampled.
     */
    private static Bitmap decodeWithOptions(Bitmap bitmap, int desiredMaxSize,
                                            BitmapFactory.Options options) {
        byte[] bitmapData = compressToSizeKb(bitmap, desiredMaxSize);
        InputStream stream = new ByteArrayInputStream(bitmapData);
        options.inSampleSize = 1;
        return BitmapFactory.decodeStream(stream, null, options);
    }

    /**
     * * compress. call again&again if necessary
     * */
    private static byte[] compressToSizeKb(Bitmap bitmap, int desiredMaxSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // first pass at quality 80
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

        // The loop starts at quality 100 and drops by 10 per pass. Size is compared in whole
        // kilobytes, so with a 100 KB limit any output up to 103,423 bytes (103,423 / 1024 = 100)
        // ends it.
        int quality = 100;
        while (out.toByteArray().length / 1024 > desiredMaxSize) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        }

        byte[] bitmapData = out.toByteArray();
        FileIoUtil.closeQuietly(out);
        return bitmapData;
    }

    public static Bitmap decodeSampled(String pathName, float reqWidth, float reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        int inSampleSize = 1;

        // The factor divides the longer side by the matching requested side. For example, a
        // 4000x3000 photo with 1024x768 requested gives 4000 / 1024 = 3 after truncation, and
        // BitmapFactory may round that down to a power of two.
        if (options.outWidth > options.outHeight && options.outWidth > reqWidth) {
            inSampleSize = (int) (options.outWidth / reqWidth);
        } else if (options.outWidth < options.outHeight && options.outHeight > reqHeight) {
            inSampleSize = (int) (options.outHeight / reqHeight);
        } else if (options.outWidth == options.outHeight && options.outWidth > reqWidth && reqWidth > reqHeight) {
            inSampleSize = (int) (options.outWidth / reqHeight);
        } else if (options.outWidth == options.outHeight && options.outHeight > reqHeight && reqWidth <= reqHeight) {
            inSampleSize = (int) (options.outHeight / reqWidth);
        } else {
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        if (bitmap == null) {
            return null;
        }

        return decodeWithOptions(bitmap, 100, options);
    }
}

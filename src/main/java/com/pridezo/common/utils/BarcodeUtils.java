/*
 * Renders text as a QR code or a Code 128 barcode in ARGB bitmaps. ZXing builds a bit matrix, and
 * each set module becomes a black pixel and each clear one a white pixel. A QR code can carry a
 * logo, which overlayCenterImage scales to one eighth of the code's width and paints over the
 * centre. Encoding errors are printed, and the caller gets null instead of an exception.
 */
package com.pridezo.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 生成二维码和条形码
 */
public class BarcodeUtils {

    /**
     * Returns null for a null or empty string, or when ZXing throws WriterException. Error
     * correction level H lets a reader recover the modules hidden under the logo, and a margin of
     * one module keeps the quiet zone narrow.
     */
    public static Bitmap createQrCode(String str, int width, int height, Bitmap logo) {
        try {
            if (str != null && !"".equals(str) && str.length() >= 1) {
                Map hints = new HashMap();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hints.put(EncodeHintType.MARGIN, Integer.valueOf(1));
                QRCodeWriter qe = new QRCodeWriter();
                BitMatrix matrix = qe.encode(str, BarcodeFormat.QR_CODE, width, height, hints);
                // Pixels are stored row by row, so module (x, y) goes to index y * width + x; with
                // a width of 300, point (5, 2) lands at 605.
                int[] pixels = new int[width * height];

                for (int y = 0; y < height; ++y) {
                    for (int x = 0; x < width; ++x) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = Color.BLACK;
                        } else {
                            pixels[y * width + x] = Color.WHITE;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                if (logo != null) {
                    // The overlay can return null when drawing fails, so null can come back even
                    // after a successful encode.
                    bitmap = overlayCenterImage(bitmap, logo);
                }

                return bitmap;
            } else {
                return null;
            }
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns srcBm unchanged when addBm is null or has a zero side. Returns null when srcBm is
     * null, has a zero side, or when drawing throws. Otherwise it returns a new bitmap with addBm
     * drawn on top.
     */
    private static Bitmap overlayCenterImage(Bitmap srcBm, Bitmap addBm) {
        Bitmap rs = null;
        if (srcBm != null) {
            if (addBm == null) {
                rs = srcBm;
            } else {
                int srcBmWidth = srcBm.getWidth();
                int srcBmHeight = srcBm.getHeight();
                int addBmWidth = addBm.getWidth();
                int addBmHeight = addBm.getHeight();
                if (srcBmWidth != 0 && srcBmHeight != 0) {
                    if (addBmWidth != 0 && addBmHeight != 0) {
                        // This factor makes the logo one eighth as wide as the source and keeps
                        // its aspect ratio: a 400 px code with a 100 px logo gives 400 / 8 / 100 =
                        // 0.5, so the logo is 50 px wide.
                        float scale = (float) srcBmWidth * 1.0F / 8.0F / (float) addBmWidth;
                        rs = Bitmap.createBitmap(srcBmWidth, srcBmHeight, Bitmap.Config.ARGB_8888);

                        try {
                            Canvas cv = new Canvas(rs);
                            cv.drawBitmap(srcBm, 0.0F, 0.0F, null);
                            // Scaling about the centre, then drawing at the unscaled centred
                            // position, keeps the logo centred: with the numbers above it is drawn
                            // at 150..250 and lands at 175..225.
                            cv.scale(scale, scale, srcBmWidth / 2, srcBmHeight / 2);
                            cv.drawBitmap(addBm, (srcBmWidth - addBmWidth) / 2, (srcBmHeight - addBmHeight) / 2, null);
                            cv.save(Canvas.ALL_SAVE_FLAG);
                            cv.restore();
                        } catch (Exception e) {
                            e.getStackTrace();
                            rs = null;
                        }

                        return rs;
                    } else {
                        rs = srcBm;
                        return rs;
                    }
                }
            }
        }
        return rs;
    }

    /**
     * Null or smaller sizes are raised to 200 by 50. Any exception, including one from null or
     * unencodable contents, is printed and null is returned.
     */
    public static Bitmap createBarcode(String contents, Integer desiredWidth, Integer desiredHeight) {
        if (desiredWidth == null || desiredWidth < 200) {
            desiredWidth = 200;
        }
        if (desiredHeight == null || desiredHeight < 50) {
            desiredHeight = 50;
        }
        Bitmap bitmap = null;
        try {
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix matrix = multiFormatWriter.encode(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight, hints);

            bitmap = matrixToBitmap(matrix);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * The bitmap takes the matrix's own size, which can differ from the size requested.
     */
    private static Bitmap matrixToBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; ++y) {
            int offset = y * width;

            for (int x = 0; x < width; ++x) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        return createBitmapFromPixels(width, height, pixels);
    }

    private static Bitmap createBitmapFromPixels(int width, int height, int[] pixels) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

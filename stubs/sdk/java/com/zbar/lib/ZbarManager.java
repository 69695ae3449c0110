// Stand-in for the ZBar decoder, which no registry serves: hands each frame on to ZXing, which decodes for real.
package com.zbar.lib;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ZbarManager {

    /**
     * Decodes the luminance plane of a YUV frame of width x height, or only its crop rectangle
     * (x, y, cwidth, cheight) when isCrop is set. Returns the code's text, or null when none is found.
     */
    public String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cwidth, int cheight) {
        PlanarYUVLuminanceSource source = isCrop
                ? new PlanarYUVLuminanceSource(data, width, height, x, y, cwidth, cheight, false)
                : new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}

package com.pridezo.ebiz.zbar.source;

/**
 * Source of greyscale luminance values of an image, read one row at a time.
 */
public abstract class LuminanceSource {

    private final int width;
    private final int height;

    protected LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Fetches one row of luminance data.
     */
    public abstract byte[] getRow(int y, byte[] row);

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * @return human-readable representation of the image data
     */
    @Override
    public final String toString() {
        // getRow may return a different array, so row is reassigned on each pass.
        byte[] row = new byte[width];
        // One char per pixel plus a newline per row. For example, a 4x3 image needs 15 chars.
        StringBuilder result = new StringBuilder(height * (width + 1));
        for (int y = 0; y < height; y++) {
            row = getRow(y, row);
            for (int x = 0; x < width; x++) {
                // Masked to 0..255. Four bands of 64 map the darkest values to '#' and the
                // brightest to a space.
                int luminance = row[x] & 0xFF;
                char c;
                if (luminance < 0x40) {
                    c = '#';
                } else if (luminance < 0x80) {
                    c = '+';
                } else if (luminance < 0xC0) {
                    c = '.';
                } else {
                    c = ' ';
                }
                result.append(c);
            }
            result.append('\n');
        }
        return result.toString();
    }

}

/*
 * Exposes a rectangle of a row-major greyscale byte buffer as a luminance source without copying
 * pixels. Rows are read by offset into the shared buffer, and a half-size ARGB thumbnail samples
 * every second pixel of every second row. With reverseHorizontal set, the constructor mirrors each
 * crop row in place, which changes the caller's array.
 */
package com.pridezo.ebiz.zbar.source;

/**
 * This class can cropped by specify the area.
 * And can generate thumbnail. 
 * 
 * This class implements a Y800 bitmap.
 */
public final class CroppedLuminanceSource extends LuminanceSource {
	private final byte[] matrix;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	public CroppedLuminanceSource(byte[] matrix, int dataWidth, int dataHeight, 
								int left, int top, int newWidth, int newHeight, boolean reverseHorizontal) {
		super(newWidth, newHeight);

		// Example: with dataWidth 640, left 600 and newWidth 50, the right edge reaches 650, so
		// the constructor throws.
		if (left + newWidth > dataWidth || top + newHeight > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}

		this.matrix = matrix;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
		// This comes after the fields are set because reverseRows reads left, top and dataWidth.
		if (reverseHorizontal) {
			reverseRows(newWidth, newHeight);
		}
	}

	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// A caller's buffer that is big enough is reused; otherwise a new one is allocated.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// Example: with top 10, dataWidth 640, left 20 and y 2, the offset is 12*640+20 = 7700.
		int offset = (y + top) * dataWidth + left;
		System.arraycopy(matrix, offset, row, 0, width);
		return row;
	}

	public int[] getThumbnailPixels() {
		// Odd sizes round down, so a width of 5 gives 2.
		int width = getWidth() / 2;
		int height = getHeight() / 2;
		int[] pixels = new int[width * height];
		byte[] matrix = this.matrix;
		int inputOffset = top * dataWidth + left;

		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			for (int x = 0; x < width; x++) {
				int grey = matrix[inputOffset + x * 2] & 0xff;
				// The grey value is copied into red, green and blue with full alpha. For example,
				// 0x80 gives 0xFF808080.
				pixels[outputOffset + x] = (0xff << 24) | (grey * 0x00010101);
			}
			inputOffset += dataWidth * 2;
		}
		return pixels;
	}

	public int getThumbnailWidth() {
		return getWidth() / 2;
	}

	public int getThumbnailHeight() {
		return getHeight() / 2;
	}

	/**
	 * Reverse every row in this image buffer.
	 */
	private void reverseRows(int width, int height) {
		byte[] matrix = this.matrix;
		int rowStart = left + top * dataWidth;

		for (int y = 0; y < height; y++) {
			// Example: for width 5, positions 0↔4 and 1↔3 swap, and the middle pixel stays put.
			int middle = rowStart + width / 2;
			int end = rowStart + width - 1;

			for (int x = rowStart; x < middle; x++, end--) {
				byte temp = matrix[x];
				matrix[x] = matrix[end];
				matrix[end] = temp;
			}

			rowStart += dataWidth;
		}
	}

}

/*
 * Copies a rectangle of the Y plane into an ARGB int array, mirrored left to right when asked. The
 * crop must lie inside the frame, because left, top, width and height are used exactly as given.
 */
package com.pridezo.ebiz.zbar.image;

/**
 * A crop of a camera frame's luminance (Y) plane, rendered as grey ARGB pixels.
 */
public final class YuvFrameSource {

	private final byte[] yuvData;
	private final int dataWidth;
	private final int left;
	private final int top;
	private final int width;
	private final int height;
	private final boolean reverseHorizontal;

	public YuvFrameSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
						  int width, int height, boolean reverseHorizontal) {
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.reverseHorizontal = reverseHorizontal;
	}

	/**
	 * One opaque grey pixel per luminance byte of the crop, row by row (width * height values).
	 */
	public int[] renderGreyscalePixels() {
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Start of this crop row in the Y plane, which holds dataWidth bytes per row.
			int inputOffset = (top + y) * dataWidth + left;
			for (int x = 0; x < width; x++) {
				int grey = yuvData[inputOffset + (reverseHorizontal ? width - 1 - x : x)] & 0xff;
				// Repeats the byte into red, green and blue with full alpha, so a grey of 0x80
				// gives 0xff808080.
				pixels[y * width + x] = 0xff000000 | (grey * 0x00010101);
			}
		}
		return pixels;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}

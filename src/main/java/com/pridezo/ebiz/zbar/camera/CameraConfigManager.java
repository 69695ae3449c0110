/*
 * Measures the screen, picks the closest supported preview size and later writes it to the camera.
 * initialize must run before setParameters or getCameraResolution, because both read
 * cameraResolution.
 */
package com.pridezo.ebiz.zbar.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

/**
 * Picks the camera preview size for the screen and applies it. The camera delivers landscape
 * frames; the preview is shown turned by 90 degrees, as the decoder expects.
 */
final class CameraConfigManager {

	private final Context context;
	private Point cameraResolution;

	CameraConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * Chooses the supported preview size closest to the screen taken in landscape.
	 */
	void initialize(Camera camera) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenLong = Math.max(metrics.widthPixels, metrics.heightPixels);
		int screenShort = Math.min(metrics.widthPixels, metrics.heightPixels);
		Camera.Size best = null;
		int bestDiff = Integer.MAX_VALUE;
		for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
			// Scores each size in landscape terms: a 1080x1920 screen gives long 1920 and short
			// 1080, so 1920x1080 scores 0 and 1280x720 scores 640 + 360 = 1000.
			int diff = Math.abs(size.width - screenLong) + Math.abs(size.height - screenShort);
			// The strict less-than keeps the first listed size when two scores tie.
			if (diff < bestDiff) {
				best = size;
				bestDiff = diff;
			}
		}
		cameraResolution = new Point(best.width, best.height);
	}

	void setParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
		// Turns only the shown preview; frames still arrive in the landscape size chosen above.
		camera.setDisplayOrientation(90);
	}

	Point getCameraResolution() {
		return cameraResolution;
	}
}

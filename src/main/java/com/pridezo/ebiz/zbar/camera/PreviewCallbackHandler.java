/*
 * Takes a preview frame from the camera and posts it once to the handler set by setHandler. The
 * handler is then dropped, so each frame delivery needs a new setHandler call.
 */
package com.pridezo.ebiz.zbar.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame to the handler set by setHandler, with the frame's width in arg1 and
 * its height in arg2.
 */
final class PreviewCallbackHandler implements Camera.PreviewCallback {

	private final CameraConfigManager configManager;
	private final boolean useOneShotPreviewCallback;
	private Handler previewHandler;
	private int previewMessage;

	PreviewCallbackHandler(CameraConfigManager configManager, boolean useOneShotPreviewCallback) {
		this.configManager = configManager;
		this.useOneShotPreviewCallback = useOneShotPreviewCallback;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The width and height sent come from the configured preview size, not from the frame
		// data.
		Point cameraResolution = configManager.getCameraResolution();
		if (!useOneShotPreviewCallback) {
			// When a repeating callback was registered, it is cleared here so that only this frame
			// is taken.
			camera.setPreviewCallback(null);
		}
		if (previewHandler != null) {
			previewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
			previewHandler = null;
		}
	}
}

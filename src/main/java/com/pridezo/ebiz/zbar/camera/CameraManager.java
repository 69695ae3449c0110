package com.pridezo.ebiz.zbar.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * This object wraps the Camera service object.
 */
public final class CameraManager {

	static final int sdkVersion;

	static {
		int sdkInt;
		try {
			sdkInt = Build.VERSION.SDK_INT;
		} catch (NumberFormatException nfe) {
			// Just to be safe
			sdkInt = 10000;
		}
		sdkVersion = sdkInt;
	}

	private final CameraConfigManager configManager;
	private final PreviewCallbackHandler previewHandler;
	private final AutoFocusCallbackHandler autoFocusHandler;
	private Camera camera;
	/**
	 * Shared singleton. getInstance returns null until init has run, and later init calls keep the
	 * first context.
	 */
	private static CameraManager instance;
	private boolean initialized;
	private boolean previewing;
	private final boolean useOneShotPreview;

	public static void init(Context context) {
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	public static CameraManager getInstance() {
		return instance;
	}

	private CameraManager(Context context) {
		this.configManager = new CameraConfigManager(context);
		// CUPCAKE is API 3, so one-shot preview callbacks are used on every later release.
		useOneShotPreview = sdkVersion > Build.VERSION_CODES.CUPCAKE;
		previewHandler = new PreviewCallbackHandler(configManager, useOneShotPreview);
		autoFocusHandler = new AutoFocusCallbackHandler();
	}

	/**
	 * Opens the camera driver and initializes the hardware parameters.
	 * 
	 * @param holder
	 *            The surface object which the camera will draw preview frames into.
	 * @throws IOException
	 *             Indicates the camera driver failed to open.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// Does nothing while a camera is already open.
		if (camera == null) {
			camera = Camera.open();
			// Camera.open returns null when the device has no back-facing camera.
			if (camera == null) {
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);

			// initialize runs once per manager, while parameters are applied to each newly opened
			// Camera.
			if (!initialized) {
				initialized = true;
				configManager.initialize(camera);
			}
			configManager.setParameters(camera);
			CameraDriverHooks.onDriverOpened();
		}
	}

	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}

	/**
	 * Closes the camera driver if still in use.
	 */
	public void closeDriver() {
		if (camera != null) {
			// The hook runs while the camera is still open.
			CameraDriverHooks.onDriverClosing();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Tells the camera to start drawing preview frames.
	 */
	public void startPreview() {
		if (camera != null && !previewing) {
			// A startPreview failure is only logged and leaves previewing false, so a later call
			// tries again.
			try {
				camera.startPreview();
				previewing = true;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tells the camera to stop drawing preview frames.
	 */
	public void stopPreview() {
		if (camera != null && previewing) {
			// In continuous mode the callback is removed before stopping, so no frame arrives
			// after stop. One-shot callbacks need no removal.
			if (!useOneShotPreview) {
				camera.setPreviewCallback(null);
			}
			camera.stopPreview();
			// Clearing both targets means any pending preview or focus callback delivers nothing.
			previewHandler.setHandler(null, 0);
			autoFocusHandler.configure(null, 0);
			previewing = false;
		}
	}

	/**
	 * Preview frames will be passed to the handler supplied.
	 * 
	 * @param handler
	 *            The handler to send the message to.
	 * @param message
	 *            The what field of the message to be sent.
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler.setHandler(handler, message);
			// A one-shot callback fires once, so this must be called again for every frame wanted.
			if (useOneShotPreview) {
				camera.setOneShotPreviewCallback(previewHandler);
			} else {
				camera.setPreviewCallback(previewHandler);
			}
		}
	}

	/**
	 * Asks the camera hardware to perform an autofocus.
	 * 
	 * @param handler
	 *            The Handler to notify when the autofocus completes.
	 * @param message
	 *            The message to deliver.
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			// The target is set before autoFocus so the callback can find it.
			autoFocusHandler.configure(handler, message);
			camera.autoFocus(autoFocusHandler);
		}
	}

}

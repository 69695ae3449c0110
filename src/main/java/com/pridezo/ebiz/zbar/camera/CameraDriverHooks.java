/*
 * Two empty static hooks, one for just after the driver opens and one for just before it closes;
 * both do nothing.
 */
package com.pridezo.ebiz.zbar.camera;

/**
 * Points where the camera driver has just opened or is about to close. The scanner keeps no
 * torch or other device state tied to the driver, so there is nothing to switch here.
 */
final class CameraDriverHooks {

	static void onDriverOpened() {
	}

	static void onDriverClosing() {
	}
}

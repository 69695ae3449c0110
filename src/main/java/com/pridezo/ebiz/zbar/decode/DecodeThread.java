/*
 * Runs a looper thread that owns the DecodeHandler; the latch makes getHandler block until run has
 * created that handler. If the waiting thread is interrupted first, getHandler may return null.
 */
package com.pridezo.ebiz.zbar.decode;

import android.os.Handler;
import android.os.Looper;

import com.pridezo.ebiz.ui.pay.CaptureActivity;

import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

	CaptureActivity activity;
	private Handler handler;
	private final CountDownLatch latch;

	DecodeThread(CaptureActivity activity) {
		this.activity = activity;
		latch = new CountDownLatch(1);
	}

	public Handler getHandler() {
		try {
			latch.await();
		} catch (InterruptedException ie) {
			// return the handler as it currently is
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity);
		latch.countDown();
		Looper.loop();
	}

}

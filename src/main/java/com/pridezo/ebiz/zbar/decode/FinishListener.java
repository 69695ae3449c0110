/*
 * Finishes the given activity on a dialog button click, on dialog cancel, or when run directly, so
 * one instance can serve as any of the three callbacks.
 */
package com.pridezo.ebiz.zbar.decode;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishListener implements DialogInterface.OnClickListener,DialogInterface.OnCancelListener, Runnable {
	
	private final Activity activity;
	
	public FinishListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		run();
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		run();
	}

	@Override
	public void run() {
		activity.finish();
	}
}

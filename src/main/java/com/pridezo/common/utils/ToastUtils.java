/*
 * Shows toasts through one static currentToast, so each new toast cancels the one before it
 * instead of queueing behind it. The standard methods build text toasts on the application
 * context. showCustomToast inflates layout_big_toast and places it with the given gravity.
 * cancelToast can also be called on its own to hide whatever toast is current.
 */
package com.pridezo.common.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.ui.R;

public class ToastUtils {
	
	/**
	 * Shared by all the methods; it holds the toast shown last so the next call can cancel it.
	 */
	private static Toast currentToast = null;
	
	public static void showToast(final Context context, int resId) {

		cancelToast();
		// Uses the application context, so a toast that outlives the calling activity does not
		// hold on to it.
		currentToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
		currentToast.setText(resId);
		currentToast.show();

	}

	public static void showToastText(final Context context, String text) {

		cancelToast();
		currentToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		currentToast.setText(text);
		currentToast.show();

	}

	public static void showToastResWithDuration(final Context context, @StringRes int resId, int duration) {

		cancelToast();
		// duration is normally Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
		currentToast = Toast.makeText(context.getApplicationContext(), resId, duration);
		currentToast.setText(resId);
		currentToast.show();
	}

	public static void showToastWithDuration(final Context context, String text, int duration) {

		cancelToast();
		currentToast = Toast.makeText(context.getApplicationContext(), text, duration);
		currentToast.setText(text);
		currentToast.show();
	}
	
	/**
	 * 中间位置显示的Toast
	 */
	public static void showCenterToast(Context context, String msg){
		showCustomToast(context, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
	}
	
	public static void showCustomToast(Context context, int gravity, String message, int toastTime) {
        cancelToast();
        Toast toastStart = new Toast(context.getApplicationContext());
        currentToast = toastStart;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflates with the caller's context and a null parent, so the layout root's layout
        // parameters are not applied.
        View view = layoutInflater.inflate(R.layout.layout_big_toast, null);
        toastStart.setView(view);
        toastStart.setGravity(gravity, 0, 0);
        toastStart.setDuration(toastTime);
        // The layout must contain textView_toast; otherwise findViewById returns null and setText
        // throws.
        TextView txt = (TextView) toastStart.getView().findViewById(R.id.textView_toast);
        txt.setText(message);
        toastStart.show();
    }

	/**取消当前显示的Toast*/
	public static void cancelToast() {
		 if (currentToast != null) {
			 currentToast.cancel();
		 } 
	 }
}

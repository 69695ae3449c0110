/*
 * Sends app log output through the Logger library and Tinker's log calls through android.util.Log.
 * The static methods print only while debugEnabled is true, and they skip null or empty messages.
 * debugEnabled starts from AppConfig.isDebug and is public, so it can be switched at runtime.
 * logWithLevel changes the global Logger settings that the later static calls use. The instance
 * methods implement Tinker's logger interface: they filter by tinkerLogLevel and always log under
 * the tag "Tinker", whatever tag is passed in.
 */
package com.pridezo.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.tinker.lib.util.TinkerLog;

/**
 * 日志打印
 *
 */

public class AppLogger implements TinkerLog.TinkerLogImp {
	/**
	 * debug模式开关
	 */
	public static boolean debugEnabled = AppConfig.isDebug;
	/**
	 * Threshold for the Tinker methods: v prints at 0, d up to 1, i up to 2, w up to 3 and e up to
	 * 4, so at 0 every level prints.
	 */
	private static int tinkerLogLevel = 0;

	public static void logWithLevel(String msg, LogLevel level, int methodCount){
		if(debugEnabled){
			// Passes the level, hides thread info and sets how many stack method lines are shown;
			// it has no effect while debug is off.
			Logger.init(msg).logLevel(level).hideThreadInfo().methodCount(methodCount);
		}
	}
	
	public static void logDebug(String msg) {
		if (debugEnabled && !TextUtils.isEmpty(msg)) {
			Logger.d(msg, new Object[0]);
		}
	}
	
	public static void logInfo(String msg) {
		if (debugEnabled && !TextUtils.isEmpty(msg)) {
			Logger.i(msg);
		}
	}
	
	public static void logWarning(String msg) {
		if (debugEnabled && !TextUtils.isEmpty(msg)) {
			Logger.w(msg);
		}
	}
	
	public static void logErrorWithThread(String message) {
		if (debugEnabled && !TextUtils.isEmpty(message)) {
			// Puts the calling thread's name on its own first line, for example "main\nload
			// failed".
			Logger.e(Thread.currentThread().getName() + "\n" + message);
		}
	}

	@Override
	public void v(String tag, String msg, Object... objects) {
		if (tinkerLogLevel <= 0) {
			// Formats only when objects is non-null. An empty varargs array is non-null, so msg
			// still passes through String.format, and a literal '%' in it must be written as "%%".
			Log.v("Tinker", objects != null ? String.format(msg, objects) : msg);
		}
	}

	@Override
	public void i(String tag, String msg, Object... objects) {
		if (tinkerLogLevel <= 2) {
			Log.i("Tinker", objects != null ? String.format(msg, objects) : msg);
		}
	}

	@Override
	public void w(String tag, String msg, Object... objects) {
		if (tinkerLogLevel <= 3) {
			Log.w("Tinker", objects != null ? String.format(msg, objects) : msg);
		}
	}

	@Override
	public void d(String tag, String msg, Object... objects) {
		if (tinkerLogLevel <= 1) {
			Log.d("Tinker", objects != null ? String.format(msg, objects) : msg);
		}
	}

	@Override
	public void e(String tag, String msg, Object... objects) {
		if (tinkerLogLevel <= 4) {
			Log.e("Tinker", objects != null ? String.format(msg, objects) : msg);
		}
	}

	@Override
	public void printErrStackTrace(String tag, Throwable tr, String format, Object... objects) {
		// This method is not filtered by tinkerLogLevel. With null objects the format is used as
		// it is, and a null message prints as an empty prefix before two spaces and the stack
		// trace.
		String message = objects == null ? format : String.format(format, objects);
		Log.e("Tinker", (message == null ? "" : message) + "  "
				+ Log.getStackTraceString(tr));
	}

}

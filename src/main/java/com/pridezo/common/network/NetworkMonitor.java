/*
 * Tracks connectivity in two ways: getNetworkType classifies the current connection on demand,
 * while an instance registers a broadcast receiver. That receiver turns connectivity changes into
 * Wi-Fi, mobile or disconnect callbacks on the listeners. The listener list is guarded by its own
 * lock, and notifications iterate a snapshot of it. register must be called before any callback
 * fires; the receiver ignores broadcasts until then.
 */
package com.pridezo.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {

	private Context context;

	private boolean registered;

	private List<NetworkListener> listeners;

	private ConnectivityReceiver receiver;

	/**
	 * Static, so it is shared by every instance, and each new instance resets it to false.
	 */
	private static boolean connected;

	private ConnectivityManager connectivityManager;

	public NetworkMonitor(Context context) {
		this.listeners = new ArrayList<NetworkListener>();
		this.context = context;
		connected = false;
		registered = false;
		this.receiver = new ConnectivityReceiver();
		// With a null context the manager stays null and register does nothing, so the receiver
		// never runs.
		if (context != null) {
			this.connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
	}

	/**
	 * 获取当前网络连接类型
	 *
	 * @param context 应用上下文
	 * @return 表示网络连接类型的字符串，可能的取值有：<br/>
	 *         "WIFI"(WIFI连接)<br/>
	 *         "2G"(2G连接，包括GPRS和EDGE)<br/>
	 *         "3G"(3G连接，包括W-CDMA)<br/>
	 *         "4G"(4G连接，LTE)<br/>
	 *         "5G"(5G连接)<br/>
	 *         "UNKNOWN"(无网络连接或未知的连接类型)
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return "UNKNOWN";
		}
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		if (activeNetwork == null || !activeNetwork.isAvailable()) {
			return "UNKNOWN";
		}

		// WiFi网络
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Wi-Fi is checked first, so a connected or connecting Wi-Fi wins even when mobile data is
		// also up.
		if (wifiInfo != null) {

			NetworkInfo.State state = wifiInfo.getState();

			if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
				return "WIFI";
			}
		}

		// 移动网络
		NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (networkInfo != null) {

			NetworkInfo.State state = networkInfo.getState();

			String strSubTypeName = networkInfo.getSubtypeName();

			if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {

				// The generation comes from the active network's subtype, while the state check
				// above uses the mobile network's info.
				switch (activeNetwork.getSubtype()) {

				// 2G网络
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return "2G";
				// 3G网络
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					return "3G";
				// 4G网络
				case TelephonyManager.NETWORK_TYPE_LTE:
					return "4G";

				/* Unknown */
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				// Unlisted subtypes fall back to the subtype name: "WCDMA", "TD-SCDMA" or
				// "CDMA2000" in any case gives "3G", and every other name gives "5G", also for
				// NETWORK_TYPE_UNKNOWN.
				default:
					if ("TD-SCDMA".equalsIgnoreCase(strSubTypeName) || "WCDMA".equalsIgnoreCase(strSubTypeName)
							|| "CDMA2000".equalsIgnoreCase(strSubTypeName)) {
						return "3G";
					} else {
						return "5G";
					}
				}
			}
		}

		// Reached when an active network exists but neither Wi-Fi nor mobile is connected or
		// connecting.
		return "UNKNOWN";
	}

	/**
	 * The registered flag makes repeated calls register the receiver only once.
	 */
	public synchronized void register() {
		if (!registered && this.context != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			this.context.registerReceiver(receiver, filter);
			registered = true;
		}
	}

	private class ConnectivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String intentAction = intent.getAction();
			// Broadcasts arriving before register sets the flag are ignored.
			if (intentAction.equals(ConnectivityManager.CONNECTIVITY_ACTION) && registered) {

				final NetworkInfo wifiInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				final State wifiState = wifiInfo == null ? null : wifiInfo.getState();

				final NetworkInfo mobileInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				final State mobileStata = mobileInfo == null ? null : mobileInfo.getState();

				// Three cases: Wi-Fi down with mobile connected gives a mobile callback, both down
				// gives a disconnect, and connected Wi-Fi gives a Wi-Fi callback. If either state
				// is null and Wi-Fi is not connected, no callback fires and connected keeps its
				// old value.
				if ((wifiState != null) && (mobileStata != null)
						&& (State.CONNECTED != wifiState)
						&& (State.CONNECTED == mobileStata)) {
					connected = true;
					notifyMobileConnected();
				} else if ((wifiState != null) && (mobileStata != null)
						&& (State.CONNECTED != wifiState)
						&& (State.CONNECTED != mobileStata)) {
					connected = false;
					notifyDisconnected();
				} else if (wifiState != null && State.CONNECTED == wifiState) {
					connected = true;
					notifyWifiConnected();
				}
			}
		}
	}

	public void notifyWifiConnected() {
		// Listeners are copied under the lock and called outside it, so a callback may add or
		// remove listeners without a ConcurrentModificationException and without holding the lock.
		NetworkListener[] array;
		synchronized (this.listeners) {
			array = new NetworkListener[listeners.size()];
			this.listeners.toArray(array);
		}
		for (NetworkListener listener : array) {
			listener.onWifiConnected();
		}
	}

	public void notifyMobileConnected() {
		NetworkListener[] array;
		synchronized (this.listeners) {
			array = new NetworkListener[listeners.size()];
			this.listeners.toArray(array);
		}
		for (NetworkListener listener : array) {
			listener.onMobileConnected();
		}
	}

	public void notifyDisconnected() {
		NetworkListener[] array;
		synchronized (this.listeners) {
			array = new NetworkListener[listeners.size()];
			this.listeners.toArray(array);
		}
		for (NetworkListener listener : array) {
			listener.onDisconnect();
		}
	}

	public void addListener(NetworkListener listener) {
		synchronized (this.listeners) {
			// Duplicates are skipped, so each listener gets at most one notification per event.
			if (!this.listeners.contains(listener)) {
				this.listeners.add(listener);
			}
		}
	}

	public void removeListener(NetworkListener listener) {
		synchronized (this.listeners) {
			if (this.listeners.contains(listener)) {
				this.listeners.remove(listener);
			}
		}
	}

	public interface NetworkListener {

		void onWifiConnected();

		void onMobileConnected();

		void onDisconnect();
	}
}

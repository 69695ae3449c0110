/*
 * Collects app, device and user values into public static fields that other code reads directly.
 * init fills them from the package manager, shared preferences, the network monitor and the
 * analytics channel, and ensureInit runs init only on its first call. Until then every filled
 * field is null, or 0 for lastUpdateTime, except the ones that have initialisers. Calling init
 * directly refreshes the values but leaves the initialized flag unset.
 */
package com.pridezo.constants;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pridezo.common.network.NetworkMonitor;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.tinker.app.AppContextHolder;
import com.umeng.analytics.AnalyticsConfig;

/**  
 * @Title: AppInfo.java
 * @Package com.pridezo.constants
*/
public final class AppInfo {

	//是否初始化
	private static boolean initialized;
	
	/**
	 * 初始化
	 */
	public static void init(){
		versionCode = String.valueOf(DensityUtils2.getVersionCode(AppContextHolder.context));
		versionName = DensityUtils2.getVersionName(AppContextHolder.context);
		phone = SharedPreferencesHelper.getInstance().getString("phone");
		cityId = getCityId();
		location = getLocation();
		imei = DensityUtils2.getImei(AppContextHolder.context);
		lastUpdateTime = getLastUpdateTime();
		networkType = NetworkMonitor.getNetworkType(AppContextHolder.context);
		token = SharedPreferencesHelper.getInstance().getToken();
		packageName = AppContextHolder.context.getPackageName();
		
		// This runs last because the file name it builds reads versionName, which is set earlier
		// in init.
		resolveChannel();
	}
	
	/**
	 * 初始化
	 */
	public static void ensureInit(){
		if(!initialized){
			init();
			// The flag is set only after init returns, so an exception thrown inside init leaves
			// it false and the next call tries again.
			initialized = true;
		}
	}
	
	/**
	 * 处理渠道
	 */
	private static void resolveChannel(){
		// Builds the apk name from versionName and the channel. For example, versionName "2.1.0"
		// with channel "xiaomi" gives "2.1.0_xiaomi.apk", while the channel "Unknown" gives
		// "2.1.0.apk".
		channel = AnalyticsConfig.getChannel(AppContextHolder.context);
		if(!"Unknown".equals(channel)){
			apkFileName = versionName + "_" + channel;
		}else{
			apkFileName = versionName;
		}
		apkFileName += ".apk";
	}
	
	/**
	 * 获得城市标识
	 * @return
	 */
	public static String getCityId(){
		return SharedPreferencesHelper.getInstance().getString("city_id");
	}
	
	/**
	 * 获得经纬度
	 * @return
	 */
	private static String getLocation(){
		// Joins the two stored values with longitude first and latitude second, separated by a
		// comma, for example "121.4,31.2".
		return SharedPreferencesHelper.getInstance().getString("longitude") 
				+ "," + SharedPreferencesHelper.getInstance().getString("latitude");
	}
	
	/**
	 * 获得应用程序更新时间
	 * @return 更新时间 13位时间戳
	 */
	public static long getLastUpdateTime(){
		Context context = AppContextHolder.context;
	     try {
	          PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	          return packageInfo.lastUpdateTime;
	     } catch (PackageManager.NameNotFoundException e) {
	          e.printStackTrace();
	          // Returns 0 when the package manager cannot find this package, so a 0 means the
	          // update time is unknown.
	          return 0;
	     }
	}
	
	//应用程序版本号(默认)
	public static String versionCode;
	//apk文件名称
	public static String apkFileName;
	//渠道标识
	public static String channel;
	//手机号
	public static String phone;
	//城市标识
	public static String cityId;
	//位置
	public static String location;
	//平台标识
	public static String platformId = "100";
	//IMEI
	public static String imei;
	//最近一次应用程序更新时间(13位时间戳)
	public static long lastUpdateTime;
	//网络类型
	public static String networkType;
	//生产厂商
	public static String manufacturer = Build.MANUFACTURER;
	//手机型号
	public static String model = Build.MODEL;
	//操作系统类型 默认为1
	public static String osType = "1";
	//操作系统版本
	public static String osVersion = Build.VERSION.RELEASE;
	//应用程序版本名称
	public static String versionName;
	//token
	public static String token;
	//包名
	public static String packageName;
}

/*
 * Sets up process-wide services when the app starts, then acts as a static hub for the rest of the
 * code. onCreate stores the instance, configures the shared image loader, creates the location
 * client and starts a location request, then initialises analytics and push. The location listener
 * writes the latest fix into public static fields that start with fixed default coordinates. The
 * session getters and setters all go through getContext() into SharedPreferencesUtil, so they work
 * only after onCreate has assigned mContext. The other static helpers build a time-stamped key,
 * release image views, snap ratings to half stars and clear the session.
 */
package com.pridezo.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RatingBar;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.pridezo.ui.R;
import com.pridezo.utils.MD5;
import com.pridezo.utils.SharedPreferencesUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AppApplication extends Application {

	public static final String TAG = AppApplication.class.getSimpleName();
	

	/**
	 * Static handle to the running Application, assigned first in onCreate; getContext() returns
	 * it and is null until then, which every preference helper below depends on.
	 */
	private static AppApplication mContext;
	
	//百度地图定位
	public static LocationClient mLocationClient = null;
	/**
	 * Inner, non-static listener bound to this instance; onCreate registers it on mLocationClient
	 * before startLocation runs, so the first result reaches it.
	 */
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Default coordinates held as strings until a valid fix arrives; the listener then overwrites
	 * both with Double.toString of the reported values.
	 */
	public static String latitude = "39.53753";
	public static String lontitude = "116.713897";
	/**
	 * Address parts stay empty strings until the listener receives a fix with valid coordinates,
	 * then take whatever the location object reports.
	 */
	public static String province = "";
	public static String city = "";
	public static String district = "";
	public static String streetName = "";
	
	/**
	 * Both flags are reset to false on every process start in onCreate; nothing in this class
	 * reads them.
	 */
	public static boolean isShowLogin;
	public static boolean isFengcunShowLogin;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before anything that uses mContext or getContext(), including the image
		// downloader built below, which is handed mContext directly.
		mContext = this;
		isShowLogin = false;
		isFengcunShowLogin =false;
		
		//初始化ImageLoader
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
										    .showImageOnLoading(R.drawable.default_img_w) // resource or drawable
										    .showImageOnFail(R.drawable.default_img_w) // resource or drawable
										    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
										    .bitmapConfig(Bitmap.Config.RGB_565)
										    .cacheInMemory(true)
											.cacheOnDisk(true)
										    .build();
		
		
		
		
		
		// Global loader settings: a 2 MB frequency-limited memory cache, a 50 MB disk cache capped
		// at 100 files with MD5-hashed names, three threads at below-normal priority, and LIFO
		// order so the most recently requested image is fetched first. The downloader uses a 5000
		// ms connect timeout and a 30000 ms read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.memoryCacheExtraOptions(480, 800) // width, height 即保存的每个缓存文件的最大长宽
				.threadPoolSize(3)// 线程池内线程的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache((int)(2*1024*1024))) //缓存策略
				.memoryCacheSize((int)(2*1024*1024))
				.discCacheSize((int)(50*1024*1024))
				.discCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5 加密
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100) //缓存的文件数量
				.defaultDisplayImageOptions(defaultOptions)
				.imageDownloader(new BaseImageDownloader(mContext,5000,30000)) 
				.writeDebugLogs()
				.build();
		//ImageLoader初始化
		ImageLoader.getInstance().init(config);
		
		// 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(this);
		//定位相关
		mLocationClient = new LocationClient(getApplicationContext());
		// 注册监听函数
		mLocationClient.registerLocationListener(myListener);
		// Needs mLocationClient created and the listener registered just above; called any
		// earlier, it would dereference a null client.
		startLocation();

		MobclickAgent.openActivityDurationTrack(false); //禁止默认的页面统计方式

		MobclickAgent.updateOnlineConfig(this); //更新友盟在线参数

		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);     		// 初始化 JPush
	}

	/**
	 * Returns the Application stored in onCreate, or null if called before onCreate runs.
	 */
	public static Context getContext() {
		return mContext;
	}
	
	/**
	 * 开启定位
	 */
	public static void startLocation() {
		// 开始定位
		mLocationClient.start();
		// 获取一个LocationClientOption的对象
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式，默认高精度
		// LocationMode.Hight_Accuracy：高精度；
		// LocationMode. Battery_Saving：低功耗；
		// LocationMode. Device_Sensors：仅使用设备；
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		// 默认国测局加密坐标
		// 可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
		option.setCoorType("gcj02");
		// 可选，设置是否需要地址信息，默认不需要
		option.setIsNeedAddress(true);
		// The options are applied after start() has already been called above. The listener stops
		// the client after its first non-null result, so a later fix needs another call to
		// startLocation.
		mLocationClient.setLocOption(option);
	}
	
	
	/**
	 * Copies a valid fix into the static location fields, then stops the client after any non-null
	 * result.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (null != location) {
				double lat = location.getLatitude();
				double lng = location.getLongitude();
				// A coordinate equal to Double.MIN_VALUE is treated as no fix: the previous
				// latitude, longitude and address fields are kept unchanged.
				if (lat != Double.MIN_VALUE && lng != Double.MIN_VALUE) {
					latitude = Double.toString(lat);
					lontitude = Double.toString(lng);
					city = location.getCity();
					district = location.getDistrict();
					province = location.getProvince();
					streetName = location.getStreet();
				}
				// Runs even when the coordinates were rejected, so an invalid result also ends the
				// request; a null result leaves the client running.
				mLocationClient.stop();
			}
		}
	}
	
	/**
	 * 获取 用户余额
	 */
	public static String getBlance() {
		// Reads the key "blance" with "" as the default; the cast assumes the stored value is a
		// String.
		String blance = (String) SharedPreferencesUtil.getSP(getContext(), "blance", "");
		return blance;
	}
	
	public static void setBlance(String blance) {
		SharedPreferencesUtil.putSP(getContext(), "blance", blance);
	}
	
	
	/**
	 * Phone, image, invite code and token follow the same pattern: each setter writes one
	 * preference key and each getter reads it back with "" as the default.
	 */
	public static String getPhone() {
		String phone = (String) SharedPreferencesUtil.getSP(getContext(), "phone", "");
		return phone;
	}
	
	public static void setPhone(String phone) {
		SharedPreferencesUtil.putSP(getContext(), "phone", phone);
	}
	
	public static String getImage() {
		String image = (String) SharedPreferencesUtil.getSP(getContext(),"image", "");
		return image;
	}
	
	public static void setImage(String image) {
		SharedPreferencesUtil.putSP(getContext(),"image", image);
	}
	
	/**
	 * 设置邀请码
	 * @param inviteCode
	 */
	public static void setInviteCode(String inviteCode) {
		SharedPreferencesUtil.putSP(getContext(),"invite", inviteCode);
	}
	
	/**
	 * 获取邀请码
	 * @return
	 */
	public static String getInviteCode() {
		String invite = (String) SharedPreferencesUtil.getSP(getContext(),"invite", "");
		return invite;
	}

	/**
	 * Returns "" when no token is stored, which isLogined treats as logged out.
	 */
	public static String getToken() {
		String token = (String) SharedPreferencesUtil.getSP(getContext(),"token", "");
		return token;
	}
	
	/**
	 * 保存用户token
	 * @param token
	 */
	public static void setToken(String token) {
		SharedPreferencesUtil.putSP(getContext(),"token", token);
	}
	
	/**
	 * 保存用户当前的城市区域
	 * @param cityInfo
	 */
	public static void setCityInfo(String cityInfo) {
		// The four city and welcome setters each write their own key. setClearData leaves all four
		// untouched, so they survive a logout.
		SharedPreferencesUtil.putSP(getContext(), "city_info", cityInfo);
	}
	
	/**
	 * 保存用户当前的城市名称
	 * @param cityName
	 */
	public static void setCityName(String cityName) {
		SharedPreferencesUtil.putSP(getContext(), "city_name", cityName);
	}
	
	/**
	 * 保存用户当前的城市编码
	 * @param cityNo
	 */
	public static void setCityNo(String cityNo) {
		SharedPreferencesUtil.putSP(getContext(), "city_no", cityNo);
	}
	
	/**
	 * welcomejson 
	 * @param welcomeJson
	 */
	public static void setWelcomeJson(String welcomeJson) {
		SharedPreferencesUtil.putSP(getContext(), "welcome_json", welcomeJson);
	}
	
	
	/**
	 * 获取用户当前的城市区域
	 * @return
	 */
	public static String getCityInfo() {
		// Returns "" until setCityInfo has stored a value.
		String token = (String) SharedPreferencesUtil.getSP(getContext(), "city_info", "");
		return token;
	}
	
	/**
	 * 得到用户当前的城市名字
	 * @return
	 */
	public static String getCityName() {
		String token = (String) SharedPreferencesUtil.getSP(getContext(), "city_name", "");
		return token;
	}
	
	/**
	 * 得到用户当前的城市编码
	 * @return
	 */
	public static String getCityNo() {
		String token = (String) SharedPreferencesUtil.getSP(getContext(), "city_no", "");
		return token;
	}
	
	/**
	 * 得到welcomeJson
	 * @return
	 */
	public static String getWelcomeJson() {
		String welcomeJson = (String) SharedPreferencesUtil.getSP(getContext(), "welcome_json", "");
		return welcomeJson;
	}
	
	/**
	 * 判断用户是否登录
	 */
	public static boolean isLogined() {
		// Logged in means a token that is non-blank after trimming: "" or "   " gives false, and
		// any other text gives true. The token's content is not otherwise checked.
		String token = getToken();
		
		if (token != null && token != null && !token.trim().equals("")) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * 生成app key：时间戳加上密钥与时间戳的MD5
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getAppKey() {
		// Builds a 14-digit local timestamp in yyyyMMddHHmmss form. It returns that timestamp
		// followed by MD5.getMd5 of the fixed key string with the same timestamp appended, so both
		// parts come from the same second.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss"); 
		String time = sf.format(cal.getTime());
		StringBuilder sbKeyAndTime = new StringBuilder();
		return time + MD5.getMd5(sbKeyAndTime.append("YOUR_APP_KEY_SECRET").append(time).toString());
	}
	
	
	
	@SuppressWarnings("deprecation")
	public static void releaseImageView(ImageView imageView) {
                // Detaches the drawable's callback so it no longer references this view, then
                // clears both the image and the background drawable.
                Drawable d = imageView.getDrawable();
                if (d != null)
                        d.setCallback(null);

                imageView.setImageDrawable(null);
                imageView.setBackgroundDrawable(null);
}


/**
 * 设置信息评分星级
 * @param StartLevel
 * @param rbXianshi
 */
	public static void setWuxing(float StartLevel, RatingBar rbXianshi) {
		// Rounds the score up to the next half star: 3.2 falls in (3, 3.5] and shows 3.5, 4.0
		// shows 4, and 0 shows 0. Values below 0, above 5 or NaN match no branch and leave the
		// bar's current rating unchanged.
		if (StartLevel == 0) {
			rbXianshi.setRating(Float.parseFloat("0"));
		} else if (StartLevel > 0 && StartLevel <= 0.5) {
			rbXianshi.setRating(Float.parseFloat("0.5"));
		} else if (StartLevel > 0.5 && StartLevel <= 1) {
			rbXianshi.setRating(Float.parseFloat("1"));
		} else if (StartLevel > 1 && StartLevel <= 1.5) {
			rbXianshi.setRating(Float.parseFloat("1.5"));
		} else if (StartLevel > 1.5 && StartLevel <= 2) {
			rbXianshi.setRating(Float.parseFloat("2"));
		} else if (StartLevel > 2 && StartLevel <= 2.5) {
			rbXianshi.setRating(Float.parseFloat("2.5"));
		} else if (StartLevel > 2.5 && StartLevel <= 3) {
			rbXianshi.setRating(Float.parseFloat("3"));
		} else if (StartLevel > 3 && StartLevel <= 3.5) {
			rbXianshi.setRating(Float.parseFloat("3.5"));
		} else if (StartLevel > 3.5 && StartLevel <= 4) {
			rbXianshi.setRating(Float.parseFloat("4"));
		} else if (StartLevel > 4 && StartLevel <= 4.5) {
			rbXianshi.setRating(Float.parseFloat("4.5"));
		} else if (StartLevel > 4.5 && StartLevel <= 5) {
			rbXianshi.setRating(Float.parseFloat("5"));
		}
	}

	/**
	 * 退出登录，清空数据
	 */
	public static void setClearData() {
		// Logout writes "" to token, balance, phone, image and invite code, so isLogined returns
		// false afterwards. City data and the welcome JSON stay stored.
		AppApplication.setToken("");
		AppApplication.setBlance("");
		AppApplication.setPhone("");
		AppApplication.setImage("");
		AppApplication.setInviteCode("");
		
	}
	
}

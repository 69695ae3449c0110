/*
 * Delegate of the Tinker entry point: onBaseContextAttached installs Tinker, then onCreate stores
 * the instance and application context and starts image loading, crash handling, analytics, push
 * and network monitoring in that order. Other code reaches it through getInstance, which is null
 * before onCreate. Location and login-flag state live in public static fields shared by the whole
 * process, and login itself is a token in SharedPreferencesHelper: isLogined checks it, setToken
 * writes it and setClearData blanks it with the other user keys.
 */
package com.pridezo.tinker.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.pridezo.common.network.NetworkMonitor;
import com.pridezo.common.utils.CrashHandler;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.LocationHelper;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.constants.AppInfo;
import com.pridezo.log.hotfix.ActivityTracker;
import com.pridezo.tinker.service.EcejResultService;
import com.pridezo.utils.ActivityManager;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import cn.jpush.android.api.JPushInterface;

/**
 * The application's logic, loaded by Tinker through EcejApplication: start-up work, the login
 * state kept in preferences, the last location and the shared price formats.
 */
public class EcejApplicationLike extends DefaultApplicationLike {

    /** Prices with two decimals, e.g. "12.50". */
    public static final DecimalFormat TWO_PRICE_COUNT = new DecimalFormat("0.00");
    /** Prices with at most two decimals, e.g. "12.5". */
    public static final DecimalFormat FORMAT_DEFAULT_PRICE_COUNT = new DecimalFormat("0.##");

    // Last location, written by LocationHelper.
    public static String latitude = "";
    public static String lontitude = "";
    /**
     * Numeric copies of the coordinates, 0.0 until a fix is written.
     */
    public static double dbLatitude;
    public static double dbLontitude;
    public static String city = "";
    public static String province = "";
    public static String district = "";
    public static String streetName = "";
    public static String areaName = "";
    public static String currentName = "";

    /** Set while the login screen is open for an invalid token (502) or a sealed account (503). */
    public static boolean isInvalidToken;
    public static boolean isArchive;

    /**
     * Set in onCreate; it stays null if getInstance is called earlier.
     */
    private static EcejApplicationLike instance;
    private NetworkMonitor networkMonitor;

    public EcejApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime,
                               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    public static EcejApplicationLike getInstance() {
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Once per process.
        if (!Tinker.isTinkerInstalled()) {
            TinkerInstaller.install(this, new DefaultLoadReporter(base), new DefaultPatchReporter(base),
                    new DefaultPatchListener(base), EcejResultService.class, new UpgradePatch());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so any start-up step below that calls getInstance finds it.
        instance = this;
        Application application = getApplication();
        // Set before the inits below so any of them reading AppContextHolder finds it.
        AppContextHolder.context = application.getApplicationContext();
        AppInfo.ensureInit();
        ImageLoaderUtils.initImageLoader();
        CrashHandler.getInstance().init(application);
        // Turns off MobclickAgent's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
        JPushInterface.init(application);
        networkMonitor = new NetworkMonitor(application);
        // Registered for the whole process; nothing in this class unregisters it.
        networkMonitor.register();
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public NetworkMonitor getEcejNetworkConnectivityHelper() {
        return networkMonitor;
    }

    /** Starts one location fix; the result lands in the static location fields. */
    public static void startLocation(Context context) {
        new LocationHelper().startLocation(context);
    }

    public boolean isLogined() {
        // Blank means logged out: a token of only spaces counts as no token.
        return !TextUtils.isEmpty(getToken().trim());
    }

    public String getToken() {
        return SharedPreferencesHelper.getInstance().getToken();
    }

    public void setToken(String token) {
        // The same key that setClearData blanks and that getToken reads through
        // SharedPreferencesHelper.
        SharedPreferencesHelper.getInstance().putString("token", token);
    }

    /** Logs out: clears the token and the user's balance, phone, image and invite code. */
    public void setClearData() {
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance();
        // Blank strings rather than removed keys, so isLogined sees an empty token and returns
        // false.
        helper.putString("token", "");
        // blance is the stored key as spelled; readers must use the same spelling.
        helper.putString("blance", "");
        helper.putString("phone", "");
        helper.putString("image", "");
        helper.putString("invite", "");
    }

    /** Closes every open screen. */
    public void exitApp() {
        // Only finishes activities; nothing here ends the process.
        ActivityManager.getAppManager().finishAllRunningActivitys();
    }
}

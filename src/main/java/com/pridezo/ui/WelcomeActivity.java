/*
 * Runs the splash screen. It shows a fixed image, may replace it with a cached startup ad, waits a
 * delay and then moves on to the guide, city choice or main screen. initViewsAndEvents reads the
 * ad from preferences: a valid ad goes through showAd, which sets the delay from the ad and starts
 * the countdown once the image loads, and anything else starts a plain timed delay. All timing
 * runs on one Handler. goToNextScreen clears that Handler and uses the navigated flag, so only the
 * first of a timer, skip tap or ad tap leaves the screen. Location and storage permissions are
 * requested at start.
 */
package com.pridezo.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.AppUtils;
import com.pridezo.common.utils.CityUtils;
import com.pridezo.common.utils.DebugUtils;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.ViewListUtils;
import com.pridezo.ebiz.bean.StartupAdBean;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Splash screen activity.
 */
public class WelcomeActivity extends BaseActivity {

    @Bind(R.id.imgWelcome)
    ImageView imgWelcome;
    @Bind(R.id.tvAdFlag)
    TextView tvAdFlag;
    @Bind(R.id.tvTime)
    TextView tvTime;
    /**
     * Stays "0" unless a parsed ad supplies a value; only "1" lets isAdValid pass.
     */
    private String adSwitch = "0";
    private long defaultDelayMillis = 2000;
    /**
     * Replaced from the ad by readDelayFromStartup; without an ad the plain delay keeps the 2000
     * ms default.
     */
    private long delayMillis = defaultDelayMillis;
    private StartupAdBean startupAd;
    private long lastBackPressTime = 0;
    /**
     * Seconds left on the visible countdown, decremented once per tick of the countdown Runnable.
     */
    private long countdownSeconds = 0;
    /**
     * When the ad is also valid, this makes goToNextScreen finish instead of opening MainActivity.
     */
    private boolean adClicked;
    /**
     * Set on the first navigation so later timer ticks or taps do not start a second screen.
     */
    private boolean navigated;
    /**
     * Posts all countdown callbacks; clearing it in goToNextScreen and onDestroy stops any pending
     * navigation.
     */
    private final Handler handler = new Handler();

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestPermissions() {
        // The four permissions are requested together; onRequestPermissionsResult reacts only to
        // denials and to a granted fine-location permission.
        PermissionUtils.requestPermissions(this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void initViewsAndEvents() {
        CityUtils.fetchCityList();

        imgWelcome.setImageResource(R.drawable.welcome);

        // Ad
        String startupAdJson = SharedPreferencesHelper.getInstance().getString("welcome_json");
        // The JSON cached under "welcome_json" decides the ad; if it yields null, the plain delay
        // is used.
        startupAd = GsonUtils.fromJson(startupAdJson, StartupAdBean.class);

        if (startupAd != null) {
            adSwitch = startupAd.getAdSwitch();
            if (isAdValid()) {
                showAd();
            } else {
                startCountdown();
            }
        } else {
            startCountdown();
        }

        requestPermissions();
    }

    private void showAd() {
        // The delay must be set before any countdown starts, because startCountdown reads
        // delayMillis when the image finishes loading.
        readDelayFromStartup();
        EventTracker.trackStartupAd(mContext.getApplicationContext(), "AD_Show", startupAd);

        String adImage = startupAd.getAdImage();
        if (TextUtils.isEmpty(adImage)) {
            // With no image URL the plain splash image is shown and the countdown starts at once.
            imgWelcome.setImageResource(R.drawable.welcome);
            startCountdown();
        } else {
            ImageLoaderUtils.displayImageWithListener(adImage, imgWelcome,
                    ImageLoaderUtils.displayOptionsWithDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.welcome)),
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // If the ad image cannot be loaded, the countdown is skipped and the
                            // app moves on at once; a cancelled load does the same.
                            goToNextScreen();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The countdown starts only after the ad image is on screen, so the
                            // seconds shown cover the visible ad.
                            startCountdown();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            goToNextScreen();
                        }
                    });
        }

        // Both listeners lead to onClick and are set only here, so startupAd is non-null whenever
        // such a click arrives.
        imgWelcome.setOnClickListener(this);
        tvTime.setOnClickListener(this);
    }


    private void readDelayFromStartup() {
        // Delay
        try {
            String standing = startupAd.getStanding();
            // For example, standing "5" gives 5000 ms and "0" falls back to the 2000 ms default; a
            // null or non-numeric value throws and also falls back.
            long delay = Integer.parseInt(standing) * 1000;
            delayMillis = delay == 0 ? defaultDelayMillis : delay;
        } catch (Exception e) {
            delayMillis = defaultDelayMillis;
        }
    }

    private boolean isAdValid() {
        // An ad counts only when its switch is "1" and its end time is still in the future.
        return "1".equals(adSwitch) && isWithinEndTime(startupAd.getEndTime());
    }

    private boolean isWithinEndTime(String endTime) {
        boolean available = false;
        if (!TextUtils.isEmpty(endTime)) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long time = 0;
            if (!TextUtils.isEmpty(endTime)) {
                try {
                    Date endDate = df.parse(endTime);
                    // The current time is formatted and parsed back with the same pattern, so both
                    // sides are compared at whole-second precision.
                    Date nowDate = df.parse(df.format(System.currentTimeMillis()));
                    time = endDate.getTime() - nowDate.getTime();
                } catch (Exception ex) {
                    DebugUtils.checkNotNull(ex);
                }
            }

            // An end time equal to the current second, or one that failed to parse and left time
            // at 0, makes the ad unavailable.
            if (time > 0) {
                available = true;
            }
        }
        return available;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvTime: {
                goToNextScreen();
            }
            break;

            case R.id.imgWelcome: {
                goToNextScreen();
                EventTracker.trackStartupAd(mContext.getApplicationContext(), "AD_Click", startupAd);
                // Content type "0" opens the ad's news page in the web screen, and "1" opens a
                // business's details with contentNo as its id; any other type records the click
                // and opens nothing more.
                if ("0".equals(startupAd.getContentType())) {
                    adClicked = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("showShare", "1");
                    bundle.putString("newsNo", startupAd.getContentNo());
                    bundle.putString("url", startupAd.getNewsUrl());
                    bundle.putString("title", "资讯");
                    bundle.putInt("goH5", 1);
                    readyGo(BaseWebActivity.class, bundle);
                } else if ("1".equals(startupAd.getContentType())) {
                    adClicked = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("vendorId", startupAd.getContentNo());
                    bundle.putString("tag", "2");
                    readyGo(BusinessDetailsActivity.class, bundle);
                }
            }
            break;

            default:
                break;
        }
    }

    private void goToNextScreen() {
        // Cancels the pending countdown or delay so it cannot navigate again after this call.
        handler.removeCallbacksAndMessages(null);

        // The guide screen is opened whenever isFirstInstall() returns false, once.
        if (!AppUtils.getInstance().isFirstInstall()) {
            if (!navigated) {
                navigated = true;
                readyGoThenKill(GuideActivity.class);
            }
        } else {
            // When the city chooser is opened instead, navigated stays false, so a later call can
            // still navigate.
            if (!CityUtils.redirectToCityChooseIfNeeded(this) && !navigated) {
                navigated = true;
                // Finishes without opening MainActivity only when the ad is valid and adClicked is
                // already true.
                if (!isAdValid() || !adClicked) {
                    readyGoThenKill(MainActivity.class);
                } else {
                    finish();
                }
            }
        }

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void onBackPressed() {
        final int time = 2000;
        // lastBackPressTime starts at 0, so the first press always shows the toast; a second press
        // within 2000 ms of it exits the app.
        if ((System.currentTimeMillis() - lastBackPressTime) > time) {
            ToastUtils.showToastWithDuration(this, getString(R.string.double_click_exit), Toast.LENGTH_SHORT);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            EcejApplicationLike.getInstance().exitApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] grantedPermissions, @NonNull int[] grantResults) {

        if (grantedPermissions == null){
            return;
        }

        // grantResults is read in step with the permission array. The loop stops at the first
        // denial, so permissions after it are not examined, but a fine-location grant that came
        // before it has already started location.
        for (int i = 0; i < grantedPermissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                EventTracker.trackDeviceEvent(mContext.getApplicationContext(), "Close_Location");
                return;
            } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(grantedPermissions[i])) {
                    EcejApplicationLike.startLocation(getApplicationContext());
                }
            }
        }
    }

    private void startCountdown() {
        if (isAdValid()) {
            tvAdFlag.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            // For example, a 3000 ms delay gives 3. The first tick runs at once and shows 3, the
            // next shows 2, and the one after shows 1 and navigates, since the count is
            // decremented before the check. A delay under 1000 ms shows 0 and navigates on the
            // first tick.
            countdownSeconds = delayMillis / 1000;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        updateSkipText(countdownSeconds);
                        countdownSeconds--;
                        if (countdownSeconds <= 0) {
                            goToNextScreen();
                        } else {
                            handler.postDelayed(this, 1000);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } else {
            // Without a valid ad no countdown is shown, and goToNextScreen runs once after
            // delayMillis.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToNextScreen();
                }
            }, delayMillis);
        }
    }

    private void updateSkipText(long time) {
        AppLogger.logErrorWithThread("time =" + time);
        // Renders the remaining seconds in bold white ahead of the text "跳过" (skip).
        tvTime.setText(Html.fromHtml("<font color='#ffffff'><b>"
                + time + "</><</font>  跳过"));
    }

    private void startLocationIfNeeded() {
        CityUtils.fetchCityList();
        // Location is started only while no city is known yet; the city list is refetched either
        // way.
        if (TextUtils.isEmpty(EcejApplicationLike.city)) {
            EcejApplicationLike.startLocation(getApplicationContext());
        }
    }

    @Override
    public void onMobileConnected() {
        startLocationIfNeeded();
    }

    @Override
    public void onDisconnect() {
        showToast("网络连接断开，请检查您的网络连接!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler here stops a queued tick from navigating away from a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);

        ViewListUtils.releaseImageView(imgWelcome);
    }
}

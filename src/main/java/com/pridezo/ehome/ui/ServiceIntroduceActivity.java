/*
 * Shows a web page describing one device service and lets the user book it, either by opening a
 * reservation screen or by calling the city hotline. The launching bundle supplies the device, the
 * page URL and the booking type. initViewsAndEvents then builds a thin progress bar, configures
 * the WebView and starts loading. The WebView callbacks share loadFailed, progressBar and the
 * success and error layouts: an error sets loadFailed, and the next onPageFinished shows the error
 * layout and resets the flag. A scan button opens a QR scanner, and its result is validated as a
 * promotion code before a reservation is started with it.
 */
package com.pridezo.ehome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.CityUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.PhoneUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.TimestampIdGenerator;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  服务介绍
 */
public class ServiceIntroduceActivity extends BaseActivity {
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.btnAppointment)
    Button btnAppointment;
    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @Bind(R.id.imgRight)
    ImageView imgRight;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.llPbWrapper)
    LinearLayout llProgressbar;//进度条布局
    @Bind(R.id.tvLoadFail)
    TextView tvLoadFail;
    @Bind(R.id.btnLoadAgain)
    Button btnLoadAgain;
    @Bind(R.id.llLoadError)
    LinearLayout llLoadError;
    @Bind(R.id.llLoadSuccs)
    LinearLayout llLoadSuccs;
    /**
     * Created in code rather than bound. It is added to llProgressbar and driven by the
     * WebChromeClient's progress callback.
     */
    private ProgressBar progressBar;
    /**
     * 1 opens the reservation screen and 2 calls the hotline. For any other value the button keeps
     * its layout text, and a logged-in tap on it does nothing.
     */
    private int reserveType;//预约类型
    private String cityId, deviceId, bigClassId, descUrl, deviceName;
    private String extensionCode;
    /**
     * Written only once, because onPageStarted clears firstPage in the same step that stores this
     * URL.
     */
    private String pageUrl;//首次开始加载的页面
    private String loadedPageUrl;//最近加载完成的页面
    /**
     * Stays true from the moment initWebView blocks network images until the first progress
     * callback lifts the block. Page text can therefore render before images start loading.
     */
    boolean imagesBlocked = false;
    private boolean firstPage = true;
    /**
     * Set by either onReceivedError overload and consumed, then reset, by the next onPageFinished.
     * An error is therefore reported once, for the page load during which it happened.
     */
    private boolean loadFailed = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_service_introduce;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        if (extras != null) {
            deviceId = extras.getString("deviceId");
            deviceName = extras.getString("deviceName");
            bigClassId = extras.getString("bigClassId");
            reserveType = extras.getInt("reserveType", 1);
            descUrl = extras.getString("descUrl");
            if (descUrl != null) {
                if (!descUrl.contains("deviceId=")) {
                    descUrl += "&deviceId=" + deviceId;
                }
            }
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // The city id is kept for the promotion-code check in checkExtensionCode.
        cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.promo_code_scan));
        imgRight.setOnClickListener(this);
        btnAppointment.setOnClickListener(this);
        btnLoadAgain.setOnClickListener(this);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // The horizontal style makes setProgress fill a bar instead of spinning. The bar is 8
        // pixels tall and spans the wrapper's width.
        progressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8, 0, 0));
        progressBar.setProgressDrawable(ContextCompat.getDrawable(this,
                R.drawable.progress_bar_states));
        llProgressbar.addView(progressBar);
        //reserveType 1直接预约
        switch (reserveType) {
            case 1:
                btnAppointment.setText("立即预约");
                break;
            case 2:
                btnAppointment.setText("电话预约");
                break;
        }
        // Runs last because it starts the page load, and the load callbacks use progressBar and
        // the layouts prepared above.
        initWebView();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.imgbtnBack:
                goBackOrFinish();
                break;
            // Scanning requires login. When the camera permission is not granted yet,
            // onRequestPermissionsResult opens the scanner after the user grants it.
            case R.id.imgRight:
                //推广码
                if (!EcejApplicationLike.getInstance().isLogined()) {
                    readyGo(LoginActivity.class);
                } else {
                    String[] requestCameraPermissions = new String[]{Manifest.permission.CAMERA};
                    if (PermissionUtils.requestPermissions(this, requestCameraPermissions)) {
                        openScanner();
                    }
                }
                break;
            // A logged-out user is sent to login with isLoginSuccessThenFinish set. A logged-in
            // user either gets the reservation screen with the device details or a hotline call,
            // depending on reserveType.
            case R.id.btnAppointment:
                if (EcejApplicationLike.getInstance().isLogined()) {
                    if (reserveType == 1) {
                        bundle = new Bundle();
                        bundle.putString("deviceId", String.valueOf(deviceId));
                        bundle.putString("deviceName", deviceName);
                        bundle.putString("bigClassId", String.valueOf(bigClassId));
                        readyGo(ReservationMaintenanceActivity.class, bundle);
                        break;
                    } else if (reserveType == 2) {
                        // When the call permission result comes back, onRequestPermissionsResult
                        // places the call to the same hotline.
                        PhoneUtils.requestCall(mContext, SharedPreferencesHelper.getInstance().getString("city_hotline"));
                        break;
                    }
                } else {
                    bundle = new Bundle();
                    bundle.putBoolean("isLoginSuccessThenFinish", true);
                    readyGo(LoginActivity.class, bundle);
                    break;
                }
                break;
            // The reload hides both result layouts and shows the progress bar. onPageFinished then
            // reveals exactly one of them and dismisses the loading dialog. Each request carries a
            // freshly generated appKey.
            case R.id.btnLoadAgain:
                LoadingDialog.show(ServiceIntroduceActivity.this, "   正在加载中，请稍后...");
                progressBar.setVisibility(View.VISIBLE);
                llLoadSuccs.setVisibility(View.GONE);
                llLoadError.setVisibility(View.GONE);
                webView.loadUrl(descUrl + "&appKey=" + TimestampIdGenerator.generateTimestampId());
                // Queued right after the page request. It sets an onload handler that hides the
                // first element with that class name.
                webView.loadUrl("javascript:window.onload=function(){document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0].style.display='none';}");
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Each permission is checked on its own. Results of -1 and 0 are the platform's denied and
        // granted values. A denial shows a toast, while a grant opens the scanner for the camera
        // permission or places the call for the call permission.
        if (requestCode == PermissionUtils.requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == -1) {
                    showToast("权限被禁止无法操作,请检查权限设置");
                }
                if (grantResults[i] == 0) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        openScanner();
                    } else if (permissions[i].equals(Manifest.permission.CALL_PHONE)) {
                        PhoneUtils.call(mContext, SharedPreferencesHelper.getInstance().getString("city_hotline"));
                    }
                }
            }
        }
    }

    /**
     * Request code 1 ties this launch to the case handled in onActivityResult. The scanner
     * receives entry_type "3".
     */
    private void openScanner() {
        //二维码扫描
        //点击扫一扫进入扫描页面
        Intent openCameraIntent = new Intent();
        openCameraIntent.setClass(this, CaptureActivity.class);
        openCameraIntent.putExtra("entry_type", "3");
        openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(openCameraIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String scanQrCode = data.getStringExtra("result").trim();
                    if (TextUtils.isEmpty(scanQrCode)) {
                        showToast("没有扫描到推广码");
                        break;
                    }

                    Uri uri = Uri.parse(scanQrCode);
                    String empId = uri.getQueryParameter("extensionAgentId");
                    if (empId != null) {
                        extensionCode = empId;
                    } else {
                        extensionCode = scanQrCode;
                    }
                    if (extensionCode.length() <= 15) {
                        try {
                            Long.parseLong(extensionCode);
                            LoadingDialog.show(ServiceIntroduceActivity.this, "请稍后...");
                            checkExtensionCode(extensionCode);
                        } catch (Exception e) {
                            showToast("无效的推广码");
                            return;
                        }
                    } else {
                        showToast("无效的推广码");
                    }
                    break;
            }
        } else if (requestCode == 1) {
            showToast("没有扫描到推广码");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
* 校验推广码
*/
    private void checkExtensionCode(final String empId) {
        // The loading dialog opened in onActivityResult is dismissed first in both callbacks. A
        // validStatus of 0 starts the reservation with the code passed as extendEmpId. Any other
        // status shows the server's tip when it is non-empty. A JSON error is only printed.
        ServiceApi.checkExtensionAgentId(empId, String.valueOf(1), cityId, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String jsonResult, String msg) {
                LoadingDialog.dismissCurrent();
                try {
                    JSONObject object = new JSONObject(jsonResult);
                    int validStatus = object.getInt("validStatus");
                    if (validStatus == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceId", String.valueOf(deviceId));
                        bundle.putString("deviceName", deviceName);
                        bundle.putString("bigClassId", String.valueOf(bigClassId));
                        bundle.putString("extendEmpId", empId);
                        readyGo(ReservationMaintenanceActivity.class, bundle);
                    } else {
                        String tip = object.getString("tip");
                        if (!TextUtils.isEmpty(tip)) {
                            showToast(tip);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String tag, String jsonResult, int statusCode, String errorMsg) {
                LoadingDialog.dismissCurrent();

                //验证不正确的错误提示
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                }
            }
        });

    }

    /**
     * App cache is off and the cache mode is LOAD_NO_CACHE, so each load goes to the network.
     * Network images stay blocked until the first progress callback.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebView() {
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
//        開啟Javascript
        webView.getSettings().setJavaScriptEnabled(true);
//        隱藏原生的縮放控制項
        webView.getSettings().setDisplayZoomControls(false);
//        啟用加載網頁檔本文內的檔案
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkImage(true);
        imagesBlocked = true;
//        客戶端設定顯示
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                // Image loading is re-enabled only on the first progress callback, and the flag
                // keeps later callbacks from repeating the setting.
                if (imagesBlocked) {
                    webView.getSettings().setBlockNetworkImage(false);
                    imagesBlocked = false;
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //只记录首次开始加载的url
                if (firstPage) {
                    pageUrl = url;
                    firstPage = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LoadingDialog.dismissCurrent();
                if (CityUtils.matchesCityName(view.getTitle(), url)) {
                    setTitleString(deviceName);
                } else {
                    setTitleString(view.getTitle());
                }
                progressBar.setVisibility(View.GONE);
                loadedPageUrl = url;
                if (loadFailed) {
                    llLoadSuccs.setVisibility(View.GONE);
                    llLoadError.setVisibility(View.VISIBLE);
                    loadFailed = false;
                } else {
                    llLoadSuccs.setVisibility(View.VISIBLE);
                    llLoadError.setVisibility(View.GONE);
                    // Unlike the onload script, this checks that the element exists before hiding
                    // it.
                    view.loadUrl("javascript:(function(){var e=document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0];if(e){e.style.display='none';}})()");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
                LoadingDialog.dismissCurrent();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                loadFailed = true;
                LoadingDialog.dismissCurrent();
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        descUrl.replace("\\", "");
        // The initial load uses the same URL shape as a reload: descUrl plus a newly generated
        // appKey.
        webView.loadUrl(descUrl + "&appKey=" + TimestampIdGenerator.generateTimestampId());
        webView.loadUrl("javascript:window.onload=function(){document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0].style.display='none';}");
        // A new appKey is generated for logging, so the logged value may differ from the one that
        // was loaded.
        AppLogger.logInfo(descUrl + "&appKey=" + TimestampIdGenerator.generateTimestampId());
    }

    /**
     * This must return true for eventComming to receive events. Only event code 23 is acted on,
     * and it closes this screen.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onPause() {
        // pauseTimers pauses JavaScript timers for every WebView in the process, which is why
        // onResume resumes them. When finishing, the page is blanked and the content view replaced
        // so the WebView leaves the window before onDestroy destroys it.
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
        if (isFinishing()) {
            webView.loadUrl("about:blank");
            setContentView(new FrameLayout(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView and the JavaScript timers paused in onPause.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 23:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Child views are removed before destroy, and the field is cleared so the null check
        // prevents a second destroy.
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * The title-bar back button, onBackPressed and the back key all come here. They step back
     * through the page history first and close the screen only when there is none.
     */
    protected void goBackOrFinish() {
        if (webView.canGoBack())
            webView.goBack();
        else finish();
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event counts, so holding back does not step through several
        // pages. Returning true consumes the key, so onBackPressed does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            goBackOrFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

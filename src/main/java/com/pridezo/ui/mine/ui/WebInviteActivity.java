/*
 * Hosts an invitation web page in a WebView and connects it to the app's share and login screens
 * through JavaScript bridges. The page URL and share fields come from the launch extras. The web
 * view client tracks the first started URL, the last finished URL and a failure flag, and
 * onPageFinished uses that flag to show either the page or a retry panel. A chrome client drives
 * the title and a thin progress bar. The Login bridge sets a flag that makes onResume reload the
 * page once, and back navigation walks the web history until the first page, then opens the main
 * screen.
 */
package com.pridezo.ui.mine.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.AppUtils;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.ebiz.ui.ShareActivity;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebInviteActivity extends BaseActivity {

    @Bind(R.id.baseweb_webview)
    protected WebView mWebView;

    @Bind(R.id.tvLoadFail)
    TextView tvLoadFail;

    @Bind(R.id.btnLoadAgain)
    Button btnLoadAgain;

    @Bind(R.id.llLoadError)
    LinearLayout llLoadError;

    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;

    String shareContent;
    String shareIcon;
    String shareUrl;
    String showUrl;
    String shareTitle;
    private String shareAddress;

    /**
     * Set by the Login bridge and cleared by onResume, so the page reloads exactly once on the
     * next resume.
     */
    private boolean reloadOnResume;

    @Bind(R.id.llPbWrapper)
    LinearLayout llProgressbar;

    private ProgressBar progressBar; // loading
    private String startUrl;
    private String finishUrl;
    /**
     * firstLoad makes onPageStarted record only the very first URL; loadFailed is raised by the
     * error callbacks, then read and cleared in onPageFinished.
     */
    private boolean firstLoad = true;
    private boolean loadFailed = false;

    @Override
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgbtnBack.setOnClickListener(this);
        btnLoadAgain.setOnClickListener(this);

        // The Share bridge is registered under both Share and share, so the page can call either
        // spelling.
        mWebView.addJavascriptInterface(new Share(this), "Share");
        mWebView.addJavascriptInterface(new Share(this), "share");
        mWebView.addJavascriptInterface(new Login(this), "Login");

        mWebView.setWebChromeClient(new InnerWebViewChromeClient());
        mWebView.setWebViewClient(new InnerWebViewClient());
        mWebView.loadUrl(showUrl);

        // Queued after the page load, this script sets window.onload to hide the first element
        // carrying both classes c60_fbar_buoy and ng-isolate-scope.
        mWebView.loadUrl("javascript:window.onload=function(){document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0].style.display='none';}");
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages are always fetched from the network, never from the web view cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true); // 设置适应Html5
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
        // 初始化ProgressBar控件
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // The horizontal bar is built in code, 8 px tall, and placed in the llPbWrapper layout;
        // the chrome client updates its progress.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0));
        progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progress_bar_states));
        llProgressbar.addView(progressBar);

        setupDebugLongClick();
    }

    private void setupDebugLongClick() {
        // Only in debug mode, long-pressing the title opens a dialog, given showUrl and the web
        // view, for entering another URL.
        if (AppConfig.debugMode) {
            tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EcswDialog.showUrlInputDialog(WebInviteActivity.this, showUrl, mWebView);
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtnBack:
                finish();
                break;
            case R.id.btnLoadAgain:
                LoadingDialog.show(this, "   正在加载中，请稍后...");
                // Both the page and the error panel are hidden while reloading; onPageFinished
                // shows one of them again and dismisses the dialog.
                mWebView.setVisibility(View.GONE);
                llLoadError.setVisibility(View.GONE);
                mWebView.loadUrl(showUrl);
                mWebView.loadUrl("javascript:window.onload=function(){document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0].style.display='none';}");
                break;

        }

    }

    class InnerWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (firstLoad) {
                startUrl = url;
                firstLoad = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LoadingDialog.dismissCurrent();
            finishUrl = url;
            progressBar.setVisibility(View.GONE);
            // Any error reported during this load leaves loadFailed set, so the retry panel
            // replaces the page; the flag is then reset for the next load.
            if (loadFailed) {
                mWebView.setVisibility(View.GONE);
                llLoadError.setVisibility(View.VISIBLE);
                loadFailed = false;
            } else {
                mWebView.setVisibility(View.VISIBLE);
                llLoadError.setVisibility(View.GONE);
                // On success the floating element is hidden again, with a null check so pages
                // without it raise no script error.
                view.loadUrl("javascript:(function(){var e=document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0];if(e){e.style.display='none';}})()");
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older callback has no request to inspect, so any error it reports marks the load
            // as failed.
            loadFailed = true;
            LoadingDialog.dismissCurrent();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors from subresources such as images or scripts are ignored; only a failing main
            // document counts.
            if (request.isForMainFrame()) {
                loadFailed = true;
                LoadingDialog.dismissCurrent();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (request.isForMainFrame()) {
                loadFailed = true;
                LoadingDialog.dismissCurrent();
            }
        }
    }

    class InnerWebViewChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitleString(title);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the bar hides; below that it is shown again if hidden and set to the current
            // value, so each new load restarts the bar.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
            // 动态进度
            super.onProgressChanged(view, progress);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Each share field is overwritten only by a non-empty extra, so an empty value leaves the
        // field unchanged; shareAddress is copied as is and may be null.
        if (!TextUtils.isEmpty(extras.getString("inviteShareContent"))) {
            shareContent = extras.getString("inviteShareContent");
        }
        if (!TextUtils.isEmpty(extras.getString("inviteShareIcon"))) {
            shareIcon = extras.getString("inviteShareIcon");
        }
        if (!TextUtils.isEmpty(extras.getString("inviteShareUrl"))) {
            shareUrl = extras.getString("inviteShareUrl");

        }
        if (!TextUtils.isEmpty(extras.getString("inviteShowUrl"))) {
            showUrl = extras.getString("inviteShowUrl");

        }
        if (!TextUtils.isEmpty(extras.getString("inviteShareTitle"))) {
            shareTitle = extras.getString("inviteShareTitle");
        }
        shareAddress = extras.getString("shareAddress");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_baseweb;
    }

    /**
     * 返回键逻辑
     */
    protected void navigateBack() {
        // Leaves for the main screen when no page has both started and finished, or when the last
        // finished URL is still the first one. For example, start A and finish B goes back to A if
        // the history allows it.
        if (TextUtils.isEmpty(startUrl) || startUrl.equals(finishUrl) || TextUtils.isEmpty(finishUrl)) {
            AppUtils.getInstance().launchMainActivity(this);
            finish();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // 返回上一页面
            } else {
                AppUtils.getInstance().launchMainActivity(this);
                finish();
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * The page's own Share and Login bridges open those screens, and the page reloads on return
     * from login; an event (e.g. 4098 after a login) opens nothing.
     */
    @Override
    protected void eventComming(EventCenter eventCenter) {
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.invite_text);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // 监听返回键
        navigateBack();
    }

    /**
     * 用来与js交互，分享
     */
    private final class Share {
        private Context context;

        public Share(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void share() {

            Bundle bundle = new Bundle();
            // A non-empty shareAddress takes precedence over shareUrl as the link passed to the
            // share screen.
            bundle.putSerializable("inviteShareUrl", TextUtils.isEmpty(shareAddress) ? shareUrl : shareAddress);
            bundle.putString("inviteShareTitle", shareTitle);
            bundle.putString("inviteShareContent", shareContent);
            bundle.putString("inviteShareIcon", shareIcon);
            bundle.putString("shareType", "4");
            ActivityLauncher.startActivityWithExtras(context, ShareActivity.class, bundle);
        }
    }

    /**
     * 用来与js交互，登录
     */
    private final class Login {
        private Context context;

        public Login(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public boolean login() {
            Bundle bundle = new Bundle();
            // Set before opening the login screen so the page reloads when this activity resumes;
            // the isLoginSuccessThenFinish extra is passed as true.
            reloadOnResume = true;
            bundle.putBoolean("isLoginSuccessThenFinish", true);
            readyGo(LoginActivity.class, bundle);
            // The page always receives false from this call.
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadOnResume) {
            // The flag is cleared before reloading so later resumes do not reload again.
            reloadOnResume = false;
            mWebView.loadUrl(showUrl);
        }
    }
}

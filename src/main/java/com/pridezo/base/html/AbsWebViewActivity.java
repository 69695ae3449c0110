/*
 * Base screen that shows one web page in a WebView, with a thin progress bar and an error panel
 * that has a retry button. Subclasses supply the content through getLoadUrl, and isLoadData
 * decides whether it is loaded as an address or as inline HTML. onCreate registers the JS bridge
 * and two inner clients, then loads the content. The view client records the entry URL, the latest
 * finished URL and the error flags, which backByUrl reads to choose between WebView history and
 * closing the screen.
 */
package com.pridezo.base.html;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.utils.ActivityManager;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

/**
 * 描述:继承webview
 */
public abstract class AbsWebViewActivity extends BaseActivity {

    @Bind(R.id.baseweb_webview)
    protected WebView mWebView;
    @Bind(R.id.tvLoadFail)
    TextView tvLoadFail;
    @Bind(R.id.btnLoadAgain)
    Button btnLoadAgain;
    @Bind(R.id.llLoadError)
    LinearLayout llLoadError;

    @Bind(R.id.llPbWrapper)
    LinearLayout llProgressbar;

    private ProgressBar progressbar;
    /**
     * Set only on the first onPageStarted and never reset, so mFirstPage stays the entry URL even
     * after a retry.
     */
    private boolean isFirstVisit = true;
    /**
     * Raised by onReceivedError and consumed by the next onPageFinished, which then shows the
     * error panel and clears it.
     */
    private boolean isErrror = false;
    private String mFirstPage, mCurrentPage;
    /**
     * Stays true from a main-frame error until a later page finishes cleanly; while it is true,
     * backByUrl closes the screen instead of going back.
     */
    private boolean isErrrorFinished = false;
    /**
     * When true, getLoadUrl must return HTML markup rather than an address. It is read once in
     * onCreate after super.onCreate, so it must already be set by then.
     */
    protected boolean isLoadData = false;
    Bundle bundle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_baseweb;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Kept so onReceivedTitle can check the launch extras for the title flag; it is null until
        // this runs.
        bundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below uses the @Bind views, so they must be bound by the time super.onCreate
        // returns.
        super.onCreate(savedInstanceState);

        btnLoadAgain.setOnClickListener(this);

        //添加java与js的交互类
        mWebView.addJavascriptInterface(new JsInteractor(this), "ECEJ_JSWB");
        // 加载接口
        mWebView.setWebChromeClient(new InnerWebViewChromeClient());
        // Both clients are attached before the first load so that its start, finish and error
        // callbacks are not missed.
        mWebView.setWebViewClient(new InnerWebViewClient());

        WebSettings settings = mWebView.getSettings();
        //开启js
        settings.setJavaScriptEnabled(true);

        if (isLoadData) {
            mWebView.loadData(getLoadUrl(), "text/html;charset=UTF-8", null);
        } else {
            // A null or empty address is replaced with an empty string instead of being passed
            // through.
            mWebView.loadUrl(TextUtils.isEmpty(getLoadUrl()) ? "" : getLoadUrl());
        }

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setUseWideViewPort(true);// 关键点
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false); // 不支持缩放
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false); // 不显示放缩按钮

        progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // A full-width bar, 8 pixels high, placed at the top-left of llProgressbar;
        // InnerWebViewChromeClient drives its progress and visibility.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0));
        progressbar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progress_bar_states));

        llProgressbar.addView(progressbar);

    }

    //重新加载
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLoadAgain:
                // dismissCurrent closes the dialog in onPageFinished or onReceivedError. The
                // WebView and the error panel stay hidden until onPageFinished picks which one to
                // show.
                LoadingDialog.show(this, "   正在加载中，请稍后...");
                mWebView.setVisibility(View.GONE);
                llLoadError.setVisibility(View.GONE);
                mWebView.loadUrl(TextUtils.isEmpty(getLoadUrl()) ? "" : getLoadUrl());
                // This second load runs script in the current page that sets a window.onload
                // handler hiding the first element with that class.
                mWebView.loadUrl("javascript:window.onload=function(){document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0].style.display='none';}");
                break;
            default:
                break;
        }
    }


    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    //获取加载地址
    protected abstract String getLoadUrl();

    /**
     * WebViewClient是辅助WebView处理各种通知、请求事件的类
     */
    class InnerWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (isFirstVisit) {
                mFirstPage = url;
                isFirstVisit = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mCurrentPage = url;

            LoadingDialog.dismissCurrent();

            // The error panel wins if a main-frame error arrived during this load. The flag is
            // cleared so that a later clean load shows the page.
            if (isErrror) {
                mWebView.setVisibility(View.GONE);
                llLoadError.setVisibility(View.VISIBLE);
                isErrror = false;
            } else {
                // A clean finish clears the sticky error state, shows the page and injects script
                // that hides the first element with that class.
                isErrrorFinished = false;
                mWebView.setVisibility(View.VISIBLE);
                llLoadError.setVisibility(View.GONE);
                view.loadUrl("javascript:(function(){document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0].style.display='none';})()");
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older platforms call this four-argument form; the request form below covers newer
            // ones and sets the same flags.
            isErrror = true;
            isErrrorFinished = true;
            LoadingDialog.dismissCurrent();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of images, scripts and other subresources are ignored, so only a failed
            // main page shows the error panel.
            if (!request.isForMainFrame()) {
                return;
            }
            isErrror = true;
            isErrrorFinished = true;
            LoadingDialog.dismissCurrent();
        }
    }

    /**
     * WebChromeClient是辅助WebView处理JavaScript的对话框，网站图标，网站标题，加载进度等
     */
    class InnerWebViewChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // The page title replaces the screen title only when the launch extras carry a
            // non-empty string under this key.
            if (null != bundle && !TextUtils.isEmpty(bundle.getString("com.pridezo.epay.bluecardwebview"))) {
                setTitleString(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and is otherwise shown again and updated, so a new load after a
            // finished one makes it visible again; for example, 40 shows the bar at 40.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                if (progressbar.getVisibility() == View.GONE) {
                    progressbar.setVisibility(View.VISIBLE);
                }
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    protected void backByUrl() {
        // Closes the screen after an error, before any page was recorded, or when the latest
        // finished page is the entry page. For example, with entry A and a link to B, back goes to
        // A; once A finishes, mCurrentPage equals mFirstPage, so the next back closes the screen.
        if (isErrrorFinished || TextUtils.isEmpty(mFirstPage) || mFirstPage.equals(mCurrentPage) || TextUtils.isEmpty(mCurrentPage)) {
            ActivityManager.getAppManager().removeActivity(this);
            finish();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();

            } else {
                ActivityManager.getAppManager().removeActivity(this);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key follows backByUrl instead of always finishing.
        backByUrl();
    }

}

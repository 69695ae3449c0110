/*
 * Shows the about page: a web view loading the about URL under a progress bar, the current
 * version, a hotline number, the image cache size, and rows for update, rating, cache clearing and
 * feedback. On start it sends a version request; the answer arrives in requestSuccess, which
 * stores appVersion and toggles the update dot, and a later tap on the update row reads that
 * stored value. Measuring and clearing the cache run in AsyncTasks that write their result text
 * back to tvClearMemory. The activity is both the click listener for every row and the network
 * callback.
 */
package com.pridezo.ui.mine.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PhoneUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.TimestampIdGenerator;
import com.pridezo.common.utils.VersionUpdateUtil;
import com.pridezo.common.widgets.ProgressWebView;
import com.pridezo.constants.ApiUrls;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.AppVersionBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements RequestCallback {

    /**
     * Null until a version response parses; onClick's update branch does nothing while it is null.
     */
    private AppVersionBean appVersion;
    @Bind(R.id.reHotLine)
    RelativeLayout reHotLine;
    @Bind(R.id.llGrade)
    LinearLayout llGrade;
    @Bind(R.id.tvHotLineNum)
    TextView tvHotLineNum;
    @Bind(R.id.imgUpdatePoint)
    ImageView imgUpdatePoint;
    @Bind(R.id.reUpdate)
    RelativeLayout reUpdate;
    @Bind(R.id.llClear)
    RelativeLayout llClear;
    @Bind(R.id.tvClearMemory)
    TextView tvClearMemory;
    @Bind(R.id.llFeedback)
    LinearLayout llFeedback;
    @Bind(R.id.llProgressbarShake)
    LinearLayout llProgressbarShake;
    @Bind(R.id.webviewAboutUs)
    ProgressWebView webviewAboutUs;
    @Bind(R.id.tvGrade)
    TextView tvGrade;
    private ProgressBar progressBar;// 进度条
    /**
     * Set by the info response and by each hotline tap. initViewsAndEvents declares a local of the
     * same name, so the value read from preferences never lands in this field.
     */
    private String hotLine = "";

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_about_us;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Appends appKey with a fresh value from TimestampIdGenerator on each call, so each load asks
     * for a URL with a different query.
     */
    protected String buildAboutUrl() {
        StringBuilder sb = new StringBuilder(ApiUrls.PageUrls.aboutUsUrl);
        sb.append("?").append("appKey=").append(TimestampIdGenerator.generateTimestampId());

        return sb.toString();
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.about_text);
        requestAppVersion();
        calculateCacheSize();
        String hotLine = SharedPreferencesHelper.getInstance().getString("city_hotline");
        tvHotLineNum.setText(hotLine);

        webviewAboutUs.loadUrl(buildAboutUrl());
        // Replaces window.onload with a function that hides the first element with those two
        // classes; ProgressChromeClient runs a null-checked version again once progress reaches
        // 100.
        webviewAboutUs.loadUrl("javascript:window.onload=function(){document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0].style.display='none';}");

        // 构建一个进度条
        progressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        // Full width and 8 pixels high at 0,0; the bar goes into llProgressbarShake, not into the
        // web view.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0));
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        llProgressbarShake.addView(progressBar);
        // JavaScript has to be on for the javascript: URLs here and in ProgressChromeClient to
        // run.
        webviewAboutUs.getSettings().setJavaScriptEnabled(true);
        webviewAboutUs.setWebChromeClient(new ProgressChromeClient());
        // Debug builds get a "Debug" suffix, e.g. a version name 1.2.0 shows as 当前版本V1.2.0Debug.
        if (AppConfig.debug) {
            tvGrade.setText("当前版本V" + DensityUtils2.getVersionName(this) + "Debug");
        } else {
            tvGrade.setText("当前版本V" + DensityUtils2.getVersionName(this));
        }

        reHotLine.setOnClickListener(this);
        llGrade.setOnClickListener(this);
        reUpdate.setOnClickListener(this);
        llClear.setOnClickListener(this);
        llFeedback.setOnClickListener(this);

}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped after super.onDestroy so the activity no longer refers to the web view.
        webviewAboutUs = null;
    }

    private void requestAppVersion() {
        // Sends the installed version code as a string and the fixed platform "android"; the reply
        // comes back to requestSuccess under appVersionUrl.
        RequestParams params = new RequestParams();
        params.put("internalVersionNo", String.valueOf(DensityUtils2.getVersionCode(AboutUsActivity.this)));
        params.put("platform", "android");
        Observable<String> loginObservable = RequestManager.getInstance().getUserApi().getAppVersion(params.getParams());
        RequestManager.getInstance().request(loginObservable, ApiUrls.ServiceUrls.appVersionUrl, AboutUsActivity.this);

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {
        // Any non-empty server message is shown first, whatever the url.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToastWithDuration(AboutUsActivity.this, msg, Toast.LENGTH_SHORT);
        }

        if (ApiUrls.ServiceUrls.aboutInfoUrl.equals(url)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                // The getString results are discarded, but getString throws JSONException for a
                // missing key. A response lacking aboutImage or aboutContent therefore skips the
                // hotline update and only logs the stack trace.
                jsonObject.getString("aboutImage");
                jsonObject.getString("aboutContent");
                hotLine = jsonObject.optString("hotLine");
                tvHotLineNum.setText(hotLine);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiUrls.ServiceUrls.appVersionUrl.equals(url)) {
            LoadingDialog.dismissCurrent();
            appVersion = GsonUtils.fromJson(result, AppVersionBean.class);
            if (appVersion != null) {
                // "1" shows the update dot and "0" hides it while keeping its space. Any other
                // value, null included, leaves the dot as it was.
                if ("1".equals(appVersion.getHintUpdateFlag())) {
                    imgUpdatePoint.setVisibility(View.VISIBLE);
                } else if ("0".equals(appVersion.getHintUpdateFlag())) {
                    imgUpdatePoint.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    @Override
    public void requestFail(String url, String result, int httpCode, String msg) {
        // Dismisses the current loading dialog on every failure, whatever the url, then shows the
        // message.
        LoadingDialog.dismissCurrent();
        ToastUtils.showToastWithDuration(AboutUsActivity.this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.reUpdate:// 软件更新
                if (appVersion != null) {
                    // A server version not above the local one means there is nothing to update.
                    // Before the response arrives, appVersion is null and a tap does nothing.
                    if (appVersion.getInternalVersionNo() <= DensityUtils2.getVersionCode(AboutUsActivity.this)) {
                        ToastUtils.showToastWithDuration(AboutUsActivity.this, "当前版本为最新版本", Toast.LENGTH_SHORT);
                    } else {
                        VersionUpdateUtil.getInstance().checkHintUpdate(AboutUsActivity.this, appVersion, true);
                    }
                }
                break;
            case R.id.reHotLine:// 拨打电话
                // Dials whatever the text view currently shows, so the number comes from
                // preferences or from a later info response.
                hotLine = tvHotLineNum.getText().toString();
                PhoneUtils.callPhone(this, hotLine);
                break;
            case R.id.llGrade:// app 评分

                EcswDialog.showTwoButtonDialog(this, "给我们的APP一个好评吧！", "取消", "去评分", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {

                    }

                    @Override
                    public void rightOnclick() {
                        try {
                            // Opens the store listing for this package. The catch covers devices
                            // with no app that handles market: links, and only logs.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                        }
                    }

                    @Override
                    public void dismiss() {

                    }
                });

                break;
            case R.id.llClear://清理缓存
                // The dialog shown here is closed when clearCache's task is done.
                LoadingDialog.show(AboutUsActivity.this, null);
                clearCache();
                break;
            case R.id.llFeedback://意见反馈
                readyGo(FeedBackActivity.class);
                break;

        }
    }

    private void calculateCacheSize() {

        // Walks the image loader's disk cache directory on a worker thread and formats the bytes
        // as megabytes with at most one decimal: 1,572,864 bytes gives 1.5M, 3,000,000 bytes gives
        // 2.9M, and an empty cache gives 0M.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                File file = ImageLoader.getInstance().getDiskCache().getDirectory();
                long fileSize = getFileSize(file);
                L.i("ImageLader图片路径: " + file);
                L.i("ImageLader图片大小： " + fileSize);

                DecimalFormat format = new DecimalFormat("0.#");

                return format.format((fileSize * 1.0 / (1024 * 1024))) + "M";
            }

            @Override
            protected void onPostExecute(String cacheSize) {
                showCacheSize(cacheSize);
            }

            protected void showCacheSize(String cacheSize) {
                tvClearMemory.setText(cacheSize);
            }
        }.execute();
    }

    public static long getFileSize(File file) {
        // A path that is neither a file nor a directory, such as one that does not exist, counts
        // as 0.
        long size = 0;
        if (file.isFile())// 如果是文件直接计算文件大小
            size += file.length();
        else if (file.isDirectory()) {// 如果是文件夹则需用递归的方式获取文件大小
            File[] files = file.listFiles();
            for (File child : files)
                size += getFileSize(child);
        }
        return size;
    }

    private void clearCache() {
        // Deletes on a worker thread and reports a fixed 0M without measuring again. onPostExecute
        // closes the dialog that onClick opened before this call.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                File file = ImageLoader.getInstance().getDiskCache().getDirectory();
                deleteFile(file);
                return "0M";
            }

            @Override
            protected void onPostExecute(String cacheSize) {
                LoadingDialog.dismissCurrent();
                showCacheSize(cacheSize);
            }

            protected void showCacheSize(String cacheSize) {
                tvClearMemory.setText(cacheSize);
            }

        }.execute();
    }

    /**
     * 递归删除缓存文件
     */
    public static void deleteFile(File file) {
        // Only regular files are deleted. Directories, the one passed in included, are walked but
        // left in place, so the cache folder itself remains.
        if (file.isFile()) {
            boolean b = file.delete();
            L.i("file.delete(): " + b);
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File deleteFile : files)
                deleteFile(deleteFile);
        }
    }

    /**
     * Drives the progress bar from the web view's load progress and runs the hiding script again
     * once a load completes.
     */
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. The script checks that the element exists before hiding
            // it, so pages without it are left alone.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                view.loadUrl("javascript:(function(){var e=document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0];if(e){e.style.display='none';}})()");
            } else {
                // A bar hidden by an earlier finished load is shown again when a new load reports
                // progress.
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}

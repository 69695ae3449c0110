/*
 * Web page screen that shows either a URL or inline HTML, depending on the bannertype extra. It
 * registers itself with page JavaScript under three names for sharing, login and vendor detail
 * navigation. getBundleExtras reads the extras and stamps the entry time first, and
 * initViewsAndEvents then wires the buttons and the script interfaces. Leaving through the back
 * button or the back key stamps the exit time, reports the stay for the entry source, then calls
 * backByUrl. Returning from a login started by the page reloads the content once.
 */
package com.pridezo.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Bind;

import com.pridezo.base.html.AbsWebViewActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.TimeUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.utils.UrlUtils2;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ebiz.ui.ShareActivity;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseWebActivity extends AbsWebViewActivity implements RequestCallback
{
    /**
     * Values of the goH5 extra, held in fromH5, that select the entry label in trackStayDuration;
     * UMENG_NULL means no report.
     */
    private static final int UMENG_AD = 1;
    private static final int UMENG_BIZ_ACTION = 5;
    private static final int UMENG_BIZ_BANNER = 4;
    private static final int UMENG_HOME_ACTION = 3;
    private static final int UMENG_HOME_BANNER = 2;
    private static final int UMENG_JPUSH = 6;
    private static final int UMENG_NULL = 0;
    /**
     * 为"0"时显示右侧分享按钮
     */
    private String isShowShare;
    private String shareAddress;
    private String newsNo;
    private String titleName;
    private String url;
    /**
     * Set by login() and consumed once by onResume to reload the page after the login screen
     * returns.
     */
    private boolean isRefresh;
    private String textContent;
    /**
     * A value of 2 means textContent holds HTML that is loaded directly; any other value loads the
     * processed url.
     */
    private int bannertype;
    /**
     * inTime and outTime are epoch milliseconds, and their difference is formatted into longTime.
     */
    private long inTime;
    private long outTime;
    private String longTime;
    /**
     * inDate and outDate use the yyyy-MM-dd HH:mm:ss format from getNormDate.
     */
    private String inDate;
    private String outDate;
    private String newsUrl;
    private String shareImage;
    private String shareMsg;
    @Bind(R.id.imgbtnRight)
    ImageButton imgbtnRight;
    @Bind(R.id.btnLoadAgain)
    Button btnLoadAgain;
    private int fromH5;

    @Override
    protected String getLoadUrl()
    {
        // For bannertype 2 this returns the raw HTML text, not a URL; otherwise it returns url
        // after processUrl with false, whereas share passes true.
        return bannertype == 2 ? textContent : UrlUtils2.processUrl(url,false);
    }

    /**
     * 获取从前一个Activity传过来的数据
     */
    @Override
    protected void getBundleExtras(Bundle bundle)
    {
        // The stay is measured from the moment the extras are read.
        inTime = System.currentTimeMillis();
        inDate = getNormDate();
        isShowShare = bundle.getString("showShare");
        shareAddress = bundle.getString("shareAddress");
        newsNo = bundle.getString("newsNo");
        url = bundle.getString("url");
        textContent = bundle.getString("com.pridezo.store.view.textcontent");
        bannertype = bundle.getInt("com.pridezo.store.view.bannertype");
        // isLoadData, a superclass field, is true only for bannertype 2.
        isLoadData = bannertype == 2 ? true : false;
        titleName = bundle.getString("title");
        // The share image URL is built from the sharePic extra, with "ap/" before it and "/s0"
        // after it.
        shareImage = UrlUtils.buildUrl("ap/", bundle.getString("sharePic"),"/s0");
        shareMsg = bundle.getString("shareDesc");
        // newsUrl reads the same "url" key but is not given a default, and share uses it only when
        // shareAddress is empty.
        newsUrl = bundle.getString("url");
        fromH5 = bundle.getInt("goH5");//入口来源，用于统计

        // Only these four fields default to an empty string; shareAddress, textContent, shareMsg
        // and newsUrl may stay null.
        if (isShowShare == null)
        {
            isShowShare = "";
        }
        if (newsNo == null)
        {
            newsNo = "";
        }
        if (url == null)
        {
            url = "";
        }
        if (titleName == null)
        {
            titleName = "";
        }

    }

    @Override
    protected void initViewsAndEvents()
    {
        setTitleString(titleName);
        btnLoadAgain.setOnClickListener(this);
        // The share button appears only when the showShare extra is exactly "0"; a missing extra
        // became "" and hides it.
        if ("0".equals(isShowShare))
        {
            imgbtnRight.setImageResource(R.mipmap.ic_share);
            imgbtnRight.setVisibility(View.VISIBLE);
            imgbtnRight.setOnClickListener(this);
        }
        else
        {
            imgbtnRight.setVisibility(View.GONE);
        }

        // The same object is registered under three names, and page scripts can reach only its
        // methods marked @JavascriptInterface: share, login and vendor.
        mWebView.addJavascriptInterface(this, "Share");
        mWebView.addJavascriptInterface(this, "Login");
        mWebView.addJavascriptInterface(this, "Vendor");
        debug();
    }

    private void debug() {
        // Debug builds only: a long press on the title opens a URL input dialog seeded with the
        // current load URL.
        if(AppConfig.isDebug) {
            tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    EcswDialog.showUrlInputDialog(BaseWebActivity.this, getLoadUrl(), mWebView);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    protected boolean isBindEventBusHere(){
        return false;
    }

    @SuppressWarnings("unused")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtnBack:
                // The back button takes the same path as the back key: stamp the exit time, report
                // the stay, then backByUrl instead of BaseActivity's finish.
                outTime = System.currentTimeMillis();
                outDate = getNormDate();
                trackStayDuration();
                backByUrl();
                break;
            case R.id.btnLoadAgain:
                // Reload shows a loading dialog, loads the content again, then runs a javascript:
                // URL that sets window.onload to hide the first element with that class name.
                LoadingDialog.show(BaseWebActivity.this,"   正在加载中，请稍后...");
                loadContent();
                mWebView.loadUrl("javascript:window.onload=function(){document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0].style.display='none';}");
                break;
            case R.id.imgbtnRight:
                share();
                break;

        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void share()
    {
        // shareType "3" is sent to ShareActivity, and the share link is shareAddress, or newsUrl
        // when that is empty, processed with true.
        Bundle bundle = new Bundle();
        bundle.putString("shareType", "3");
        bundle.putString("shareTitle", titleName);
        bundle.putString("shareImage", shareImage);
        bundle.putString("shareMsg", shareMsg);
        bundle.putString("newsUrl", UrlUtils2.processUrl(TextUtils.isEmpty(shareAddress) ? newsUrl : shareAddress, true));
        readyGo(ShareActivity.class, bundle);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void vendor(String vendorId, String latitude, String longitude) {
        // The vendor id and coordinates are passed to BusinessDetailsActivity as the strings the
        // page supplied.
        Bundle bundle = new Bundle();
        bundle.putString("vendorId", vendorId);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        readyGo(BusinessDetailsActivity.class, bundle);
    }

    /**
     * The request callbacks do nothing on this screen.
     */
    @Override
    public void requestSuccess(String key, String servletNo, String jsonRsp) {

    }

    @Override
    public void requestFail(String key, String servletNo, int code, String msg) {

    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public boolean login() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoginSuccessThenFinish", true);
        // isRefresh is set before the login screen starts so that the next onResume reloads; the
        // page always gets false back.
        isRefresh = true;
        readyGo(LoginActivity.class, bundle);
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (isRefresh)
        {
            // The flag is cleared before reloading, so each login causes only one reload.
            isRefresh = false;
            loadContent();
            mWebView.loadUrl("javascript:window.onload=function(){document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0].style.display='none';}");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, since auto-repeat events have a repeat count above
        // 0 and go to super; returning true stops the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            outTime = System.currentTimeMillis();
            outDate = getNormDate();
            trackStayDuration();
            backByUrl();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void trackStayDuration()
    {
        // Example: an inTime of 1,000 and an outTime of 66,000 pass 65,000 ms to formatDuration.
        longTime = TimeUtils.formatDuration(Long
                .valueOf(outTime - inTime));
        switch (fromH5) {
            case UMENG_AD:
                trackStay("启动页广告");
                break;
            case UMENG_HOME_BANNER:
                trackStay("首页轮播图");
                break;
            case UMENG_HOME_ACTION:
                trackStay("首页活动");
                break;
            case UMENG_BIZ_BANNER:
                trackStay("优惠商家轮播图");
                break;
            case UMENG_BIZ_ACTION:
                trackStay("优惠商家活动");
                break;
            case UMENG_JPUSH:
                trackStay("推送");
                break;
            // UMENG_NULL, and any value not listed, reports nothing.
            case UMENG_NULL:
                break;
        }
    }

    private void trackStay(String entrance) {
        // Sends an "Activity_Info" event with the title, entry label, entry and exit dates, and
        // the formatted duration.
        EventTracker.trackStayDuration(mContext, "Activity_Info",
                titleName,entrance,inDate,outDate,longTime);
    }

    /**
     * Splits ms into days, hours, minutes and seconds, leaves out zero units, and rounds the
     * seconds up when 500 ms or more remain. Example: 3,725,600 ms gives 1 hour, leaving 125,600,
     * then 2 minutes, leaving 5,600, then 5 seconds with 600 ms left over, which rounds up to
     * "1小时2分6秒".
     */
    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second
                * ss;

        StringBuffer sb = new StringBuffer();
        if(day > 0) {
            sb.append(day+"天");
        }
        if(hour > 0) {
            sb.append(hour+"小时");
        }
        if(minute > 0) {
            sb.append(minute+"分");
        }
        if(second > 0) {
            if (milliSecond >= 500) {
                sb.append((second + 1) + "秒");
            } else {
                sb.append(second+"秒");
            }
        }
        return sb.toString();
    }

    private void loadContent()
    {
        // A null or empty load value becomes "", so the WebView always receives a string.
        String content = TextUtils.isEmpty(getLoadUrl()) ? "" : getLoadUrl();
        if (bannertype == 2)
        {
            // Inline HTML is loaded as UTF-8 text/html; the null encoding argument means the data
            // is not base64.
            mWebView.loadData(content, "text/html;charset=UTF-8", null);
        }
        else
        {
            mWebView.loadUrl(content);
        }
    }

    private String getNormDate()
    {
        // A new formatter is created on every call and uses the device's default time zone.
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dtf.format(new Date());
    }

}

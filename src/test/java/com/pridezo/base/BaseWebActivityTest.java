/*
 * Robolectric tests that drive BaseWebActivity without a real browser engine. A shadow WebView
 * records each page URL loaded, browse replays the callbacks an engine would send for one page
 * checked against the stub server, and js calls the objects the activity exposes to page script
 * through reflection. Most tests reach the activity the way a user does, from the registration
 * screen's terms link, then check visible views, started screens and stored preferences. Each test
 * starts with a reset stub server and a logged-out user.
 */
package com.pridezo.base;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ebiz.ui.ShareActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.ui.AboutUsActivity;
import com.pridezo.ui.mine.ui.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page: loading, progress, retry, history, and the page's JS objects. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BaseWebActivityTest.PageWebView.class)
public class BaseWebActivityTest {

    /** Robolectric's WebView, which also remembers the pages (not javascript: URLs) it was given. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Entries are added in call order, so the last one is the most recent real page;
         * javascript: calls the activity makes are left out so they cannot hide it.
         */
        final List<String> pages = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            if (!url.startsWith("javascript:")) {
                pages.add(url);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // Every test starts with the stub server's data reset, so one test's orders or sessions
        // cannot leak into another.
        StubServer.start().reset();
        // The preferences outlive a test (a static holder keeps them): log out first.
        EcejApplicationLike.getInstance().setClearData();
    }

    /** The terms page, opened from the registration screen as the Mine tab opens it. */
    private ActivityController<BaseWebActivity> openTerms() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("switch", "1").putExtra("isRegister", "1");
        RegisterActivity register = (RegisterActivity) Screens.open(intent);
        Screens.tap(register.findViewById(R.id.tvRegisterArticle));
        Intent next = Screens.nextScreen();
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and the controller is
        // returned so a test can pause and resume it later.
        return Robolectric.buildActivity(BaseWebActivity.class, next).setup();
    }

    private static PageWebView web(BaseWebActivity activity) {
        return Shadow.extract(activity.findViewById(R.id.baseweb_webview));
    }

    private static String page(BaseWebActivity activity) {
        List<String> pages = web(activity).pages;
        // Fails with an index error if the activity has not loaded a URL yet.
        return pages.get(pages.size() - 1);
    }

    /**
     * What the browser engine does with a page: fetch it (when online), report the progress,
     * then the finished page or the error; a fetched page goes into the history.
     */
    private static void browse(BaseWebActivity activity, String url, boolean online) throws Exception {
        PageWebView shadow = web(activity);
        WebView view = activity.findViewById(R.id.baseweb_webview);
        shadow.getWebViewClient().onPageStarted(view, url, null);
        shadow.getWebChromeClient().onProgressChanged(view, 50);
        // Online pages are really fetched from the stub server and count as loaded only on status
        // 200; when online is false, && short-circuits and no connection is opened.
        boolean ok = online && ((HttpURLConnection) new URL(url).openConnection()).getResponseCode() == 200;
        if (ok) {
            // Only a successful load enters the history, which is what the back button walks.
            shadow.pushEntryToHistory(url);
        } else {
            // The error comes between the two progress reports and before onPageFinished, the
            // order a failed load follows here.
            shadow.getWebViewClient().onReceivedError(view, -2, "net::ERR_INTERNET_DISCONNECTED", url);
        }
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        shadow.getWebViewClient().onPageFinished(view, url);
    }

    /** A call the page's script makes on one of the objects the app added to the page. */
    private static Object js(BaseWebActivity activity, String object, String method, Object... args) throws Exception {
        Object target = web(activity).getJavascriptInterface(object);
        // Only public methods with the JavascriptInterface annotation are candidates, matching
        // what page script can reach. The first one with the right name and argument count is
        // called, so overloads of equal arity are not told apart.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                return m.invoke(target, args);
            }
        }
        // fail throws an AssertionError, so the return below is never reached.
        fail("the page has no " + object + "." + method);
        return null;
    }

    @Test
    public void pageLoadsShowsProgressAndBackWalksHistory() throws Exception {
        BaseWebActivity activity = openTerms().get();
        assertEquals("服务条款", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        String terms = page(activity);
        // The terms page is an h5 page with an appKey query and no token, since setUp logged the
        // user out.
        assertTrue(terms, terms.startsWith(AppConfig.h5Url + "agreement.html?appKey="));
        assertFalse(terms.contains("token="));

        ProgressBar progress = (ProgressBar) ((ViewGroup) activity.findViewById(R.id.llPbWrapper)).getChildAt(0);
        WebView view = activity.findViewById(R.id.baseweb_webview);
        // The start and 50 percent progress are sent by hand first so the bar can be checked while
        // the page is still loading.
        web(activity).getWebViewClient().onPageStarted(view, terms, null);
        web(activity).getWebChromeClient().onProgressChanged(view, 50);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(50, progress.getProgress());
        browse(activity, terms, true);
        // browse reports 100 percent and the finished page, after which the bar is hidden and the
        // web view shown.
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());

        // The user follows the page's link; back returns to the terms, a second back closes.
        browse(activity, AppConfig.h5Url + "privacy.html", true);
        // The first back tap goes back in history instead of closing, because the privacy page was
        // pushed after the terms page.
        Screens.tap(activity.findViewById(R.id.imgbtnBack));
        assertFalse(activity.isFinishing());
        assertEquals(terms, view.getOriginalUrl());
        // The engine reports the terms page finished again, as after going back; with no earlier
        // page in history, the second tap closes the screen.
        web(activity).getWebViewClient().onPageFinished(view, terms);
        Screens.tap(activity.findViewById(R.id.imgbtnBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageObjectsReachTheApp() throws Exception {
        ActivityController<BaseWebActivity> controller = openTerms();
        BaseWebActivity activity = controller.get();
        browse(activity, page(activity), true);

        js(activity, "ECEJ_JSWB", "showToast", "欢迎");
        assertEquals("欢迎", ShadowToast.getTextOfLatestToast());
        js(activity, "ECEJ_JSWB", "dial", "4000000000");
        // Dialling starts an activity directly, so it is read from the application's
        // started-activity queue rather than through Screens.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());
        js(activity, "ECEJ_JSWB", "openPage", AboutUsActivity.class.getName(), "from-page");
        Intent opened = Screens.nextScreen();
        assertEquals(AboutUsActivity.class.getName(), opened.getComponent().getClassName());
        // openPage passes its second argument to the new screen as the JS extra.
        assertEquals("from-page", opened.getStringExtra("JS"));
        js(activity, "Share", "share");
        Intent share = Screens.nextScreen();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the page currently loaded as newsUrl.
        assertTrue(share.getStringExtra("newsUrl").startsWith(AppConfig.h5Url + "agreement.html?appKey="));
        js(activity, "Vendor", "vendor", "V1001", "39.9", "116.4");
        Intent vendor = Screens.nextScreen();
        assertEquals(BusinessDetailsActivity.class.getName(), vendor.getComponent().getClassName());
        assertEquals("V1001", vendor.getStringExtra("vendorId"));

        // Login from the page: after the login screen closes the page reloads with the session.
        js(activity, "Login", "login");
        // The web screen is paused while the login screen is in front and resumed afterwards; the
        // final assertion checks the page loaded after that resume.
        controller.pause();
        LoginActivity login = (LoginActivity) Screens.open(Screens.nextScreen());
        ((EditText) login.findViewById(R.id.edUserName)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edPassword)).setText("pass1234");
        Screens.tap(login.findViewById(R.id.btnLogin));
        // Gives the login request to the stub server time to finish before checking that the login
        // screen closed.
        settle(1000);
        assertTrue(login.isFinishing());
        controller.resume();
        String token = SharedPreferencesHelper.getInstance().getString("token");
        assertFalse(token.isEmpty());
        // The reloaded URL ends with the token that login saved, added as the last query
        // parameter.
        assertTrue(page(activity).endsWith("&token=" + token));
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        BaseWebActivity activity = openTerms().get();
        String terms = page(activity);
        // Offline, the engine reports an error, and the error layout replaces the web view.
        browse(activity, terms, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llLoadError).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.baseweb_webview).getVisibility());

        int loads = web(activity).pages.size();
        Screens.tap(activity.findViewById(R.id.btnLoadAgain));
        // Retry loads exactly one more URL, which browse then completes online.
        assertEquals(loads + 1, web(activity).pages.size());
        browse(activity, page(activity), true);
        assertEquals(View.GONE, activity.findViewById(R.id.llLoadError).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.baseweb_webview).getVisibility());
    }

    @Test
    public void textAdIsLoadedAsHtml() {
        String html = "<p>燃气安全周：免费上门安检</p>";
        // Banner type 2 with text content makes the activity show the given HTML instead of
        // loading a URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class)
                .putExtra("com.pridezo.store.view.bannertype", 2)
                .putExtra("com.pridezo.store.view.textcontent", html)
                .putExtra("title", "活动");
        BaseWebActivity activity = (BaseWebActivity) Screens.open(intent);
        assertEquals(html, web(activity).getLastLoadData().data);
        // loadData does not go through loadUrl, so the list of recorded pages stays empty.
        assertTrue(web(activity).pages.isEmpty());
    }
}

/*
 * Checks the welcome screen's start-up ad. Opening the main screen stores the stub's ad in the
 * "welcome_json" preference, and a later welcome screen reads that cache to show the ad, count
 * down its skip text and open the main screen. setUp marks the first install done and stores a
 * city, so no guide or chooser comes in between. startWithCachedAd takes every screen the main
 * screen started, so the first nextScreen in a test belongs to the welcome screen.
 */
package com.pridezo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The splash screen's start-up ad, which the main screen caches from the server. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        SharedPreferencesHelper.getInstance().putBoolean("is_first_instal", true);
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("cityName", "北京市");
        SharedPreferencesHelper.getInstance().putBoolean("is_deplay_fisrt", false);
    }

    /** The main screen caches the server's ad; the next start shows it. */
    private WelcomeActivity startWithCachedAd() {
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle(800);
        // Shows the cache step ran: the stored JSON names the ad image.
        assertTrue(SharedPreferencesHelper.getInstance().getString("welcome_json").contains("startup.png"));
        while (Screens.nextScreen() != null) {
            // screens the main screen opened
        }
        return (WelcomeActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
    }

    @Test
    public void adCountsDownItsSkipTextThenOpensTheMainScreen() {
        WelcomeActivity welcome = startWithCachedAd();
        settle(600);
        TextView skip = (TextView) welcome.findViewById(R.id.tvTime);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The text starts with 3 after 600 ms and with 2 after 1200 ms more, so it drops by one
        // about every second; the 2500 ms wait then passes the end.
        assertTrue(skip.getText().toString().startsWith("3"));
        settle(1200);
        assertTrue(skip.getText().toString().startsWith("2"));
        settle(2500);
        assertEquals(MainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
    }

    @Test
    public void tappingTheAdOpensItsPageOverTheMainScreen() {
        WelcomeActivity welcome = startWithCachedAd();
        settle(600);
        Screens.tap(welcome.findViewById(R.id.imgWelcome));
        Intent page = Screens.nextScreen();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        // The web page receives the ad's newsUrl from the stub's data as its "url" extra.
        assertEquals(server.db.getAsJsonObject("startupAd").get("newsUrl").getAsString(), page.getStringExtra("url"));
        // The main screen is started as well, as the next recorded intent after the page.
        assertEquals(MainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
    }

    @Test
    public void adWithoutImageStillCountsDownToTheMainScreen() {
        // A cached ad with no image whose end time lies far ahead; the 3500 ms wait shows the
        // countdown still ends at the main screen.
        SharedPreferencesHelper.getInstance().putString("welcome_json", "{\"adSwitch\":\"1\",\"adImage\":\"\","
                + "\"endTime\":\"2099-12-31 23:59:59\",\"standing\":\"3\",\"contentType\":\"0\",\"contentNo\":\"N1001\"}");
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        settle(3500);
        assertEquals(MainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
    }

    @Test
    public void secondBackPressExits() {
        WelcomeActivity welcome = (WelcomeActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        // The first back press only shows the toast and keeps the screen; the second, with no wait
        // between them, finishes it.
        welcome.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(welcome.isFinishing());
        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
    }
}

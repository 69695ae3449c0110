/*
 * Tests the home tab of MainActivity as filled from the server for a city. openHome is the shared
 * entry used by the other home and city tests: it writes city_id and cityName to SharedPreferences
 * before starting MainActivity, then waits 1500 ms for the page. The tests check the sections and
 * entry taps for Beijing, that a pull-down refresh picks up a server-side change, and how a city
 * with a reduced page or no page is shown.
 */
package com.pridezo.ui.home;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ebiz.ui.ShareActivity;
import com.pridezo.ehome.ui.ServiceIntroduceActivity;
import com.pridezo.store.view.StoreGoodsDetailActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.ui.BizHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab, filled from the server for the chosen city. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
    }

    /**
     * The preferences are written before the activity is started so that its first load uses this
     * city rather than whichever city was saved before.
     */
    static MainActivity openHome(String cityId, String cityName) {
        SharedPreferencesHelper.getInstance().putString("city_id", cityId);
        SharedPreferencesHelper.getInstance().putString("cityName", cityName);
        MainActivity main = (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle(1500);
        return main;
    }

    @Test
    public void homeTabShowsTheCitysPageAndItsEntriesOpenTheirScreens() {
        MainActivity main = openHome("110100", "北京市");
        View root = Screens.root(main);
        assertEquals("北京市", ((TextView) main.findViewById(R.id.tvLocation)).getText().toString());
        // Every section of the city's page: entrance grid, notice, video, goods and recommendations.
        for (String text : new String[]{"上门维修", "优惠商家", "3月15日起部分小区停气检修", "安全用气小课堂", "壁挂炉保养", "¥159", "双眼嵌入式燃气灶", "油烟机清洗"}) {
            assertNotNull(text, findText(root, text));
        }
        // The city opens the mall, so its tab shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rbStore).getVisibility());
        // Two banners: two page dots, and a tap on a banner opens its page.
        ViewGroup carousel = (ViewGroup) main.findViewById(R.id.rvCarousel);
        // The dot container holds one child per banner, so a count of 2 means two banners.
        assertEquals(2, ((ViewGroup) carousel.findViewById(R.id.llIndextContainer)).getChildCount());
        ViewPager banners = (ViewPager) carousel.findViewById(R.id.autoScrollViewPager);
        Screens.tap(banners.getChildAt(0));
        Intent web = Screens.nextScreen();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        // Only the part up to the city id and dash is checked in the banner URL.
        assertTrue(web.getStringExtra("url").contains("h5/banner/110100-"));

        // The notice in the marquee opens its page; the video card shares; scanning needs a login.
        Screens.tap(main.findViewById(R.id.mvTitle));
        Intent notice = Screens.nextScreen();
        assertEquals(BaseWebActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getStringExtra("url").endsWith("h5/notice/N1"));
        Screens.tap(findText(root, "分享"));
        Intent share = Screens.nextScreen();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // shareType arrives as the string "5", not as an int.
        assertEquals("5", share.getStringExtra("shareType"));
        Screens.tap(main.findViewById(R.id.imbScan));
        // No login is made in this test, so the scan button leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());

        Screens.tap(findText(root, "优惠商家"));
        assertEquals(BizHomeActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        Screens.tap(findText(root, "油烟机清洗"));
        Intent service = Screens.nextScreen();
        assertEquals(ServiceIntroduceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("201", service.getStringExtra("deviceId"));
        Screens.tap(findText(root, "双眼嵌入式燃气灶"));
        Intent goods = Screens.nextScreen();
        assertEquals(StoreGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("com.pridezo.store_goods_id"));
    }

    @Test
    public void pullToRefreshShowsTheServersNewPage() throws Exception {
        MainActivity main = openHome("110100", "北京市");
        // The video name is changed on the server after the first load, so seeing it later shows
        // the refresh fetched the page again.
        StubServer.start().find("homeVideos", "cityId", "110100").addProperty("videoName", "冬季用气指南");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout);
        // Like dragUp but pulling down: twenty 15 px moves take y from 100 to 400 over 200 ms, far
        // enough to start the refresh.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int i = 1; i <= 20; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 100 + i * 15, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 400, 0));
        // isRefreshing is true right after the up, which shows the gesture was accepted before any
        // request went out.
        assertTrue(swipe.isRefreshing());
        // The spinner asks for the refresh when its move into place ends; the host runs view
        // animations without that end call to the view, so it is made here.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            View child = swipe.getChildAt(i);
            // The spinner child is matched by its simple class name. setAccessible is needed
            // because View.onAnimationEnd is protected.
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(child);
            }
        }
        settle(1000);
        assertNotNull(findText(Screens.root(main), "冬季用气指南"));
        // After the wait the new name shows and the spinner has stopped.
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void cityWithoutMallOrWithoutPageShowsLess() {
        // Baoding's page is of version 3: business rows instead of the entrance grid, and no mall.
        MainActivity main = openHome("130600", "保定市");
        View root = Screens.root(main);
        assertNotNull(findText(root, "身边好店返现"));
        assertNull(findText(root, "上门维修"));
        assertEquals(View.GONE, main.findViewById(R.id.rbStore).getVisibility());

        // A city the server has no page for: the refusal is shown and the sections stay empty.
        main = openHome("120100", "天津市");
        assertEquals("该城市暂未开通", ShadowToast.getTextOfLatestToast());
        assertNull(findText(Screens.root(main), "上门维修"));
        // The mall tab stays hidden when the city has no page.
        assertEquals(View.GONE, main.findViewById(R.id.rbStore).getVisibility());
    }
}

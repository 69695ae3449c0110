/*
 * Tests the discount-vendor home screen reached from the home tab. openBizHome is the shared path,
 * also used by ActivityListTest: it opens the Beijing home, taps the vendor entry, checks that the
 * started intent targets BizHomeActivity, then launches it and waits. The first test checks what
 * the screen shows for city 110100 and which screen and extras each tap produces. The second
 * drives the activity lifecycle by hand to check the exit.
 */
package com.pridezo.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ebiz.ui.MerchantCashBackActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.ui.home.ui.ActActivity;
import com.pridezo.ui.home.ui.BizHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The discount-vendor home, opened from the home tab's entrance grid. */
@RunWith(RobolectricTestRunner.class)
public class BizHomeTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
    }

    /**
     * The server must already be reset by the caller's setUp. The 1000 ms settle lets the vendor
     * home's content load before callers look for text on it.
     */
    static Activity openBizHome() {
        View home = Screens.root(HomeTabTest.openHome("110100", "北京市"));
        Screens.tap(findText(home, "优惠商家"));
        Intent next = Screens.nextScreen();
        assertEquals(BizHomeActivity.class.getName(), next.getComponent().getClassName());
        Activity biz = Screens.open(next);
        settle(1000);
        return biz;
    }

    @Test
    public void vendorHomeShowsTheCitysCategoriesActivitiesAndVendors() {
        Activity biz = openBizHome();
        View root = Screens.root(biz);
        // Passing the text as the assertion message makes a failure name the missing entry.
        for (String text : new String[]{"美食", "休闲娱乐", "全部", "燃气安全知识竞答第1期", "老北京火锅(王府井店)", "星光影城"}) {
            assertNotNull(text, findText(root, text));
        }
        // Only the vendors of the city.
        assertNull(findText(root, "津门包子铺"));

        Screens.tap(findText(root, "燃气安全知识竞答第2期"));
        Intent web = Screens.nextScreen();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        // The default here is 0, unlike the expected 5, so an absent extra fails.
        assertEquals(5, web.getIntExtra("goH5", 0));
        // The expected URL is read from the second homeActivities entry, the one behind the second
        // quiz tapped above. This keeps the test tied to the server data instead of a fixed
        // string.
        assertEquals(StubServer.start().db.getAsJsonArray("homeActivities").get(1).getAsJsonObject().get("jumpUrl").getAsString(),
                web.getStringExtra("url"));

        Screens.tap(findText(root, "美食"));
        Intent category = Screens.nextScreen();
        assertEquals(MerchantCashBackActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("C10", category.getStringExtra("cat1No"));
        Screens.tap(findText(root, "星语咖啡(国贸店)"));
        Intent vendor = Screens.nextScreen();
        assertEquals(BusinessDetailsActivity.class.getName(), vendor.getComponent().getClassName());
        assertEquals("V1002", vendor.getStringExtra("vendorId"));

        Screens.tap(biz.findViewById(R.id.llAllActivities));
        assertEquals(ActActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
    }

    @Test
    public void leavingByBackLeavesNoError() {
        Screens.tap(findText(Screens.root(HomeTabTest.openHome("110100", "北京市")), "优惠商家"));
        // The screen is built through ActivityController rather than Screens.open, so the test can
        // drive pause, stop and destroy itself.
        ActivityController<BizHomeActivity> biz = Robolectric.buildActivity(BizHomeActivity.class, Screens.nextScreen()).setup();
        settle(1000);
        biz.get().onBackPressed();
        assertTrue(biz.get().isFinishing());
        // The banner's auto-scroll stops with the screen.
        biz.pause().stop().destroy();
        // The 4000 ms wait after destroy gives any scheduled banner scroll time to run. The test
        // passes only if nothing fails during that wait.
        settle(4000);
    }
}

/*
 * Robolectric tests that follow the vendor page of V1001 into four follow-on screens: the comment
 * list, the photo album and its full-size pager, the route screen with its map-app hand-off, and
 * the share sheet. Every test opens the page through VendorPageTest.openVendor, taps a view with
 * Screens.tap, takes the started screen as the expected class with Ebiz.next, then waits with
 * settle so the screen's loading can finish before anything is asserted. Ebiz is started before
 * and closed after each test, and the latitude property that the route test sets is cleared in the
 * same teardown.
 */
package com.pridezo.ebiz;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pridezo.ebiz.bean.CommentsDetailBean;
import com.pridezo.ebiz.ui.AllCommentsActivity;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ebiz.ui.ImageDetailFragment;
import com.pridezo.ebiz.ui.MerchantAtlasActivity;
import com.pridezo.ebiz.ui.MerchantAtlasImgPagerAct;
import com.pridezo.ebiz.ui.RouteActivity;
import com.pridezo.ebiz.ui.ShareActivity;
import com.pridezo.stub.Screens;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshGridView;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the vendor page opens: all comments, the photos, the route and the share sheet (job 3). */
@RunWith(RobolectricTestRunner.class)
public class VendorPartsTest {

    @Before
    public void setUp() throws Exception {
        Ebiz.start();
    }

    @After
    public void tearDown() {
        Ebiz.close();
        // routeGivesTimesAndHandsOnToAMapApp sets this system property, and system properties live
        // for the whole JVM, so clearing it here keeps later tests from starting at that shifted
        // position.
        System.clearProperty("pridezo.location.lat");
    }

    @Test
    public void allCommentsListsEveryReview() {
        BusinessDetailsActivity page = VendorPageTest.openVendor("V1001");
        Screens.tap(page.findViewById(R.id.tvViewAllComments));
        Activity comments = Ebiz.next(AllCommentsActivity.class);
        settle(1000);
        // Ebiz.rows reads the data rows behind the list inside the pull-to-refresh wrapper, so the
        // counts and texts come from the adapter and not from laid-out views.
        List<CommentsDetailBean> rows = Ebiz.rows(((PullToRefreshListView) comments.findViewById(R.id.pull_refresh_list)).getRefreshableView());
        assertEquals(8, rows.size());
        assertEquals("味道正宗，服务热情", rows.get(0).getComment());
    }

    @Test
    public void photosOpenFullSizeInThePager() {
        BusinessDetailsActivity page = VendorPageTest.openVendor("V1001");
        // The first child of the page's photo strip is tapped, and that opens the vendor's album.
        Screens.tap(((ViewGroup) page.findViewById(R.id.myvp)).getChildAt(0));
        Activity album = Ebiz.next(MerchantAtlasActivity.class);
        settle(1000);
        GridView grid = ((PullToRefreshGridView) album.findViewById(R.id.ptrGridView)).getRefreshableView();
        assertEquals(3, Ebiz.rows(grid).size());

        // Cell 1 is the second photo, so the pager should open on page 2 of 3 and show the
        // indicator as "2/3".
        Screens.tap(grid.getChildAt(1).findViewById(R.id.ibImage));
        FragmentActivity pager = (FragmentActivity) Ebiz.next(MerchantAtlasImgPagerAct.class);
        settle(500);
        assertEquals("2/3", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
        boolean shown = false;
        // The pager's fragment manager can hold more than one ImageDetailFragment, so every
        // fragment is checked and |= keeps shown true once any of them carries the second photo's
        // url.
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof ImageDetailFragment
                    && fragment.getArguments().getString("url").endsWith("img/vendor/V1001/photo2.jpg");
        }
        assertTrue(shown);
    }

    @Test
    public void routeGivesTimesAndHandsOnToAMapApp() {
        // 2.9 km south of the vendor: shown as 3 km.
        System.setProperty("pridezo.location.lat", String.valueOf(39.9140 - 2900 / 111194.9));
        // The latitude set above is 39.9140 − 2900 / 111194.9 ≈ 39.9140 − 0.02608 = 39.88792.
        // About 111194.9 m make one degree of latitude on a 6371 km sphere, so the offset comes to
        // 2900 m.
        BusinessDetailsActivity page = VendorPageTest.openVendor("V1001");
        Screens.tap(page.findViewById(R.id.tvAddress));
        Activity route = Ebiz.next(RouteActivity.class);
        settle(500);
        // 2900 m is shown as whole kilometres, so it appears as "3公里". Each time is shown as
        // two-digit minutes, so five minutes appears as "05分钟".
        assertEquals("3公里", ((TextView) route.findViewById(R.id.tvDistance)).getText().toString());
        assertEquals("05分钟", ((TextView) route.findViewById(R.id.rbCarTime)).getText().toString());
        // The drive search chains the walk search, and that the transit search: its first line, by bus.
        assertEquals("41分钟", ((TextView) route.findViewById(R.id.rbWalkTime)).getText().toString());
        assertEquals("08分钟", ((TextView) route.findViewById(R.id.rbBusTime)).getText().toString());

        Screens.tap(route.findViewById(R.id.tvGuide));
        // No map app is installed yet, so the guide tap starts no activity and shows a dialog.
        // That dialog is closed through its "我知道了" button.
        assertNull(shadowOf(route).getNextStartedActivity());
        Ebiz.tapInDialog("我知道了");

        // Installing a package under the Baidu Maps name in the shadow package manager is enough
        // for the second guide tap to hand the route to that app.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        Screens.tap(route.findViewById(R.id.tvGuide));
        Intent handOff = shadowOf(route).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", handOff.getPackage());
        // The data string is passed as the failure message so that a mismatch prints the whole
        // hand-off URI. It must end the destination with the vendor's address and ask for driving
        // mode.
        assertTrue(handOff.getDataString(), handOff.getDataString().contains("|name:东城区王府井大街88号&mode=driving"));

        // The bus tab lists both lines; picking the metro one shows it.
        route.findViewById(R.id.rbBusTime).performClick();
        settle(500);
        assertEquals("公交线", ((TextView) route.findViewById(R.id.tvRouteLine)).getText().toString());
        Screens.tap(route.findViewById(R.id.btnMore));
        Screens.tap(Screens.findText(route.findViewById(R.id.lvRoute), "地铁线"));
        assertEquals("地铁线", ((TextView) route.findViewById(R.id.tvRouteLine)).getText().toString());
        // Once the metro line is chosen, both the route panel and the bus tab show its 4 minutes
        // instead of the first line's 8.
        assertEquals("04分钟", ((TextView) route.findViewById(R.id.tvRouteTime)).getText().toString());
        assertEquals("04分钟", ((TextView) route.findViewById(R.id.rbBusTime)).getText().toString());
    }

    @Test
    public void shareSheetNeedsWeChat() {
        BusinessDetailsActivity page = VendorPageTest.openVendor("V1001");
        Screens.tap(page.findViewById(R.id.tvFenxiang));
        // The share intent is read before it is opened, so its target class and shareType "1" can
        // be checked. Ebiz.open then starts it.
        Intent intent = Screens.nextScreen();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("shareType"));
        Activity share = Ebiz.open(intent);
        Screens.tap(Screens.findText(Screens.root(share), "微信"));
        // No WeChat package is installed, so choosing 微信 only raises this toast and closes the
        // share screen.
        assertEquals("您还没有安装微信，请先安装微信再进行分享！", Ebiz.toast());
        assertTrue(share.isFinishing());
    }
}

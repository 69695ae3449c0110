/*
 * Opens a vendor's page against the StubServer and checks its details, comments, branches,
 * favourite button and phone dialog. setUp does not log in, so the favourite test meets the login
 * screen first, and the other tests log in where they need to. PayVendorTest and ReviewAndBillTest
 * also use openVendor to reach the page's pay button, so its wait serves them too.
 */
package com.pridezo.ebiz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ebiz.bean.StoreInforBean;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ebiz.ui.StoreInforActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vendor page: details, branches, favourite and call (job 3). */
@RunWith(RobolectricTestRunner.class)
public class VendorPageTest {

    /**
     * Started in setUp; the favourite tests read the favourites collection from it.
     */
    private StubServer server;

    @After
    public void tearDown() {
        Ebiz.close();
    }

    @Before
    public void setUp() throws Exception {
        server = Ebiz.start();
    }

    /**
     * Opens the page for vendorId and waits 1500 for its data, so callers get a page whose views
     * are already filled.
     */
    static BusinessDetailsActivity openVendor(String vendorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessDetailsActivity.class).putExtra("vendorId", vendorId);
        BusinessDetailsActivity page = (BusinessDetailsActivity) Ebiz.open(intent);
        settle(1500);
        return page;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsVendorAndListsAllBranches() {
        BusinessDetailsActivity page = openVendor("V1001");
        assertEquals("老北京火锅(王府井店)", text(page, R.id.tvVendorName));
        assertEquals("12%", text(page, R.id.tvEventBonusRate));
        assertEquals("4.1分", text(page, R.id.tvAvgCommentPoints));
        assertTrue(text(page, R.id.tvAddress).startsWith("商家地址：东城区王府井大街88号"));
        // Three comments and three other branches are listed, while the link counts all four
        // branches.
        assertEquals(3, ((ListView) page.findViewById(R.id.lvComments)).getAdapter().getCount());
        assertEquals(3, ((ListView) page.findViewById(R.id.listOtherShop)).getAdapter().getCount());

        assertEquals("查看全部4家分店", text(page, R.id.tvTotalVendors));
        Screens.tap(page.findViewById(R.id.tvTotalVendors));
        Activity stores = Ebiz.next(StoreInforActivity.class);
        settle(1000);
        assertEquals("共4家分店", text(stores, R.id.tvHead));
        // Ebiz.rows reads the branch beans from the inner ListView of the pull-to-refresh list.
        List<StoreInforBean> rows = Ebiz.rows(((PullToRefreshListView) stores.findViewById(R.id.pull_refresh_list)).getRefreshableView());
        assertEquals(4, rows.size());
    }

    @Test
    public void favouriteAsksForLoginThenSavesAndRemoves() {
        BusinessDetailsActivity page = openVendor("V1002");
        // Logged out, the favourite tap opens login with isLoginSuccessThenFinish set.
        Screens.tap(page.findViewById(R.id.imgCollection));
        Intent login = Screens.nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isLoginSuccessThenFinish", false));

        Ebiz.login();
        // After logging in, the page is opened again before the favourite is tried.
        page = openVendor("V1002");
        Screens.tap(page.findViewById(R.id.imgCollection));
        settle(500);
        assertEquals("收藏成功", Ebiz.toast());
        assertNotNull(server.find("favourites", "vendorId", "V1002"));
        // The image's tag tracks the favourite: TRUE once saved, and FALSE once the second tap
        // removes it from the server.
        assertEquals(Boolean.TRUE, page.findViewById(R.id.imgCollection).getTag());

        Screens.tap(page.findViewById(R.id.imgCollection));
        settle(500);
        assertNull(server.find("favourites", "vendorId", "V1002"));
        assertEquals(Boolean.FALSE, page.findViewById(R.id.imgCollection).getTag());
    }

    @Test
    public void anExpiredLoginSendsTheUserToLogInAgain() {
        Ebiz.login();
        // A token the server rejects, as the toast below shows.
        SharedPreferencesHelper.getInstance().putString("token", "expired-token");
        BusinessDetailsActivity page = openVendor("V1002");
        Screens.tap(page.findViewById(R.id.imgCollection));
        settle(500);
        assertEquals("登录已失效，请重新登录", Ebiz.toast());
        Intent login = Screens.nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets 1 under fengcun_token_shixiao_key. The stored token is cleared to
        // empty, and no favourite is saved.
        assertEquals(1, login.getIntExtra("fengcun_token_shixiao_key", 0));
        assertEquals("", SharedPreferencesHelper.getInstance().getString("token"));
        assertNull(server.find("favourites", "vendorId", "V1002"));
    }

    @Test
    public void callPicksOneOfTwoNumbers() {
        // The permission is granted in advance, so choosing a number places the call at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BusinessDetailsActivity page = openVendor("V1001");
        Screens.tap(page.findViewById(R.id.imgReservation));
        // The dialog offers both numbers, and the second is picked.
        Ebiz.tapInDialog("电话2：13910001001");
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13910001001", call.getDataString());
    }

    @Test
    public void grantingTheCallPermissionDoesNotStartPaying() {
        Ebiz.login();
        BusinessDetailsActivity page = openVendor("V1001");
        Screens.tap(page.findViewById(R.id.imgReservation));
        Ebiz.tapInDialog("电话1：010-65001001");
        // Without the permission, picking a number asks for CALL_PHONE instead of calling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer permission requests, so the grant is passed back by hand
        // with the recorded request code.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        settle(800);
        // The grant starts no screen at all, neither the pay screen nor the call.
        assertNull(Screens.nextScreen());

        Screens.tap(page.findViewById(R.id.imgReservation));
        Ebiz.tapInDialog("电话1：010-65001001");
        // With the permission held, a new pick places the call.
        assertEquals("tel:010-65001001", shadowOf(page).getNextStartedActivity().getDataString());
    }
}

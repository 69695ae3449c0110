/*
 * Covers the life-pay home: reaching it from the main screen's tab, listing and deleting bound
 * accounts, the add-by-type popup, what tapping an account opens, and the home a logged-out user
 * sees. Each test starts from the seeded server with five bound accounts, and reads the started
 * intents for the extras each target screen is given.
 */
package com.pridezo.epay;

import android.content.Intent;
import android.widget.PopupWindow;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.epay.view.AddPayAccountActivity;
import com.pridezo.epay.view.ConfirmThePayActivity;
import com.pridezo.epay.view.LifePayHomeActivity;
import com.pridezo.epay.view.PhonePayActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.root;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the life-pay home with the user's bill accounts. */
@RunWith(RobolectricTestRunner.class)
public class LifePayHomeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LifePay.loggedIn();
    }

    private PopupWindow openTypePopup(LifePayHomeActivity home) {
        Screens.tap(home.findViewById(R.id.tvAdd));
        // The tap shows the type chooser as a PopupWindow, read back as the app's latest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void homeTabEntryListsTheBoundAccountsAndDeletesOne() {
        MainActivity main = LifePay.open(MainActivity.class, null);
        // The main screen is given time to load before its tab is tapped.
        settle(1500);
        Screens.tap(findText(root(main), "生活缴费"));
        LifePayHomeActivity home = (LifePayHomeActivity) LifePay.openNext(LifePayHomeActivity.class);
        settle(800);
        SwipeMenuListView list = home.findViewById(R.id.swipemenuCardList);
        // The five bindings seeded for the user.
        assertEquals(5, list.getAdapter().getCount());
        assertNotNull(findText(root(home), "用户编号:10010001"));

        // The gas account's delete button, then the confirmation.
        list.clickMenuItem(1, 0);
        LifePay.tapDialog("确定");
        settle(800);
        // The deleted gas account was binding 2, which is now gone from the server as well as from
        // the list.
        assertTrue(LifePay.items(server, "lifePayCards", "cardbindID", "2").isEmpty());
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(ShadowToast.showedToast("已删除"));
    }

    @Test
    public void addsByBillTypeAndOpensTheBillOfACard() {
        // Opened with window focus, as a shown screen has it.
        LifePayHomeActivity home = LifePay.openFocused(LifePayHomeActivity.class);
        settle(800);
        Screens.tap(findText(openTypePopup(home).getContentView(), "燃气费"));
        Intent add = LifePay.started(AddPayAccountActivity.class);
        // The gas type is passed to the add screen as lifepay_type 4.
        assertEquals(4, add.getIntExtra("com.pridezo.epay.lifepay_type", -1));

        Screens.tap(findText(openTypePopup(home).getContentView(), "话费充值"));
        LifePay.started(PhonePayActivity.class);

        SwipeMenuListView list = home.findViewById(R.id.swipemenuCardList);
        Screens.tap(list.getChildAt(0));
        Intent bill = LifePay.started(ConfirmThePayActivity.class);
        assertEquals("PC000001", bill.getStringExtra("com.pridezo.epay.codeId"));
        // Row 0 is the water account, with codeId PC000001 on channel 0.
        assertEquals(0, bill.getIntExtra("com.pridezo.epay.channel", -1));

        // A phone number's card opens the top-up for that number.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        Intent topUp = LifePay.started(PhonePayActivity.class);
        // Row 4, a phone number account, passes the logged-in user's number to the top-up screen.
        assertEquals("13800138000", topUp.getStringExtra("com.pridezo.epay.phonenumber"));
    }

    @Test
    public void loggedOutUserSeesTheTypesAndIsSentToLogin() {
        // An empty token means logged out.
        SharedPreferencesHelper.getInstance().putString("token", "");
        LifePay.openFocused(LifePayHomeActivity.class);
        settle(800);
        // No accounts without a login; the types come up by themselves.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Screens.tap(findText(popup.getContentView(), "水费"));
        Intent login = LifePay.started(LoginActivity.class);
        // The flag asks the login screen to finish itself after a successful login.
        assertTrue(login.getBooleanExtra("isLoginSuccessThenFinish", false));
    }
}

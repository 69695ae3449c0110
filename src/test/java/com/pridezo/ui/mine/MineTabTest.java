/*
 * Checks what the Mine tab shows and does in each login state. Logged in, the header shows the
 * seeded user's name, formatted phone, grade and balance, along with the unread-message dot and
 * the safety report row. Logged out, every protected entry starts the login screen. Other tests
 * dial the hotline, open the help page, and cover a session the server no longer holds: opening
 * the tab then clears the stored token and sends the user to log in. Every test resets the stub
 * server first and changes the state only through MineScreens or the server's lists.
 */
package com.pridezo.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.common.utils.SharedPreferencesHelper;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: the user's state, entries that need login, hotline and help, a lapsed session. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
    }

    /**
     * Reads a TextView's text as a String for comparison.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLoggedInUser() {
        MineScreens.login();
        MainActivity main = MineScreens.openMineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llIsLoginInfo).getVisibility());
        assertEquals("燃气用户", text(main, R.id.tvMemberName));
        // The stored eleven-digit phone is shown in groups of three, four and four digits.
        assertEquals("138-0013-8000", text(main, R.id.tvMemberPhone));
        assertEquals("实名认证会员", text(main, R.id.tvMemberGrade));
        assertEquals("128.50", text(main, R.id.tvRemindMoney));
        // The seeded user has unread messages, so the dot shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.newMessageCountsImg).getVisibility());
        // The latest safety check found dangers.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_mine_test_report).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_test_report_hdanger).getVisibility());
    }

    @Test
    public void entriesAskForLoginWhenLoggedOut() {
        // Clearing data first matters because preferences outlive a test; a token left over from
        // an earlier test would show the logged-in layout.
        MineScreens.logout();
        MainActivity main = MineScreens.openMineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llNoLoginInfo).getVisibility());
        int[] entries = {R.id.llWallet, R.id.llYouhuiquan, R.id.reMessageList, R.id.reCollect, R.id.reExchange, R.id.reInvite};
        // nextScreen is read after every tap, so each entry is checked on its own against the
        // login screen.
        for (int entry : entries) {
            Screens.tap(main.findViewById(entry));
            assertEquals(LoginActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        }
    }

    @Test
    public void hotlineCallsAndHelpOpensItsPage() {
        MineScreens.login();
        MainActivity main = MineScreens.openMineTab();
        assertEquals("服务监督热线:  010-61000000", text(main, R.id.tvServiceHotNumber));
        // CALL_PHONE is granted before the tap, and the call intent is then taken from the
        // application's started activities rather than through Screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Screens.tap(main.findViewById(R.id.rlServiceHotNumber));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: URI carries the hotline that openMineTab stored.
        assertEquals("tel:010-61000000", call.getDataString());

        Screens.tap(main.findViewById(R.id.reHelp));
        Screens.settle(400);
        Intent help = Screens.nextScreen();
        assertEquals(BaseWebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("使用帮助", help.getStringExtra("title"));
        assertTrue(help.getStringExtra("url").endsWith("h5/mine/help"));
    }

    @Test
    public void lapsedSessionSendsToLogin() {
        MineScreens.login();
        // Removing the session for the stored token means the server no longer knows it, while the
        // preferences still hold it.
        server.list("sessions").remove(server.find("sessions", "token", "seed-token-M1001"));
        MineScreens.openMineTab();
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        // The app clears the stored token when it sends the user back to log in.
        assertEquals("", SharedPreferencesHelper.getInstance().getString("token"));
    }
}

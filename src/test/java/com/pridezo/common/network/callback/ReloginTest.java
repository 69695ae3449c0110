/*
 * Drives a screen that needs a session into a server refusal and checks the forced return to
 * login. loggedInAs seeds the session preferences, and changePassword fills and submits the
 * password form. forcedLogin then checks that the toast was shown, the session was wiped, exactly
 * one login screen was requested with the expected flag, and then opens that screen. The login
 * screen's back button shows whether the flag was 1 or 2.
 */
package com.pridezo.common.network.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.ui.UpdateUserPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Forced re-login: a member-service reply 502 (token invalid) or 503 (account sealed) clears the
 * session and opens the login screen once, with the server's notice. The screen used is one that
 * needs login: changing the password, which first asks for the session's update token.
 */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        // These are static fields on the application class and outlive a single test, so both
        // start false; a value left over could change whether login opens again.
        EcejApplicationLike.isInvalidToken = false;
        EcejApplicationLike.isArchive = false;
    }

    private static void loggedInAs(String token) {
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        // Writes what a completed login would store; the token must match a server session for
        // requests to pass.
        prefs.putString("token", token);
        prefs.putString("phone", "13800138000");
        prefs.putString("nickname", "燃气用户");
    }

    /** Opens the password change screen and submits it; returns the screen. */
    private static Activity changePassword() {
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), UpdateUserPwdActivity.class));
        ((EditText) screen.findViewById(R.id.edOldPwd)).setText("pass1234");
        ((EditText) screen.findViewById(R.id.edNewPwd)).setText("newpass88");
        ((EditText) screen.findViewById(R.id.edNewPwdAgain)).setText("newpass88");
        // Submitting asks for the update token first, and that request is the one the server
        // refuses.
        Screens.tap(screen.findViewById(R.id.btnConfirmPwd));
        // Allows 1000 ms for the request, the refusal and the switch of screens.
        settle(1000);
        return screen;
    }

    private static LoginActivity forcedLogin(int flag, String notice) {
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        // An empty string is what the helper returns for a cleared key, so both reads prove that
        // the session was wiped.
        assertEquals("", SharedPreferencesHelper.getInstance().getString("token"));
        assertEquals("", SharedPreferencesHelper.getInstance().getString("phone"));
        Intent next = Screens.nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The int extra is 1 for an invalid token and 2 for a sealed account; the default 0 would
        // fail either case.
        assertEquals(flag, next.getIntExtra("fengcun_token_shixiao_key", 0));
        // A second queued intent would mean the login screen was requested twice for one refusal.
        assertNull(Screens.nextScreen());
        return (LoginActivity) Screens.open(next);
    }

    @Test
    public void invalidTokenOpensLoginOnce() {
        loggedInAs("token-of-an-ended-session");
        Activity screen = changePassword();
        assertTrue(screen.isFinishing());
        LoginActivity login = forcedLogin(1, "登录已失效，请重新登录");
        // After an invalid token the back button is hidden, so the user cannot leave without
        // logging in.
        assertEquals(View.GONE, login.findViewById(R.id.imgbtnBack).getVisibility());

        // A second refused request while the login screen is open opens no other one.
        changePassword();
        // While the login screen is open, a second refusal queues no new screen.
        assertNull(Screens.nextScreen());

        // Logging in there opens the main screen once; a later invalid session asks again.
        ((EditText) login.findViewById(R.id.edUserName)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edPassword)).setText("pass1234");
        Screens.tap(login.findViewById(R.id.btnLogin));
        settle(1000);
        assertEquals(MainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        assertNull(Screens.nextScreen());
        // Deleting the session row for the newly issued token makes that token invalid at the
        // server, so the next request is refused again.
        server.list("sessions").remove(server.find("sessions", "token", SharedPreferencesHelper.getInstance().getString("token")));
        changePassword();
        // Passing here shows that the once-only guard was lifted by the successful login.
        forcedLogin(1, "登录已失效，请重新登录");
    }

    @Test
    public void sealedAccountOpensLoginWithNotice() {
        loggedInAs("seed-token-M1001");
        // Marking the seeded user as sealed makes the member service answer with the
        // sealed-account code.
        server.find("users", "memberId", "M1001").addProperty("sealed", true);
        Activity screen = changePassword();
        assertTrue(screen.isFinishing());
        LoginActivity login = forcedLogin(2, "账号已封存，请联系客服");
        // Unlike the invalid-token case, the back button stays visible.
        assertEquals(View.VISIBLE, login.findViewById(R.id.imgbtnBack).getVisibility());
    }
}

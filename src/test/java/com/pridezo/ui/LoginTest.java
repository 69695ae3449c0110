/*
 * Tests password login and the second login step against the stub server, starting from the Mine
 * tab of a logged-out user. setUp resets the server and the application's static flags, then logs
 * out. openLogin walks the real screens to the login form. openSecondStep first gives the seeded
 * user only another phone as a device, so the password login leads to the verification screen.
 * lastCode and lastSession read what the stub recorded, and assertLoggedIn compares the newest
 * session with the stored preferences and the next screen.
 */
package com.pridezo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.tinker.app.EcejApplicationLike;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login and the second login step by SMS or voice code, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Kept in a field for the helpers that read the stub's recorded codes, sessions and users.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        // These static flags live on the application class from one test to the next, so both are
        // reset before each test.
        EcejApplicationLike.isInvalidToken = false;
        EcejApplicationLike.isArchive = false;
        // The preferences outlive a test (a static holder keeps them): log out first.
        EcejApplicationLike.getInstance().setClearData();
    }

    /** The login screen as the Mine tab of a logged-out user opens it. */
    private LoginActivity openLogin() {
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        // The extra "com.pridezo.main" set to 3 selects the Mine tab, as StartTest's cold-start
        // test shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("com.pridezo.main", 3);
        MainActivity main = (MainActivity) Screens.open(intent);
        settle(300);
        // The tap only records the intent to start; the test checks its target and opens it
        // itself.
        Screens.tap(main.findViewById(R.id.btnLogini));
        Intent next = Screens.nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return (LoginActivity) Screens.open(next);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String lastCode() {
        JsonArray codes = server.list("codes");
        // The newest code is the last in the list; an empty list makes get(-1) throw.
        return codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    private JsonObject lastSession() {
        JsonArray sessions = server.list("sessions");
        return sessions.get(sessions.size() - 1).getAsJsonObject();
    }

    private void assertLoggedIn(String memberId) {
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        assertEquals(memberId, lastSession().get("memberId").getAsString());
        // The stored token must equal the newest session's token and differ from the seed token,
        // so a token left over from the seed fails the check.
        assertEquals(lastSession().get("token").getAsString(), prefs.getString("token"));
        assertNotEquals("seed-token-M1001", prefs.getString("token"));
        assertEquals("13800138000", prefs.getString("phone"));
        assertEquals("燃气用户", prefs.getString("nickname"));
        assertEquals(memberId, prefs.getString("memberId"));
        assertEquals(memberId, prefs.getString("push_aias"));
        // nextScreen takes the recorded intent, so this check uses up the main screen's start.
        assertEquals(MainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
    }

    @Test
    public void passwordLoginStoresSessionAndOpensMain() {
        LoginActivity login = openLogin();
        type(login, R.id.edUserName, "13800138000");
        // The field shows the 11-digit number as 3-4-4 groups joined by dashes while it is typed.
        assertEquals("138-0013-8000", ((EditText) login.findViewById(R.id.edUserName)).getText().toString());
        type(login, R.id.edPassword, "pass1234");
        Button button = (Button) login.findViewById(R.id.btnLogin);
        // The button counts as enabled when it is clickable; a full number and a password are
        // needed for that.
        assertTrue(button.isClickable());
        Screens.tap(button);
        settle(1000);
        // The seeded user has no city, so the reply carries no push tags.
        assertLoggedIn("M1001");
        assertEquals("", SharedPreferencesHelper.getInstance().getString("push_tags"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginMistakes() {
        LoginActivity login = openLogin();
        Button button = (Button) login.findViewById(R.id.btnLogin);
        // A number that is too short keeps the button disabled.
        type(login, R.id.edUserName, "1380013800");
        type(login, R.id.edPassword, "pass1234");
        assertFalse(button.isClickable());
        // A wrong password shows the server's message and stores nothing.
        type(login, R.id.edUserName, "13800138000");
        type(login, R.id.edPassword, "wrong999");
        Screens.tap(button);
        settle(1000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // An empty token means no session was stored.
        assertEquals("", SharedPreferencesHelper.getInstance().getString("token"));
        assertFalse(login.isFinishing());
    }

    /** The account was used on another phone: the server asks for the second step (reply 100). */
    private LoginVerification openSecondStep() {
        JsonArray devices = new JsonArray();
        devices.add("another-phone");
        // The devices array is added before the login, so the stub knows this account only on
        // "another-phone".
        server.find("users", "memberId", "M1001").add("devices", devices);
        LoginActivity login = openLogin();
        type(login, R.id.edUserName, "13800138000");
        type(login, R.id.edPassword, "pass1234");
        Screens.tap(login.findViewById(R.id.btnLogin));
        settle(1000);
        // No token is stored after the password step; only the second step completes the login.
        assertEquals("", SharedPreferencesHelper.getInstance().getString("token"));
        Intent next = Screens.nextScreen();
        assertEquals(LoginVerification.class.getName(), next.getComponent().getClassName());
        LoginVerification verification = (LoginVerification) Screens.open(next);
        // The wait lets the verification screen's first code request reach the stub; the tests
        // read it at index 0.
        settle(1000);
        return verification;
    }

    @Test
    public void secondStepBySmsThenVoiceCode() {
        LoginVerification verification = openSecondStep();
        JsonObject sms = server.list("codes").get(0).getAsJsonObject();
        assertEquals("7", sms.get("codeType").getAsString());
        assertEquals("13800138000", sms.get("mobileNo").getAsString());
        // After the countdown the voice code is offered; it replaces the SMS code.
        TextView getCode = (TextView) verification.findViewById(R.id.tvGetCode);
        // idleFor moves the main looper's clock 61 seconds forward, past the countdown, so the
        // button shows the voice-code text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(verification.getString(R.string.get_the_voice_code), getCode.getText().toString());
        Screens.tap(getCode);
        settle(1000);
        // The voice request is recorded second, at index 1.
        assertEquals("voice", server.list("codes").get(1).getAsJsonObject().get("channel").getAsString());

        // lastCode takes the newest record, so the voice code is typed, not the SMS one.
        type(verification, R.id.edVerificationCode, lastCode());
        Screens.tap(verification.findViewById(R.id.btnLogin));
        settle(1000);
        assertLoggedIn("M1001");
        assertTrue(verification.isFinishing());
        // The phone is known now: the next password login needs no code.
        assertEquals(2, server.find("users", "memberId", "M1001").getAsJsonArray("devices").size());
    }

    @Test
    public void secondStepRefusesWrongCode() {
        LoginVerification verification = openSecondStep();
        // Picks a code sure to differ from the one sent: "000000", or "111111" when "000000" was
        // the code.
        type(verification, R.id.edVerificationCode, "000000".equals(lastCode()) ? "111111" : "000000");
        Screens.tap(verification.findViewById(R.id.btnLogin));
        settle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesHelper.getInstance().getString("token"));
        assertFalse(verification.isFinishing());
        // A null next screen shows nothing was started after the refusal.
        assertNull(Screens.nextScreen());
    }
}

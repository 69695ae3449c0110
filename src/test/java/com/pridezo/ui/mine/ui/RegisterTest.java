/*
 * Drives registration end to end through Robolectric against the stub server. The app is launched
 * from its launcher intent and the Mine tab's register entry is opened. A phone number is given an
 * SMS code, and the invite-code screen is completed. Each test reads the code the server recorded,
 * then checks the server's users and sessions lists and the preferences the app wrote. The steps
 * must come in order: a code is requested before register, and register must succeed before the
 * invite screen exists.
 */
package com.pridezo.ui.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Registration from the Mine tab: phone, SMS code and password, the invite code, then login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Reset in setUp so each test starts from the server's reset state. The tests read its
     * "codes", "users" and "sessions" lists.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        // The preferences outlive a test (a static holder keeps them): log out first.
        EcejApplicationLike.getInstance().setClearData();
    }

    /** From the app's start (splash, main screen) to the Mine tab, then its register entry. */
    private RegisterActivity openRegister() {
        // Written before the app is launched. The city id is what later comes back as the
        // "city_no" extra and as the new user's cityNo.
        SharedPreferencesHelper.getInstance().putBoolean("is_first_instal", true);
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        android.app.Application app = RuntimeEnvironment.getApplication();
        Screens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Gives the splash screen time to start its next screen, which the following lines open as
        // the main screen.
        settle(3000);
        MainActivity main = (MainActivity) Screens.open(Screens.nextScreen());
        settle(500);
        ((RadioButton) main.findViewById(R.id.rbMine)).setChecked(true);
        settle(300);
        Screens.tap(main.findViewById(R.id.tvRegister));
        settle(500);
        Intent next = Screens.nextScreen();
        // Fails here, rather than later with a ClassCastException, if the tap started some other
        // screen.
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return (RegisterActivity) Screens.open(next);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The newest entry of the server's "codes" list is the code just sent. With no code sent the
     * list is empty and get(-1) throws.
     */
    private String lastCode() {
        JsonArray codes = server.list("codes");
        return codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    @Test
    public void registerThenLogsIn() {
        RegisterActivity register = openRegister();
        type(register, R.id.edModifyTel, "13900139000");
        Screens.tap(register.findViewById(R.id.tvGetCode));
        settle(1000);
        type(register, R.id.edVerificationCode, lastCode());
        type(register, R.id.edPassword, "abc12345");
        Screens.tap(register.findViewById(R.id.btnRegister));
        settle(1000);

        Intent next = Screens.nextScreen();
        assertEquals(InputCodeActivity.class.getName(), next.getComponent().getClassName());
        // The city id stored in openRegister travels to the invite-code screen as this extra.
        assertEquals("110100", next.getStringExtra("city_no"));
        InputCodeActivity inputCode = (InputCodeActivity) Screens.open(next);
        type(inputCode, R.id.edInviteCode, "INV1001");
        Screens.tap(inputCode.findViewById(R.id.btnRegisterFinished));
        settle(1500);

        JsonObject user = server.find("users", "mobile", "13900139000");
        assertEquals("abc12345", user.get("password").getAsString());
        assertEquals("110100", user.get("cityNo").getAsString());
        // The invite code INV1001 resolves on the server to the seeded member M1001, who is
        // recorded as the inviter.
        assertEquals("M1001", user.get("invitedBy").getAsString());
        String memberId = user.get("memberId").getAsString();
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        // The token the app saved must name a server session of the new member, so registration
        // ended in a login.
        assertEquals(memberId, server.find("sessions", "token", prefs.getString("token")).get("memberId").getAsString());
        assertEquals("13900139000", prefs.getString("phone"));
        assertEquals(memberId, prefs.getString("memberId"));
        // Registration closes its own screen and goes back to the main screen.
        assertTrue(register.isFinishing());
        assertEquals(MainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
    }

    @Test
    public void registeredPhoneIsRefused() {
        RegisterActivity register = openRegister();
        type(register, R.id.edModifyTel, "13800138000");
        Screens.tap(register.findViewById(R.id.tvGetCode));
        settle(1000);
        // 13800138000 is the number Orders.login also stores for the seeded member M1001, so the
        // server already knows it and sends no code.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.list("codes").size());
        // Without a code sent to the number, register goes no further.
        type(register, R.id.edVerificationCode, "123456");
        type(register, R.id.edPassword, "abc12345");
        Screens.tap(register.findViewById(R.id.btnRegister));
        settle(500);
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
        // No screen is started, so the invite-code step is never reached.
        assertNull(Screens.nextScreen());
    }

    @Test
    public void unknownInviteCodeIsRefused() {
        RegisterActivity register = openRegister();
        type(register, R.id.edModifyTel, "13900139000");
        Screens.tap(register.findViewById(R.id.tvGetCode));
        settle(1000);
        type(register, R.id.edVerificationCode, lastCode());
        type(register, R.id.edPassword, "abc12345");
        Screens.tap(register.findViewById(R.id.btnRegister));
        settle(1000);
        InputCodeActivity inputCode = (InputCodeActivity) Screens.open(Screens.nextScreen());
        type(inputCode, R.id.edInviteCode, "NOSUCH");
        Screens.tap(inputCode.findViewById(R.id.btnRegisterFinished));
        settle(1000);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        // A refused invite code leaves no user behind, and the invite screen stays open for
        // another try.
        assertNull(server.find("users", "mobile", "13900139000"));
        assertFalse(inputCode.isFinishing());
    }
}

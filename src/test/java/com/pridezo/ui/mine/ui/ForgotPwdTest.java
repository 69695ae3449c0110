/*
 * Runs password recovery end to end from a logged-out start. The test opens the login screen from
 * the Mine tab, moves to recovery, asks for an SMS code for the seeded phone and sends it back,
 * then sets a new password. The helpers run in that order and each one returns the next screen, so
 * a test can stop at any stage. verifyPhone reads the code the stub server recorded instead of
 * knowing one in advance. The main test then logs in with both passwords on the same login screen
 * and checks the server for the new password and the new session.
 */
package com.pridezo.ui.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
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

/** Password recovery from the login screen: phone and SMS code, then the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPwdTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        // The preferences outlive a test (a static holder keeps them): log out first.
        EcejApplicationLike.getInstance().setClearData();
    }

    /**
     * This reaches the login screen the way a user does: MainActivity on its Mine tab, then the
     * login button in the logged-out header.
     */
    private LoginActivity openLogin() {
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("com.pridezo.main", 3);
        MainActivity main = (MainActivity) Screens.open(intent);
        settle(300);
        Screens.tap(main.findViewById(R.id.btnLogini));
        // The started intent is opened as a real activity so the test can type into it.
        return (LoginActivity) Screens.open(Screens.nextScreen());
    }

    private ForgotPwdActivity openForgotPwd(LoginActivity login) {
        Screens.tap(login.findViewById(R.id.tvForgotPsd));
        settle(500);
        Intent next = Screens.nextScreen();
        // Fails here if the link opened any other screen.
        assertEquals(ForgotPwdActivity.class.getName(), next.getComponent().getClassName());
        return (ForgotPwdActivity) Screens.open(next);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Relies on the reset leaving the codes list empty, so the new code sits at index 0. That
     * code's type must be 0, the recovery type, which differs from the 2 used by a phone change in
     * ProfileTest.
     */
    private SubmitNewPwdActivity verifyPhone(ForgotPwdActivity forgot) {
        type(forgot, R.id.edModifyTel, "13800138000");
        Screens.tap(forgot.findViewById(R.id.tvGetCode));
        settle(1000);
        JsonArray codes = server.list("codes");
        assertEquals("0", codes.get(0).getAsJsonObject().get("codeType").getAsString());
        type(forgot, R.id.edVerificationCode, codes.get(0).getAsJsonObject().get("code").getAsString());
        Screens.tap(forgot.findViewById(R.id.btnNext));
        settle(1000);
        Intent next = Screens.nextScreen();
        assertEquals(SubmitNewPwdActivity.class.getName(), next.getComponent().getClassName());
        return (SubmitNewPwdActivity) Screens.open(next);
    }

    /**
     * Types the seeded phone and the given password, then taps login.
     */
    private void login(LoginActivity login, String password) {
        type(login, R.id.edUserName, "13800138000");
        type(login, R.id.edPassword, password);
        Screens.tap(login.findViewById(R.id.btnLogin));
        settle(1000);
    }

    @Test
    public void newPasswordLogsInAndOldOneNoLonger() {
        LoginActivity login = openLogin();
        ForgotPwdActivity forgot = openForgotPwd(login);
        SubmitNewPwdActivity submit = verifyPhone(forgot);
        type(submit, R.id.edResetPwd, "newpass88");
        type(submit, R.id.edResetPwdAgain, "newpass88");
        Screens.tap(submit.findViewById(R.id.btnSubmitPwd));
        settle(1000);
        assertEquals("newpass88", server.find("users", "memberId", "M1001").get("password").getAsString());
        assertTrue(submit.isFinishing());
        // Submitting finishes both the new-password screen and the recovery screen, so the login
        // screen opened at the start is the one used again below.
        assertTrue(forgot.isFinishing());

        // Back on the login screen: the old password is refused, the new one logs in.
        login(login, "pass1234");
        // The old password is refused with a toast, and no token is stored.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesHelper.getInstance().getString("token"));
        login(login, "newpass88");
        // The token stored by the successful login must point to a server session of the seeded
        // member, and the main screen starts.
        assertEquals("M1001", server.find("sessions", "token", SharedPreferencesHelper.getInstance().getString("token")).get("memberId").getAsString());
        assertEquals(MainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
    }

    @Test
    public void unregisteredPhoneGetsNoCode() {
        ForgotPwdActivity forgot = openForgotPwd(openLogin());
        // This number has no user on the server.
        type(forgot, R.id.edModifyTel, "13900139000");
        Screens.tap(forgot.findViewById(R.id.tvGetCode));
        settle(1000);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // The refusal leaves no code on the server.
        assertEquals(0, server.list("codes").size());
    }

    @Test
    public void differentPasswordsAreNotSent() {
        SubmitNewPwdActivity submit = verifyPhone(openForgotPwd(openLogin()));
        type(submit, R.id.edResetPwd, "newpass88");
        type(submit, R.id.edResetPwdAgain, "newpass89");
        Screens.tap(submit.findViewById(R.id.btnSubmitPwd));
        settle(500);
        // Mismatched passwords are refused on the screen with a toast. The server password stays
        // the seeded one and no screen starts.
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());
        assertEquals("pass1234", server.find("users", "memberId", "M1001").get("password").getAsString());
        assertFalse(submit.isFinishing());
        assertNull(Screens.nextScreen());
    }
}

/*
 * Drives My info and the screens it opens, each through openFrom, so every tap must start exactly
 * the expected screen. Success is checked three ways: in the seeded user's server record, in the
 * local preferences copy, and by the screen finishing. Refusals are checked by the toast text, the
 * server value left unchanged and the screen staying open. The avatar test feeds results back
 * through the activity shadow: first the gallery pick, then the crop that the pick leads to. The
 * phone change test puts an SMS code straight into the server's codes list so that the code check
 * can pass.
 */
package com.pridezo.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.ui.ConfirmPwdActivity;
import com.pridezo.ui.mine.ui.MyInfoActivity;
import com.pridezo.ui.mine.ui.UpdateNameActivity;
import com.pridezo.ui.mine.ui.UpdateNewPhoneActivity;
import com.pridezo.ui.mine.ui.UpdateUserPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My info and the screens it opens: avatar, nickname, phone, password, log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
    }

    /**
     * My info is opened from the logged-in header of the Mine tab.
     */
    private MyInfoActivity openMyInfo() {
        return MineScreens.openEntry(R.id.llIsLoginInfo, MyInfoActivity.class);
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() {
        MyInfoActivity info = openMyInfo();
        Screens.tap(info.findViewById(R.id.reHead));
        // The gallery option is found by its text in the chooser dialog's view tree.
        Screens.tap(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择"));
        ShadowActivity shadow = shadowOf(info);
        // The gallery pick is started for a result. Sending back a content URI with RESULT_OK
        // makes the screen start the crop step next.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        // The crop result comes back as a 250 by 250 bitmap in the data extra, and the screen then
        // uploads it.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        settle(1000);
        // The path contains the member id. The image value is passed as the assertion message, so
        // a failure shows the actual path.
        String image = MineScreens.user().get("image").getAsString();
        assertTrue(image, image.contains("img/avatar/M1001/"));
        // The local copy must equal the server's value.
        assertEquals(image, SharedPreferencesHelper.getInstance().getString("image"));
    }

    @Test
    public void logOutEndsTheSession() {
        MyInfoActivity info = openMyInfo();
        Screens.tap(info.findViewById(R.id.btnExitLogin));
        settle(600);
        // Logging out clears the token locally, removes the server session and finishes My info.
        assertEquals("", SharedPreferencesHelper.getInstance().getString("token"));
        assertNull(server.find("sessions", "token", "seed-token-M1001"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void nicknameChanges() {
        UpdateNameActivity name = MineScreens.openFrom(openMyInfo().findViewById(R.id.reNameInfo), UpdateNameActivity.class);
        // The field starts out with the nickname that login() stored.
        assertEquals("燃气用户", ((EditText) name.findViewById(R.id.edUpdateName)).getText().toString());
        type(name, R.id.edUpdateName, "小王");
        Screens.tap(name.findViewById(R.id.btnUpdateName));
        settle(600);
        assertEquals("小王", MineScreens.user().get("nickName").getAsString());
        assertEquals("小王", SharedPreferencesHelper.getInstance().getString("nickname"));
        assertTrue(name.isFinishing());
    }

    @Test
    public void emptyNicknameIsRefused() {
        UpdateNameActivity name = MineScreens.openFrom(openMyInfo().findViewById(R.id.reNameInfo), UpdateNameActivity.class);
        type(name, R.id.edUpdateName, "");
        // No settle is needed because the empty name is refused at once with a toast. The server
        // keeps the seeded nickname and the screen stays open.
        Screens.tap(name.findViewById(R.id.btnUpdateName));
        assertEquals("昵称不能为空", MineScreens.toast());
        assertEquals("燃气用户", MineScreens.user().get("nickName").getAsString());
        assertFalse(name.isFinishing());
    }

    @Test
    public void phoneChangesWithPasswordAndSmsCode() {
        ConfirmPwdActivity confirm = MineScreens.openFrom(openMyInfo().findViewById(R.id.rePhoneNum), ConfirmPwdActivity.class);
        // pass1234 is the seeded user's password; wrongOldPasswordIsRefused asserts that it is the
        // stored value.
        type(confirm, R.id.edConfirmPwd, "pass1234");
        // With the right password, confirming starts the new-phone screen; openFrom fails if any
        // other screen starts.
        UpdateNewPhoneActivity phone = MineScreens.openFrom(confirm.findViewById(R.id.btnConfirmPwd), UpdateNewPhoneActivity.class);
        type(phone, R.id.edNewPhone, "13900139000");
        // The SMS code the server sent for a phone change (codeType 2).
        JsonObject sms = new JsonObject();
        sms.addProperty("mobileNo", "13900139000");
        sms.addProperty("codeType", "2");
        sms.addProperty("code", "246810");
        // The record must match the new phone and the phone change code type.
        server.list("codes").add(sms);
        type(phone, R.id.edUpdatePhoneCode, "246810");
        Screens.tap(phone.findViewById(R.id.btnUpdatePhone));
        settle(800);
        // Both the server record and the stored phone change.
        assertEquals("13900139000", MineScreens.user().get("mobile").getAsString());
        assertEquals("13900139000", SharedPreferencesHelper.getInstance().getString("phone"));
        assertTrue(phone.isFinishing());
    }

    @Test
    public void phoneChangeChecksPasswordAndCode() {
        ConfirmPwdActivity confirm = MineScreens.openFrom(openMyInfo().findViewById(R.id.rePhoneNum), ConfirmPwdActivity.class);
        type(confirm, R.id.edConfirmPwd, "wrong999");
        Screens.tap(confirm.findViewById(R.id.btnConfirmPwd));
        settle(600);
        assertEquals("密码错误", MineScreens.toast());
        // A wrong password gives a toast and starts nothing, and the same confirm screen is then
        // reused with the right password.
        assertNull(Screens.nextScreen());

        type(confirm, R.id.edConfirmPwd, "pass1234");
        UpdateNewPhoneActivity phone = MineScreens.openFrom(confirm.findViewById(R.id.btnConfirmPwd), UpdateNewPhoneActivity.class);
        type(phone, R.id.edNewPhone, "12345678901");
        Screens.tap(phone.findViewById(R.id.tvGetCode));
        // The screen's own phone check refuses this number when a code is requested.
        assertEquals("请输入正确的手机号码!", MineScreens.toast());
        type(phone, R.id.edNewPhone, "13900139000");
        // No code was stored for this phone, so any code fails.
        type(phone, R.id.edUpdatePhoneCode, "000000");
        Screens.tap(phone.findViewById(R.id.btnUpdatePhone));
        settle(800);
        assertEquals("验证码错误", MineScreens.toast());
        // The failed attempt leaves the seeded phone on the server.
        assertEquals("13800138000", MineScreens.user().get("mobile").getAsString());
    }

    @Test
    public void passwordChanges() {
        UpdateUserPwdActivity pwd = MineScreens.openFrom(openMyInfo().findViewById(R.id.reUpdatePwd), UpdateUserPwdActivity.class);
        type(pwd, R.id.edOldPwd, "pass1234");
        type(pwd, R.id.edNewPwd, "newpass99");
        type(pwd, R.id.edNewPwdAgain, "newpass99");
        Screens.tap(pwd.findViewById(R.id.btnConfirmPwd));
        settle(800);
        assertEquals("newpass99", MineScreens.user().get("password").getAsString());
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        UpdateUserPwdActivity pwd = MineScreens.openFrom(openMyInfo().findViewById(R.id.reUpdatePwd), UpdateUserPwdActivity.class);
        type(pwd, R.id.edOldPwd, "notmine1");
        type(pwd, R.id.edNewPwd, "newpass99");
        type(pwd, R.id.edNewPwdAgain, "newpass99");
        Screens.tap(pwd.findViewById(R.id.btnConfirmPwd));
        settle(800);
        assertEquals("原密码错误", MineScreens.toast());
        // A wrong old password leaves the stored password unchanged and keeps the screen open.
        assertEquals("pass1234", MineScreens.user().get("password").getAsString());
        assertFalse(pwd.isFinishing());
    }
}

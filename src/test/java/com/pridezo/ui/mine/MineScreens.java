/*
 * Holds the steps the Mine tests share: putting the app into the logged-in or logged-out state,
 * opening MainActivity on its Mine tab, tapping a view and opening the screen that the tap
 * started, confirming dialogs, and reading the latest toast or the seeded user's server record.
 * login() writes only local preferences. Its token has to match a session that the stub server
 * holds, so a test that removes that session sees a lapsed login. openEntry chains login,
 * openMineTab and openFrom, and most tests reach a Mine screen through it.
 */
package com.pridezo.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.google.gson.JsonObject;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The steps the Mine tests share: the login the login screen leaves behind, the tab, taps. */
final class MineScreens {

    private MineScreens() {
    }

    /** What the login screen stores for the seeded user M1001. */
    static void login() {
        // Each key is one the login screen saves. The token matches the seeded server session, and
        // the nickname, balance (key "blance") and invite code are the values the tab and the
        // invite URLs later show.
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        prefs.putString("token", "seed-token-M1001");
        prefs.putString("phone", "13800138000");
        prefs.putString("nickname", "燃气用户");
        prefs.putString("blance", "128.50");
        prefs.putString("invite", "INV1001");
    }

    /** Logged out, as the app's log-out leaves it (preferences outlive a test). */
    static void logout() {
        EcejApplicationLike.getInstance().setClearData();
    }

    /** The main screen on its Mine tab. */
    static MainActivity openMineTab() {
        // The hotline stored here is the value that the hotline row later shows and dials.
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("city_hotline", "010-61000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("com.pridezo.main", 3);
        MainActivity main = (MainActivity) Screens.open(intent);
        settle(800);
        return main;
    }

    /** Taps the view and opens the screen it starts, which must be of the given class. */
    static <T extends Activity> T openFrom(View view, Class<T> screen) {
        Screens.tap(view);
        // nextScreen gives the intent of the screen the tap started, or null. A null fails here
        // with a message, not with a NullPointerException on the next line.
        Intent next = Screens.nextScreen();
        assertNotNull("no screen started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The class name check above guarantees that this cast succeeds.
        T opened = screen.cast(Screens.open(next));
        settle(600);
        return opened;
    }

    /** Opens a screen of the Mine tab from its entry. */
    static <T extends Activity> T openEntry(int entry, Class<T> screen) {
        login();
        // The login has to come first: while logged out, these entries start the login screen
        // instead, as MineTabTest shows.
        return openFrom(openMineTab().findViewById(entry), screen);
    }

    /** Confirms the shown two-button dialog with its right button. */
    static void confirmDialog() {
        // Only the most recent dialog is taken, so this must follow the step that showed it, with
        // no other dialog shown in between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        Screens.tap(dialog.findViewById(R.id.btnDialogRight));
        settle(600);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The seeded user as the server now holds it. */
    static JsonObject user() {
        // The user is read from the server on each call, so the result reflects whatever the
        // screens have changed.
        return StubServer.start().find("users", "memberId", "M1001");
    }
}

/*
 * Gives the life-pay tests their common steps on top of Screens and StubServer. loggedIn resets
 * the server and writes the login preferences; open, openFocused and openNext start screens;
 * started checks which screen the app launched next; items and wallet read rows back from the
 * server. The tests match each screen the app starts with one started or openNext call, in the
 * order the app starts them.
 */
package com.pridezo.epay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the life-pay tests share: the seeded user logged in, screens opened and joined as the app joins them. */
final class LifePay {

    private LifePay() {
    }

    /** The server at its seed, and the seeded user logged in in Beijing, as the login screen leaves it. */
    static StubServer loggedIn() throws Exception {
        // Reset right after start, so each test begins at the seed whatever earlier tests changed.
        StubServer server = StubServer.start();
        server.reset();
        // A non-empty token is what counts as logged in; LifePayHomeTest empties it to test the
        // logged-out home.
        SharedPreferencesHelper.getInstance().putString("token", "seed-token-M1001");
        SharedPreferencesHelper.getInstance().putString("phone", "13800138000");
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("cityName", "北京市");
        return server;
    }

    static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // extras may be null when the screen needs none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return type.cast(Screens.open(intent));
    }

    /** Opened, and its window given the focus, as Android does once the screen shows. */
    static <T extends Activity> T openFocused(Class<T> type) {
        // Robolectric's setup runs create, start, resume and visible, and windowFocusChanged(true)
        // then delivers the focus that code waiting for a shown window reacts to.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().windowFocusChanged(true).get();
    }

    /** The screen the app started next, which must be of the given class. */
    static Intent started(Class<? extends Activity> type) {
        Intent next = Screens.nextScreen();
        assertNotNull("no screen started, expected " + type.getSimpleName(), next);
        // Compared by class name, so a screen of the wrong class fails here with both names shown.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static Activity openNext(Class<? extends Activity> type) {
        return Screens.open(started(type));
    }

    /** Hands the result a finished screen set to the screen that started it for a result. */
    static void returnResult(Activity caller, Intent started, Activity finished) {
        // Delivers to the caller's onActivityResult the result code and data the finished screen
        // set, and then lets the looper run its follow-up work.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.settle(200);
    }

    /** Taps the button with this text on the dialog shown last. */
    static void tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the whole decor view of the latest dialog, so the text must be unique on it.
        Screens.tap(Screens.findText(dialog.getWindow().getDecorView(), text));
    }

    static List<JsonObject> items(StubServer server, String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.list(list)) {
            JsonObject item = element.getAsJsonObject();
            // Values are compared as strings, so a number stored as 2 matches "2"; items without
            // the field are skipped.
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    static String wallet(StubServer server) {
        // The balance is stored under the field name "blance".
        return server.find("users", "memberId", "M1001").get("blance").getAsString();
    }
}

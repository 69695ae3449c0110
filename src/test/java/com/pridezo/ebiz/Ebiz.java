/*
 * Holds the helpers that the merchant tests share. start resets the server and seeds the chosen
 * city, and login seeds the session of user M1001. open starts a screen and records its
 * controller, and close ends all recorded screens and clears static application state and
 * preferences, so every test should pair start with close. next and vendors wait for what the app
 * requests or loads, and post and bill act on or read the server as parties other than the app
 * would.
 */
package com.pridezo.ebiz;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** What the merchant tests share: the seeded user and city, the next screen, a list's rows. */
final class Ebiz {

    private Ebiz() {
    }

    /** The state the city choice leaves: Beijing. */
    static StubServer start() throws Exception {
        StubServer server = StubServer.start();
        // Every test begins from the server's seeded data, which the shared helpers bill and
        // wallet read.
        server.reset();
        // The phone is on vibrate, so the scanner does not load its beep.
        ((android.media.AudioManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE);
        // city_no and city_id both hold the Beijing code, and the coordinates point into Beijing,
        // so location-based lists need no location lookup.
        SharedPreferencesHelper.getInstance().putString("city_no", "110100");
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("cityName", "北京市");
        SharedPreferencesHelper.getInstance().putString("latitude", "39.9087");
        SharedPreferencesHelper.getInstance().putString("longitude", "116.3975");
        return server;
    }

    /** The state the login screen leaves for the seeded user M1001. */
    static void login() {
        SharedPreferencesHelper.getInstance().putString("token", "seed-token-M1001");
        SharedPreferencesHelper.getInstance().putString("phone", "13800138000");
        SharedPreferencesHelper.getInstance().putString("blance", "128.50");
    }

    /**
     * Records every screen that open started, so close can end them all; it is static, so an
     * unclosed test leaves entries for the next one.
     */
    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> opened = new java.util.ArrayList<>();

    /** Starts the screen the intent names, the way Android would; close() ends it after the test. */
    static Activity open(Intent intent) {
        try {
            // The intent must name its component; that class is what gets built.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, resume and makes the screen visible, as a launch would.
            org.robolectric.android.controller.ActivityController<? extends Activity> screen = org.robolectric.Robolectric.buildActivity(type, intent).setup();
            opened.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * After a test: the screens it opened end (their timers and pollers stop with them), and the
     * preferences it left go, so that the next test starts as a fresh install.
     */
    static void close() {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> screen : opened) {
            try {
                // Takes each screen through its remaining lifecycle in order, so its timers and
                // pollers stop before the next test.
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already ended
            }
        }
        opened.clear();
        // These statics on the application class survive between tests, so they are reset to empty
        // or zero here.
        com.pridezo.tinker.app.EcejApplicationLike.latitude = "";
        com.pridezo.tinker.app.EcejApplicationLike.lontitude = "";
        com.pridezo.tinker.app.EcejApplicationLike.dbLatitude = 0;
        com.pridezo.tinker.app.EcejApplicationLike.dbLontitude = 0;
        com.pridezo.tinker.app.EcejApplicationLike.city = "";
        com.pridezo.tinker.app.EcejApplicationLike.province = "";
        com.pridezo.tinker.app.EcejApplicationLike.district = "";
        com.pridezo.tinker.app.EcejApplicationLike.streetName = "";
        com.pridezo.tinker.app.EcejApplicationLike.areaName = "";
        com.pridezo.tinker.app.EcejApplicationLike.currentName = "";
        // The helper keeps its preferences in a private field, so it is read by reflection and
        // cleared with commit, which writes at once.
        android.content.SharedPreferences preferences = org.robolectric.util.ReflectionHelpers.getField(SharedPreferencesHelper.getInstance(), "preferences");
        preferences.edit().clear().commit();
    }

    /** Starts the next screen the app opened, which must be of the given class. */
    static Activity next(Class<? extends Activity> type) {
        Intent intent = Screens.nextScreen();
        // Fails with the wanted screen's name when nothing was requested, rather than failing on a
        // null intent.
        assertNotNull("no screen opened, wanted " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Lets time pass until the condition holds (the server's replies have come), at most the given time. */
    static void settleUntil(java.util.function.BooleanSupplier condition, long maxMillis) {
        // Checks the condition before each 100 ms step. For example, 10000 ms allows at most 100
        // steps, and if the condition never holds it returns silently.
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 100) {
            Screens.settle(100);
        }
    }

    /** The vendors a vendor list screen shows once it has loaded. */
    static <T> List<T> vendors(final Activity list) {
        // The list view is shown only once the screen has loaded its first page.
        settleUntil(() -> list.findViewById(com.pridezo.ui.R.id.ptrfLv) != null
                && list.findViewById(com.pridezo.ui.R.id.ptrfLv).isShown(), 10000);
        // Gives the adapter a further 300 ms to take the rows after the list appears.
        Screens.settle(300);
        return rows(((com.pridezo.widgets.pullrefresh.PullToRefreshListView) list.findViewById(com.pridezo.ui.R.id.ptrfLv)).getRefreshableView());
    }

    /** The rows behind a list view (without its header and footer rows). */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(android.widget.AbsListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with header or footer rows wraps its adapter, so the app's adapter sits one level
        // down.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // The adapter must be the app's base adapter, and the list it returns holds the rows it
        // shows.
        return (List<T>) ((EcejBaseAdapter<T>) adapter).getList();
    }

    /** The window of the dialog shown last. */
    static android.view.View dialog() {
        // Takes the latest dialog even if it has been dismissed, so call it only while the
        // expected dialog is up.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the text in the dialog shown last. */
    static void tapInDialog(String text) {
        android.widget.TextView view = Screens.findText(dialog(), text);
        assertNotNull("no \"" + text + "\" in the dialog", view);
        Screens.tap(view);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * What someone other than the app does at the server (the merchant's cashier, the payment
     * provider): a form post to the path, whose reply data is returned; a refusal fails the test.
     */
    static JsonObject post(StubServer server, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Pairs the arguments as name, value; only the values are URL-encoded, and an odd last
        // argument is ignored.
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // Uses the same base address the app uses, so the post reaches the server the app talks
        // to.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(com.pridezo.common.utils.AppConfig.server + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
        String reply = new String(readAll(connection.getInputStream()), "UTF-8");
        JsonObject json = com.google.gson.JsonParser.parseString(reply).getAsJsonObject();
        // Any result code other than 200 fails the test, with the whole reply as the message.
        assertEquals(reply, 200, json.get("resultCode").getAsInt());
        // A reply without an object as its data yields an empty object.
        return json.get("data").isJsonObject() ? json.getAsJsonObject("data") : new JsonObject();
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static JsonObject bill(StubServer server, String billNo) {
        // Returns the bill's row from the server's data, so later reads see changes the server
        // makes.
        return server.find("vendorBills", "billNo", billNo);
    }

    static String wallet(StubServer server) {
        // The balance field keeps the app's spelling and is read as text, as the tests compare
        // strings.
        return server.find("users", "memberId", "M1001").get("blance").getAsString();
    }
}

/*
 * Helpers the mall tests share to drive screens and read StubServer data. open and next start
 * activities through Screens and wait with settle before returning them. next also stores the
 * intent it opened in the static lastIntent, which returnTo needs to hand a finished screen's
 * result back to its caller, so returnTo must follow the matching next. The lookup helpers walk
 * the server's JSON lists and return the first match, or null or 0 when nothing matches.
 */
package com.pridezo.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.pridezo.stub.Screens.settle;

/** What the mall's tests share: the seeded user's login, opening screens, reading the server. */
final class Mall {

    private Mall() {
    }

    /** The city is chosen and the seeded user M1001 is logged in, as the login screen leaves it. */
    static void login() {
        // Only local preferences are written here (city id and name, token and phone); no server
        // call is made.
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        prefs.putString("city_id", "110100");
        prefs.putString("cityName", "北京市");
        prefs.putString("token", "seed-token-M1001");
        prefs.putString("phone", "13800138000");
    }

    static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // null extras are allowed, for screens opened without arguments.
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = screen.cast(Screens.open(intent));
        settle(1200);
        return activity;
    }

    /** The intent of the screen next() opened last. */
    static Intent lastIntent;

    /** Opens the next screen the app started, which must be of the given class. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = Screens.nextScreen();
        // Stored for returnTo, which delivers the result as the answer to this intent.
        lastIntent = intent;
        // A null intent means no screen was started. It is checked first so that getComponent is
        // never called on null.
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but got " + intent);
        }
        T activity = screen.cast(Screens.open(intent));
        settle(1200);
        return activity;
    }

    /** The screen opened last by next() has finished: its result goes back to the caller. */
    static void returnTo(Activity caller, Activity finished) {
        org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(finished);
        // Fails unless the screen has called finish(). Its result code and result intent are read
        // from the Robolectric shadow.
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " has not finished");
        }
        // lastIntent is static and overwritten by every next(), so another next() between opening
        // the screen and this call would deliver the result against the wrong request.
        org.robolectric.Shadows.shadowOf(caller).receiveResult(lastIntent, done.getResultCode(), done.getResultIntent());
        settle(800);
    }

    static View find(Activity activity, String text) {
        View view = Screens.findText(Screens.root(activity), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    static void tap(Activity activity, String text) {
        // find throws when the text is absent, so a tap on missing text fails the test instead of
        // doing nothing.
        Screens.tap(find(activity, text));
        settle(800);
    }

    static void tap(Activity activity, int id) {
        Screens.tap(activity.findViewById(id));
        settle(800);
    }

    /** Every shown text under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Depth-first, each parent before its children. EditTexts and Buttons are TextViews, so
        // typed and button texts are collected too. isShown leaves out views under a hidden
        // ancestor.
        if (view instanceof android.widget.TextView && view.isShown()) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The user scrolls a list to its end, where the next page is asked for. */
    static void scrollToEnd(com.pridezo.widgets.pullrefresh.PullToRefreshListView list) {
        android.widget.ListView listView = list.getRefreshableView();
        // 40 scrolls of 400 pixels reach the end of any list up to 16000 pixels tall. No real
        // gesture ends the scroll, so the idle state is then passed to the list's own listener
        // method.
        for (int i = 0; i < 40; i++) {
            listView.scrollListBy(400);
        }
        list.onScrollStateChanged(listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static String toast() {
        // Only the latest toast is returned, so a test checks each toast before the next action
        // can raise another.
        return ShadowToast.getTextOfLatestToast();
    }

    static JsonObject order(int id) {
        // Orders are matched on martParentOrderId as text. The result is null when no order has
        // that id yet, as the stock test asserts.
        return StubServer.start().find("storeOrders", "martParentOrderId", String.valueOf(id));
    }

    static JsonObject standard(int standardId) {
        for (JsonElement goods : StubServer.start().list("storeGoods")) {
            // Returns the server's own kind object: FillOrderTest lowers stock through it, and the
            // server's later check sees the change. The result is null when no goods has this
            // kind.
            for (JsonElement standard : goods.getAsJsonObject().getAsJsonArray("goodStandards")) {
                if (standard.getAsJsonObject().get("goodStandardId").getAsInt() == standardId) {
                    return standard.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static int cartNum(int standardId) {
        for (JsonElement cart : StubServer.start().list("storeCarts")) {
            // Only the first row for the kind is read. 0 means there is no row, which is how a
            // deleted row reads.
            if (cart.getAsJsonObject().get("goodsStandardId").getAsInt() == standardId) {
                return cart.getAsJsonObject().get("goodsNum").getAsInt();
            }
        }
        return 0;
    }
}

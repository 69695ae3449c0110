/*
 * Drives the app's screens under Robolectric from the test side: it lets the main looper and real
 * time run together while replies arrive, starts the screens the app asks for, and finds and
 * clicks views.
 */
package com.pridezo.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's hands under Robolectric, for the start and the tests: lets time pass while the
 * server's replies arrive, starts the screens the app opens, and taps what a user taps.
 */
public final class Screens {

    private Screens() {
    }

    /** Lets time pass: the main looper's clock moves on while the server's replies arrive. */
    public static void settle(long millis) {
        // The loop takes ceil(millis / 50) steps of 50 ms, so settle(120) runs three steps and
        // lets 150 ms pass. A message posted for 10 ms runs at the 50 ms mark, unlike on a device,
        // where the looper's clock runs on continuously.
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The next screen of the app that was started; system screens (permission dialogs) aside. */
    public static Intent nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Starts the screen the intent names, the way Android would. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The root view of the popup window shown last, or null. */
    public static View popupOrNull() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> roots = (List<?>) views.get(instance);
            for (int i = roots.size() - 1; i >= 0; i--) {
                View root = (View) roots.get(i);
                if (root.getClass().getName().contains("PopupDecorView") && root.isShown()) {
                    return root;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The root view of the popup window shown last; there must be one. */
    public static View popup() {
        View popup = popupOrNull();
        if (popup == null) {
            throw new AssertionError("no popup shown");
        }
        return popup;
    }

    /** The shown text view whose text is the given one, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap goes to the innermost view under the finger that takes clicks, or to its list row. */
    public static void tap(View view) {
        // This is unlike a real touch, where the event goes through dispatch and a disabled view
        // takes no click. Here performClick calls the listener directly, so a disabled view that
        // has a listener still fires. The climb also skips views that are clickable but have no
        // listener.
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        if (view != null) {
            view.performClick();
        }
        settle(200);
    }

    public static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}

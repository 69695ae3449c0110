/*
 * Runs the app under Robolectric against the started server. From the launcher intent it opens up
 * to eight screens in turn, lets each settle, saves a numbered PNG, performs the tap that screen
 * waits for, then follows the next intent Screens reports. On MainActivity it checks each of the
 * four tabs and saves each one, ending on home.
 */
package com.pridezo.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.pridezo.stub.Screens.settle;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, the host's part only: starts the server stand-in, then runs the app under
 * Robolectric from its manifest's launcher activity the way Android would, follows the screens it
 * opens (a user's tap where a screen waits for one: the guide's start button, the first city,
 * the four tabs) and saves a PNG of each screen under target/screens/.
 * Run with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    private final File screens = new File("target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        StubServer.start();
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // The user accepts the permissions the app asks for.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; intent != null && screen < 8; screen++) {
            Activity activity = Screens.open(intent);
            settle(1000);
            save(activity);
            userStep(activity);
            settle(4000);
            intent = Screens.nextScreen();
        }
    }

    /** What a user does where a screen waits for a tap. */
    private void userStep(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        if (name.equals("GuideActivity")) {
            Screens.tap(activity.findViewById(Screens.id("btnStart")));
        } else if (name.equals("CityChooseActivity")) {
            String city = StubServer.start().list("cities").get(0).getAsJsonObject().get("cityName").getAsString();
            Screens.tap(Screens.findText(Screens.root(activity), city));
        } else if (name.equals("MainActivity")) {
            for (String tab : new String[]{"rbStore", "rbCashbackBusinessOrCustomer", "rbMine", "rbHome"}) {
                ((RadioButton) activity.findViewById(Screens.id(tab))).setChecked(true);
                settle(2000);
                save(activity);
            }
        }
    }

    private void save(Activity activity) throws Exception {
        View decor = Screens.root(activity);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file);
    }
}

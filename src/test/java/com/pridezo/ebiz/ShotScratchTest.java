package com.pridezo.ebiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pridezo.stub.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static com.pridezo.stub.Screens.settle;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotScratchTest {

    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        FileOutputStream out = new FileOutputStream("/tmp/shots/" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void shots() throws Exception {
        Ebiz.start();
        Ebiz.login();
        String[] screens = System.getProperty("shots", "").split(",");
        for (String s : screens) {
            if (s.isEmpty()) continue;
            String[] parts = s.split(":");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(parts[0]));
            for (int i = 1; i + 1 < parts.length; i += 2) intent.putExtra(parts[i], parts[i + 1]);
            Activity a = Screens.open(intent);
            settle(2000);
            shot(a, Class.forName(parts[0]).getSimpleName());
        }
    }
}

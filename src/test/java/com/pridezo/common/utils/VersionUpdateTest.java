/*
 * Checks the update offer that the main screen makes once it has read the server's app version.
 * openMain writes the newest version number and the force flag into the server's data before
 * starting the screen, so its check reads them. shownDialog picks out the prompt, if one is
 * showing, and each test then accepts it, declines it, or expects none.
 */
package com.pridezo.common.utils;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen checks the version; a newer one is offered, downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        // Write permission and mounted storage are both needed, because the download writes the
        // package to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("cityName", "北京市");
        // Seeds a chosen city and clears this first-run flag, so the main screen opens directly
        // rather than stopping at a first-run step.
        SharedPreferencesHelper.getInstance().putBoolean("is_deplay_fisrt", false);
    }

    private MainActivity openMain(int newest, String forced) {
        JsonObject version = server.db.getAsJsonObject("appVersion");
        // Per currentVersionIsNotPrompted, 1 is the installed version, so 2 counts as newer and 1
        // does not.
        version.addProperty("internalVersionNo", newest);
        // "1" marks the update as forced and "0" as optional.
        version.addProperty("forceUpdateFlag", forced);
        MainActivity main = (MainActivity) Screens.open(new Intent(app, MainActivity.class));
        settle(800);
        return main;
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already have been dismissed, so only a dialog still showing
        // counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void forcedUpdateDownloadsAndInstallsThePackage() {
        openMain(2, "1");
        Dialog prompt = shownDialog();
        Screens.tap(Screens.findText(prompt.getWindow().getDecorView(), "马上更新"));
        settle(1500);
        File apk = new File(Environment.getExternalStorageDirectory(), "ecejapkdownload/ecej.apk");
        // The server's package is 64 × 1024 = 65536 bytes, and a shorter file would mean the
        // download stopped early.
        assertEquals(64 * 1024, apk.length());
        // The installer is asked to view the downloaded file, so its data URI ends in the file
        // name.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().toString().endsWith("ecej.apk"));
    }

    @Test
    public void optionalUpdateCanBeDeclinedForThisVersion() {
        openMain(2, "0");
        Dialog prompt = shownDialog();
        assertNotNull(prompt);
        Screens.tap(prompt.findViewById(com.pridezo.ui.R.id.tv_cancel));
        // Declining stores the declined version number, here 2, under this key.
        assertEquals(2, SharedPreferencesHelper.getInstance().getInt("key_gengxin"));
        // Clears the record of the first prompt, so that shownDialog cannot find it again after
        // the second opening.
        ShadowDialog.reset();
        openMain(2, "0");
        // The same version that was declined before is not offered again.
        assertNull(shownDialog());
    }

    @Test
    public void currentVersionIsNotPrompted() {
        openMain(1, "1");
        assertNull(shownDialog());
    }
}

/*
 * Tests the About us screen opened from the Mine tab through MineScreens.openEntry. It covers the
 * update check against the server's appVersion record, the hotline dial, clearing the image
 * loader's disk cache, and sending feedback that the server stores in its feedbacks list. setUp
 * keeps the server in a field so tests can read and edit its data.
 */
package com.pridezo.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.ui.AboutUsActivity;
import com.pridezo.ui.mine.ui.FeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us: version check, hotline, image cache, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
    }

    private static String text(AboutUsActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void versionCheck() {
        AboutUsActivity about = MineScreens.openEntry(R.id.reAboutUs, AboutUsActivity.class);
        // With the reset version data the update point is hidden, and tapping update only toasts
        // that the version is the latest.
        assertEquals(View.INVISIBLE, about.findViewById(R.id.imgUpdatePoint).getVisibility());
        Screens.tap(about.findViewById(R.id.reUpdate));
        assertEquals("当前版本为最新版本", MineScreens.toast());

        JsonObject version = server.db.getAsJsonObject("appVersion");
        // Raising internalVersionNo to 2 and setting hintUpdateFlag to "1" makes the server report
        // a newer version. The screen is opened again after the edit so the new data is read when
        // it opens.
        version.addProperty("internalVersionNo", 2);
        version.addProperty("hintUpdateFlag", "1");
        version.addProperty("updateDescription", "修复已知问题");
        about = MineScreens.openEntry(R.id.reAboutUs, AboutUsActivity.class);
        assertEquals(View.VISIBLE, about.findViewById(R.id.imgUpdatePoint).getVisibility());
        Screens.tap(about.findViewById(R.id.reUpdate));
        // The dialog must show the server's updateDescription text.
        assertTrue(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复已知问题") != null);
    }

    @Test
    public void hotlineCallsTheCityNumber() {
        AboutUsActivity about = MineScreens.openEntry(R.id.reAboutUs, AboutUsActivity.class);
        assertEquals("010-61000000", text(about, R.id.tvHotLineNum));
        // CALL_PHONE is granted before the tap so the dial goes through instead of asking for the
        // permission. The call is then read as the next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Screens.tap(about.findViewById(R.id.reHotLine));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:010-61000000", call.getDataString());
    }

    @Test
    public void clearsTheImageCache() throws Exception {
        // A 2048-byte file is written into the image loader's disk cache directory so there is
        // something to clear.
        File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached-image");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        AboutUsActivity about = MineScreens.openEntry(R.id.reAboutUs, AboutUsActivity.class);
        Screens.tap(about.findViewById(R.id.llClear));
        settle(500);
        assertFalse(cached.exists());
        // After the 500 ms settle the file is gone, the size reads 0M and the loading dialog is no
        // longer showing.
        assertEquals("0M", text(about, R.id.tvClearMemory));
        assertFalse(LoadingDialog.isCurrentShowing());
    }

    @Test
    public void feedbackIsSent() {
        AboutUsActivity about = MineScreens.openEntry(R.id.reAboutUs, AboutUsActivity.class);
        FeedBackActivity feedback = MineScreens.openFrom(about.findViewById(R.id.llFeedback), FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.edFeedbackContent)).setText("缴费页面希望增加账单导出");
        Screens.tap(feedback.findViewById(R.id.btnFeedback));
        settle(500);
        // Exactly one feedback record is stored, carrying the typed text and member M1001.
        assertEquals(1, server.list("feedbacks").size());
        JsonObject sent = server.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("缴费页面希望增加账单导出", sent.get("content").getAsString());
        assertEquals("M1001", sent.get("memberId").getAsString());
        // A successful send finishes the feedback screen.
        assertTrue(feedback.isFinishing());
    }
}

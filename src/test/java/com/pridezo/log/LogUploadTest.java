/*
 * Tests the two uploads to the log server. One run of the log reporter should send the event log
 * with a header that starts with the stored phone number. The crash handler should record a crash
 * and pass it on, and the crash uploader should then send it. Both tests read what the stub server
 * collected under logReports and crashReports.
 */
package com.pridezo.log;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pridezo.common.utils.CrashHandler;
import com.pridezo.common.utils.FileLogUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.log.hotfix.PatchHandler;
import com.pridezo.log.task.CrashUploader;
import com.pridezo.log.task.LogReporter;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.tinker.support.TinkerClient;
import com.pridezo.ui.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The event and crash logs go to the log server; its reply can hand the app a patch. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        // The stored phone number is the prefix expected on the report's baseMsg header.
        SharedPreferencesHelper.getInstance().putString("phone", "13800138000");
    }

    /** One round of the timer's work: post the event log with the device header. */
    private void report() {
        // Runs the reporter once, directly on the test thread, instead of waiting for its timer;
        // the 1 is passed to TinkerClient as it stands.
        new LogReporter(new PatchHandler(new TinkerClient(app, 1))).run();
        settle(300);
    }

    @Test
    public void eventLogIsReportedWithTheDeviceHeader() {
        // Opening WelcomeActivity leaves an event naming it, which the report then sends in
        // logMsg.
        Screens.open(new Intent(app, WelcomeActivity.class));
        settle(300);
        report();
        // The last report is this round's; the timer reports once when the log thread starts.
        JsonObject sent = server.list("logReports").get(server.list("logReports").size() - 1).getAsJsonObject();
        assertTrue(sent.get("baseMsg").getAsString().startsWith("13800138000/"));
        assertTrue(sent.get("logMsg").getAsString().contains("WelcomeActivity"));
        // After a report the local event log must be empty; File.length() also gives 0 when the
        // file does not exist.
        assertFalse(FileLogUtils.getExternalLogFile("/ecej", "event.log").length() > 0);
    }

    @Test
    public void crashLogIsUploaded() {
        // The handler found at init gets the crash after it is written down.
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // Installed before init, so init finds this lambda as the handler to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.set(e));
        CrashHandler.getInstance().init(app);
        IllegalStateException boom = new IllegalStateException("boom");
        // Called directly instead of throwing, so the test thread keeps running.
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, handedOn.get());
        // The uploader runs synchronously here, so the first crash report can be checked straight
        // away.
        new CrashUploader().run();
        assertTrue(server.list("crashReports").get(0).getAsJsonObject().get("crash").getAsString().contains("boom"));
    }
}

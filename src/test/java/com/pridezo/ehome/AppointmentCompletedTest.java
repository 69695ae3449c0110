/*
 * Robolectric test of the screen shown after a booking succeeds. It books with the form's
 * defaults, opens the completed screen from the intent the form starts, and checks the booking and
 * the assigned technician's details. It then checks that the phone icon starts a dial intent and
 * that going back finishes both the completed screen and the form.
 */
package com.pridezo.ehome;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ehome.ui.AppointmentCompletedActivity;
import com.pridezo.ehome.ui.ReservationMaintenanceActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking completed: the booking and its technician, who can be called; leaving closes the booking screens. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentCompletedTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server is reset to its seed data, but no reference is kept because this test reads
        // nothing back from it.
        StubServer.start().reset();
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("cityName", "北京市");
        SharedPreferencesHelper.getInstance().putString("token", "seed-token-M1001");
        SharedPreferencesHelper.getInstance().putBoolean("show_addphoto_guide", false);
        // CALL_PHONE and storage are granted on the application, so the test runs with both
        // permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Reads a TextView's text by id from the given screen.
     */
    private String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void completedBookingShowsTheTechnicianAndCallsHim() {
        Intent intent = new Intent(app, ReservationMaintenanceActivity.class)
                .putExtra("deviceId", "101").putExtra("deviceName", "燃气灶维修").putExtra("bigClassId", "1");
        ReservationMaintenanceActivity form = (ReservationMaintenanceActivity) Screens.open(intent);
        settle(2000);
        Screens.tap(form.findViewById(R.id.btAppointmentConfirm));
        settle(800);

        // The booking form started the completed screen, and its intent, carrying the booking, is
        // opened here.
        AppointmentCompletedActivity done = (AppointmentCompletedActivity) Screens.open(Screens.nextScreen());
        settle(1000);
        assertEquals("预约成功！师傅将在预约时间上门服务", text(done, R.id.tvRemind));
        assertEquals("灶具维修", text(done, R.id.tvServicesCategory));
        assertEquals("张三", text(done, R.id.tvUserName));
        // The worker panel is visible because the booking was made with a recommended technician.
        assertEquals(View.VISIBLE, done.findViewById(R.id.rlWorkerInfo).getVisibility());
        assertEquals("王建国", text(done, R.id.tvWorkerName));
        assertEquals("1024", text(done, R.id.tvTotalOrderNum));
        assertEquals("4.5", text(done, R.id.tvScore));

        Screens.tap(done.findViewById(R.id.ivWorkerPhone));
        // The dial intent is read from the application's shadow, and its tel: URI holds the
        // technician's number.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getData().toString());

        // Leaving the completed page closes the booking form behind it.
        done.onBackPressed();
        settle(100);
        assertTrue(done.isFinishing());
        assertTrue(form.isFinishing());
    }
}

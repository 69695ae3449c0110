/*
 * Robolectric tests of the appointment time picker opened from the booking form's time row.
 * openTimes opens the form and captures the for-result request it starts (code 1001). It then
 * builds the time screen from that same intent, and the tests later feed the time screen's result
 * back to the form through that request. Slots are tapped on the first day page: a full slot only
 * shows a toast, a slot taken in the meantime shows the server's tip, and a free slot finishes
 * with result code 1002 and moves the technician lock there.
 */
package com.pridezo.ehome;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ehome.ui.AppointmentTimeActivity;
import com.pridezo.ehome.ui.ReservationMaintenanceActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Day, slot and technician: the booking form's time row opens the days and their slots. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTimeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Worked out once per test as an ISO date such as 2024-05-01 style yyyy-MM-dd, the form in
     * which the server's locks and the form's time text carry the day.
     */
    private final String tomorrow = LocalDate.now().plusDays(1).toString();
    private StubServer server;
    /**
     * form and timeRequest are set by openTimes and read by the tests, so the time screen's result
     * can be delivered back to the same form with its original request.
     */
    private ReservationMaintenanceActivity form;
    private ShadowActivity.IntentForResult timeRequest;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("cityName", "北京市");
        SharedPreferencesHelper.getInstance().putString("token", "seed-token-M1001");
        SharedPreferencesHelper.getInstance().putBoolean("show_addphoto_guide", false);
    }

    /**
     * The form is given 2000 ms to load its defaults before its time row is tapped, and the picker
     * is then given 1500 ms to load its days and slots.
     */
    private AppointmentTimeActivity openTimes() {
        Intent intent = new Intent(app, ReservationMaintenanceActivity.class)
                .putExtra("deviceId", "101").putExtra("deviceName", "燃气灶维修").putExtra("bigClassId", "1");
        form = (ReservationMaintenanceActivity) Screens.open(intent);
        settle(2000);
        Screens.tap(form.findViewById(R.id.llChooseTime));
        timeRequest = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(1001, timeRequest.requestCode);
        // setup() takes the activity through create, start and resume, so its views exist before
        // settle runs.
        AppointmentTimeActivity times = Robolectric.buildActivity(AppointmentTimeActivity.class, timeRequest.intent).setup().get();
        settle(1500);
        return times;
    }

    private GridView slots(AppointmentTimeActivity times) {
        ViewPager days = (ViewPager) times.findViewById(R.id.vpTime);
        // Only the first child of the day pager is searched, so slots always come from the first
        // day page.
        return (GridView) days.getChildAt(0).findViewById(R.id.gvGridView);
    }

    private void tapSlot(GridView slots, int position) {
        // The item click is made with a fresh view from the adapter and then waits 600 ms for the
        // server's reply.
        slots.performItemClick(slots.getAdapter().getView(position, null, slots), position, 0);
        settle(600);
    }

    @Test
    public void pickedSlotLocksATechnicianAndGoesToTheBooking() {
        AppointmentTimeActivity times = openTimes();
        assertEquals(5, ((ViewPager) times.findViewById(R.id.vpTime)).getAdapter().getCount());
        assertNotNull(Screens.findText(Screens.root(times), "明天"));
        GridView slots = slots(times);
        // Five two-hour slots per day, by position: 0 is 9:00, 1 is 11:00, 2 is 13:00, 3 is 15:00
        // and 4 is 17:00.
        assertEquals(5, slots.getAdapter().getCount());

        // Nobody works at nine: the slot is full and can't be taken.
        TextView nine = (TextView) slots.getAdapter().getView(0, null, slots).findViewById(R.id.tvLabel);
        assertEquals("满", nine.getText().toString());
        tapSlot(slots, 0);
        assertEquals("已约满，请选择其他时间", ShadowToast.getTextOfLatestToast());

        // Fifteen o'clock: the recommendation's lock moves there.
        tapSlot(slots, 3);
        assertTrue(times.isFinishing());
        assertEquals(1002, shadowOf(times).getResultCode());
        JsonArray locks = server.list("ehomeStaffLocks");
        // Only one lock remains after the pick, so the lock taken for the form's recommended time
        // was moved and not duplicated.
        assertEquals(1, locks.size());
        assertEquals("15:00", locks.get(0).getAsJsonObject().get("startTime").getAsString());

        // The result is passed to the form with the intent of its own request, as the framework
        // would return it.
        shadowOf(form).receiveResult(timeRequest.intent, 1002, shadowOf(times).getResultIntent());
        assertEquals(tomorrow + " 15:00~17:00", ((TextView) form.findViewById(R.id.ivAppointmentTime)).getText().toString());
        Screens.tap(form.findViewById(R.id.btAppointmentConfirm));
        settle(800);
        JsonObject order = server.list("serviceOrders").get(0).getAsJsonObject();
        assertEquals("15:00", order.get("startTime").getAsString());
        assertEquals(9001, order.get("staffId").getAsInt());
        // Confirming the order releases the lock, so no technician stays held once the booking
        // exists.
        assertEquals(0, server.list("ehomeStaffLocks").size());
    }

    @Test
    public void slotTakenMeanwhileShowsTheServersTip() {
        AppointmentTimeActivity times = openTimes();
        GridView slots = slots(times);
        // Another user holds both technicians of thirteen o'clock before this one taps it.
        for (int staff : new int[]{9001, 9002}) {
            JsonObject lock = new JsonObject();
            lock.addProperty("memberId", "M2002");
            lock.addProperty("staffId", staff);
            lock.addProperty("date", tomorrow);
            lock.addProperty("startTime", "13:00");
            lock.addProperty("endTime", "15:00");
            server.list("ehomeStaffLocks").add(lock);
        }
        tapSlot(slots, 2);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertNotNull(Screens.findText(tip.getWindow().getDecorView(), "该时段的师傅刚刚被预约，请选择其他时间"));
        // The time screen stays open behind the tip, so another slot can still be picked.
        assertFalse(times.isFinishing());

        // The user closes the tip and picks fifteen o'clock instead.
        Screens.tap(Screens.findText(tip.getWindow().getDecorView(), "知道了"));
        tapSlot(slots, 3);
        assertTrue(times.isFinishing());
        assertEquals(1002, shadowOf(times).getResultCode());
    }
}

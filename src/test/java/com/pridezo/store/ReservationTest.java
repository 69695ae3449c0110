/*
 * Opens the installation booking screen for a paid parent order and books, then changes, the
 * install time of its child order. Results are read back from the stored order. The change path
 * skips the time picker: the picker's result is delivered straight to the screen with
 * Robolectric's receiveResult. day() builds the expected dates from today's date, so the
 * assertions follow the current day.
 */
package com.pridezo.store;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.pridezo.ehome.ui.AppointmentTimeActivity;
import com.pridezo.store.view.AppointSuccessActivity;
import com.pridezo.store.view.ReservationInstallationActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Booking the installation of bought goods. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        Mall.login();
    }

    static ReservationInstallationActivity booking(String orderId) {
        Bundle extras = new Bundle();
        // The parent order code is passed as a String.
        extras.putString("parentOrderCode", orderId);
        return Mall.open(ReservationInstallationActivity.class, extras);
    }

    /**
     * Today plus the given number of days, as yyyy-MM-dd in the default time zone, the form both
     * the screen and the stored order use.
     */
    static String day(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    @Test
    public void installationIsBookedAndChanged() {
        ReservationInstallationActivity screen = booking("5001");
        Mall.find(screen, "家用燃气报警器 标准款 ×1");
        // The first free time, then the booking.
        Mall.tap(screen, "获取推荐时间");
        Mall.find(screen, day(1) + " 09:00~11:00");
        Mall.tap(screen, "确认预约");
        AppointSuccessActivity success = Mall.next(AppointSuccessActivity.class);
        Mall.find(success, "查看订单");
        JsonObject child = Mall.order(5001).getAsJsonArray("childOrderList").get(0).getAsJsonObject();
        // Booking moves the child order to status 2, and the parent order follows.
        assertEquals(2, child.get("orderStatus").getAsInt());
        assertEquals(day(1) + " 09:00~11:00", child.get("reservationInstallTime").getAsString());
        assertEquals(2, Mall.order(5001).get("orderStatus").getAsInt());

        // Booked goods are on the other tab; another time picked on the time screen is booked instead.
        ReservationInstallationActivity again = booking("5001");
        Mall.tap(again, "已预约");
        Mall.find(again, "确认改约");
        Mall.tap(again, R.id.llReservationInstallationHaveTime);
        Intent times = Screens.nextScreen();
        assertEquals(AppointmentTimeActivity.class.getName(), times.getComponent().getClassName());
        // The time screen itself is never run. Its answer is handed back with result code 1002 and
        // the extras data, startTime and endTime, which the screen joins as date, start~end.
        shadowOf(again).receiveResult(times, 1002, new Intent().putExtra("data", day(3))
                .putExtra("startTime", "13:00").putExtra("endTime", "15:00"));
        settle(300);
        Mall.tap(again, "确认改约");
        Mall.next(AppointSuccessActivity.class);
        child = Mall.order(5001).getAsJsonArray("childOrderList").get(0).getAsJsonObject();
        assertEquals(day(3) + " 13:00~15:00", child.get("reservationInstallTime").getAsString());
    }

    @Test
    public void unpaidOrderHasNothingToBook() {
        StoreOrderDetailTest.unpaidOrder();
        ReservationInstallationActivity screen = booking("5004");
        // Order 5004 has nothing to book, so the no-data text is visible.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.tvNodataDec).getVisibility());
    }
}

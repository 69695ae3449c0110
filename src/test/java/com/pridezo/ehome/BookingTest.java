/*
 * Robolectric tests of the repair booking form against the stub server. The form opens with the
 * default address, the device's first service class, fault tags and a recommended free slot, and
 * that slot holds a technician lock until the order is made. The tests cover booking with a tag, a
 * description and a gallery photo; changing a booking to the next free time; the form with no
 * address; and a city with no free technician, where the button dials the city hotline. Results
 * are checked in the server's serviceOrders and ehomeStaffLocks and in the intent the form starts
 * next.
 */
package com.pridezo.ehome;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ehome.ui.AppointmentCompletedActivity;
import com.pridezo.ehome.ui.NewAddressActivity;
import com.pridezo.ehome.ui.ReservationMaintenanceActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The repair booking: address, service class, fault tags, recommended time -> a booking on the server. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("cityName", "北京市");
        SharedPreferencesHelper.getInstance().putString("token", "seed-token-M1001");
        SharedPreferencesHelper.getInstance().putBoolean("show_addphoto_guide", false);
        // Read and write storage are granted so that the form can read the picture handed back
        // from the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Opens the form for device 101 in class 1 and waits 2000 ms for its address, service classes,
     * tags and recommended time to load.
     */
    private ReservationMaintenanceActivity openForm() {
        Intent intent = new Intent(app, ReservationMaintenanceActivity.class)
                .putExtra("deviceId", "101").putExtra("deviceName", "燃气灶维修").putExtra("bigClassId", "1");
        ReservationMaintenanceActivity form = (ReservationMaintenanceActivity) Screens.open(intent);
        settle(2000);
        return form;
    }

    /** A small picture in the app's files, as the gallery would hand it over. */
    private String photo() {
        // The picture is written with the JVM's ImageIO into the app's files directory as a 64 ×
        // 48 black PNG. An IOException is rethrown unchecked, so the test fails at once instead of
        // booking without a photo.
        try {
            File file = new File(app.getFilesDir(), "fault.png");
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            ImageIO.write(image, "png", file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void bookingWithRecommendedTimeIsCreatedWithItsTechnician() {
        ReservationMaintenanceActivity form = openForm();
        // The default address, the device's first service class and the earliest free slot.
        assertEquals("北京市朝阳区望京花园3号楼2单元501", ((TextView) form.findViewById(R.id.tvUserDetailAddress)).getText().toString());
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // Nine o'clock has no free technician in the seed data, so the earliest free slot offered
        // is tomorrow's 11:00~13:00, and one lock holds its technician.
        assertEquals(tomorrow + " 11:00~13:00", ((TextView) form.findViewById(R.id.ivAppointmentTime)).getText().toString());
        assertEquals(1, server.list("ehomeStaffLocks").size());

        GridView tags = (GridView) form.findViewById(R.id.glAddFaultLabel);
        assertEquals(4, tags.getAdapter().getCount());
        // The first fault tag is selected. Its label is then joined with the typed description by
        // a full-width comma, which gives "打不着火，有异味" in the order.
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        ((EditText) form.findViewById(R.id.etFaultDescription)).setText("有异味");
        // A photo from the gallery picker goes with the booking.
        GridView photos = (GridView) form.findViewById(R.id.gvAddPhoto);
        // The first cell of the photo grid opens a source dialog, and choosing the album starts a
        // picker for result.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Screens.tap(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择"));
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo()));
        // The picker's answer is delivered as RESULT_OK with the path list under "select_result",
        // which is the key the form reads the chosen photos from.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        settle(300);
        Screens.tap(form.findViewById(R.id.btAppointmentConfirm));
        settle(1000);

        JsonArray orders = server.list("serviceOrders");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        // The order carries the token from the preferences and the recommended technician 9001.
        // Its lock is released once the order exists.
        assertEquals("seed-token-M1001", order.get("token").getAsString());
        assertEquals(9001, order.get("staffId").getAsInt());
        assertEquals("灶具维修", order.get("serviceCategoryName").getAsString());
        assertEquals("打不着火，有异味", order.get("faultDesc").getAsString());
        assertEquals(0, server.list("ehomeStaffLocks").size());
        assertEquals(1, order.getAsJsonArray("descImgSummarys").size());

        Intent done = Screens.nextScreen();
        assertEquals(AppointmentCompletedActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(order.get("workOrderNo").getAsString(), done.getStringExtra("workOrderNo"));
        // staffId goes to the completed screen as the string "9001", and workOrderNo as the server
        // assigned it.
        assertEquals("9001", done.getStringExtra("staffId"));
    }

    @Test
    public void aBookingIsChangedToTheNextFreeTime() {
        Screens.tap(openForm().findViewById(R.id.btAppointmentConfirm));
        settle(800);
        // This is the stored order object itself. The assertions after the change read it again,
        // so they rely on the server updating that record in place.
        JsonObject order = server.list("serviceOrders").get(0).getAsJsonObject();
        // The first booking's completed-screen intent is taken here, so the later nextScreen call
        // reads the one started by the change.
        Screens.nextScreen();

        // What the orders tab's change screen hands on: the booking and the reasons for changing it.
        Intent change = new Intent(app, ReservationMaintenanceActivity.class)
                .putExtra("orderNo", order.get("workOrderNo").getAsString())
                .putExtra("localOrderId", order.get("orderId").getAsString())
                .putExtra("bigClassId", "1").putExtra("deviceId", "101").putExtra("deviceName", "燃气灶维修")
                .putExtra("cityId", "110100").putExtra("userName", "张三").putExtra("iphone", "13800138000")
                .putExtra("detailAddress", order.get("userAddress").getAsString()).putExtra("communityName", "望京花园")
                .putExtra("longitude", "116.4706").putExtra("latitude", "39.9966")
                .putExtra("phot_path", new ArrayList<String>())
                .putExtra("cancelReasons", "时间冲突").putExtra("cancelReasonLabelNos", "R1").putExtra("cancelReason", "");
        ReservationMaintenanceActivity form = (ReservationMaintenanceActivity) Screens.open(change);
        settle(2000);
        // Eleven o'clock is now the booking's own: the next free slot is offered.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // The booking now holds 11:00 itself, so the form offers the next free slot, 13:00~15:00.
        assertEquals(tomorrow + " 13:00~15:00", ((TextView) form.findViewById(R.id.ivAppointmentTime)).getText().toString());
        Screens.tap(form.findViewById(R.id.btAppointmentConfirm));
        settle(800);

        // A change keeps a single order. It rewrites the start time and records the change reason
        // in reassignRecords.
        assertEquals(1, server.list("serviceOrders").size());
        assertEquals("13:00", order.get("startTime").getAsString());
        assertEquals("时间冲突", order.getAsJsonArray("reassignRecords").get(0).getAsJsonObject().get("cancelReasons").getAsString());
        Intent done = Screens.nextScreen();
        assertEquals(AppointmentCompletedActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(order.get("workOrderNo").getAsString(), done.getStringExtra("workOrderNo"));
    }

    @Test
    public void withoutAnAddressNothingCanBeBooked() {
        JsonArray addresses = server.list("userAddresses");
        // Removing index 0 until the array is empty clears every stored address before the form
        // opens.
        while (addresses.size() > 0) {
            addresses.remove(0);
        }
        ReservationMaintenanceActivity form = openForm();
        Button confirm = (Button) form.findViewById(R.id.btAppointmentConfirm);
        assertFalse(confirm.isEnabled());
        // The click is made directly on the disabled button, and the server still records no
        // order.
        confirm.performClick();
        settle(500);
        assertEquals(0, server.list("serviceOrders").size());
        assertTrue(((TextView) form.findViewById(R.id.tvAddAddress)).isShown());
        Screens.tap(form.findViewById(R.id.rlChooseOrAddAddress));
        // With no address, the address row leads to the new-address form instead of the saved
        // list.
        assertEquals(NewAddressActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
    }

    @Test
    public void whereNoTechnicianIsFreeTheBookingGoesByPhone() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Tianjin (120100) is set as the city, together with the hotline the phone booking must
        // dial.
        SharedPreferencesHelper.getInstance().putString("city_id", "120100");
        SharedPreferencesHelper.getInstance().putString("cityName", "天津市");
        SharedPreferencesHelper.getInstance().putString("city_hotline", "022-61000000");
        // Address 501 is made the default in place of 502, so the form starts from 501.
        server.find("userAddresses", "addressid", "502").addProperty("defaultflag", 0);
        server.find("userAddresses", "addressid", "501").addProperty("defaultflag", 1);
        Intent intent = new Intent(app, ReservationMaintenanceActivity.class)
                .putExtra("deviceId", "111").putExtra("deviceName", "燃气灶维修").putExtra("bigClassId", "1");
        ReservationMaintenanceActivity form = (ReservationMaintenanceActivity) Screens.open(intent);
        settle(2000);
        // Device 111 has no free technician, so the busy notice shows and the confirm button
        // becomes "电话预约".
        assertTrue(form.findViewById(R.id.tvBusy).isShown());
        Button confirm = (Button) form.findViewById(R.id.btAppointmentConfirm);
        assertEquals("电话预约", confirm.getText().toString());
        Screens.tap(confirm);
        Intent call = shadowOf(app).getNextStartedActivity();
        // The tap dials the city_hotline value and no order reaches the server.
        assertEquals("tel:022-61000000", call.getData().toString());
        assertEquals(0, server.list("serviceOrders").size());
    }
}

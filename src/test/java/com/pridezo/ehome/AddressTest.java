/*
 * Robolectric tests for a member's saved addresses on the stub server. They cover setting the
 * default and deleting from the Mine tab, adding an address whose place is chosen on the map, and
 * picking an address for a repair booking. Each test resets the server and seeds preferences for
 * Beijing (city 110100), a member token and a phone number. The tests then check the server's
 * stored userAddresses and serviceOrders rather than only the screens. The helpers openFromMine,
 * row and defaultFlag are shared by the tests, and row always builds a fresh row view from the
 * current adapter.
 */
package com.pridezo.ehome;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ehome.ui.NewAddressActivity;
import com.pridezo.ehome.ui.ReservationMaintenanceActivity;
import com.pridezo.ehome.ui.UsedAddressActivity;
import com.pridezo.location.ui.AddressLocationActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Saved addresses from the Mine tab and the booking form, and a new address picked on the map. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * The Robolectric application is the context for every Intent built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The tests add and delete addresses and then count them, so the server is reset before
        // each one.
        server.reset();
        // city_id and cityName decide which addresses are offered and which city a new address
        // gets. The phone value fills the new-address form, as newAddressIsPickedOnTheMapAndSaved
        // checks.
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("cityName", "北京市");
        SharedPreferencesHelper.getInstance().putString("token", "seed-token-M1001");
        SharedPreferencesHelper.getInstance().putString("phone", "13800138000");
        SharedPreferencesHelper.getInstance().putBoolean("show_addphoto_guide", false);
    }

    /** The Mine tab's saved-address entry. */
    private UsedAddressActivity openFromMine() {
        // The extra opens MainActivity on tab index 3, the tab that holds the saved-address entry.
        MainActivity main = (MainActivity) Screens.open(new Intent(app, MainActivity.class).putExtra("com.pridezo.main", 3));
        settle(300);
        Screens.tap(main.findViewById(R.id.reUsedAddress));
        Intent list = Screens.nextScreen();
        assertEquals(UsedAddressActivity.class.getName(), list.getComponent().getClassName());
        UsedAddressActivity addresses = (UsedAddressActivity) Screens.open(list);
        settle(600);
        return addresses;
    }

    /**
     * A new row view is built from the adapter with no recycled view, so it always reflects the
     * adapter's data at the time of the call. Tapping its buttons reaches the same handlers as the
     * row shown on screen.
     */
    private View row(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.lvUsedAddress);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The flag is read from the server's stored record for that address id, so a result only
     * counts once the screen has sent its request.
     */
    private int defaultFlag(int addressId) {
        return server.find("userAddresses", "addressid", String.valueOf(addressId)).get("defaultflag").getAsInt();
    }

    @Test
    public void mineTabSetsTheDefaultAndDeletesAnAddress() {
        UsedAddressActivity addresses = openFromMine();
        assertEquals(2, ((ListView) addresses.findViewById(R.id.lvUsedAddress)).getAdapter().getCount());

        // Tapping row 1's default checkbox moves the default on the server from 502 to 501, and
        // only one of the two keeps flag 1.
        Screens.tap(row(addresses, 1).findViewById(R.id.cbDefaultAddress));
        settle(400);
        assertEquals(0, defaultFlag(502));
        assertEquals(1, defaultFlag(501));

        // The default address can't be deleted.
        settle(300);
        Screens.tap(row(addresses, 1).findViewById(R.id.tvDelete));
        assertNotNull(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前选择的地址不能删除哦~"));
        assertEquals(2, server.list("userAddresses").size());

        settle(600);
        // After a pause for the list to reload, row 0 is deleted through the confirmation dialog.
        // The server is left with a single record, address 502.
        Screens.tap(row(addresses, 0).findViewById(R.id.tvDelete));
        Screens.tap(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        settle(400);
        assertEquals(1, server.list("userAddresses").size());
        assertEquals(502, server.list("userAddresses").get(0).getAsJsonObject().get("addressid").getAsInt());
    }

    @Test
    public void newAddressIsPickedOnTheMapAndSaved() {
        UsedAddressActivity addresses = openFromMine();
        Screens.tap(addresses.findViewById(R.id.llNewAddress));
        NewAddressActivity form = (NewAddressActivity) Screens.open(Screens.nextScreen());
        // The phone field starts with the "phone" preference, 13800138000.
        assertEquals("13800138000", ((EditText) form.findViewById(R.id.edUserPhone)).getText().toString());

        Screens.tap(form.findViewById(R.id.tvChoiceAddress));
        Intent mapIntent = Screens.nextScreen();
        assertEquals(AddressLocationActivity.class.getName(), mapIntent.getComponent().getClassName());
        Activity map = Screens.open(mapIntent);
        settle(800);
        ListView places = (ListView) map.findViewById(R.id.lvAddress);
        // Choosing the first nearby place on the map screen fills the form's place label, which is
        // then checked to be non-empty.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        settle(200);
        assertTrue(((TextView) form.findViewById(R.id.tvChoiceAddress)).getText().length() > 0);

        ((EditText) form.findViewById(R.id.edUserName)).setText("李四");
        ((EditText) form.findViewById(R.id.edDetailAddress)).setText("5号楼1单元302");
        // A wrong phone number is refused on the spot.
        ((EditText) form.findViewById(R.id.edUserPhone)).setText("1380013");
        Screens.tap(form.findViewById(R.id.btnConfirmExchange));
        // "1380013" has only seven digits, so saving is refused with a toast and the server still
        // holds the two seeded addresses.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.list("userAddresses").size());

        ((EditText) form.findViewById(R.id.edUserPhone)).setText("13900009999");
        Screens.tap(form.findViewById(R.id.btnConfirmExchange));
        settle(500);
        JsonArray saved = server.list("userAddresses");
        assertEquals(3, saved.size());
        // The new address is appended as the third record. It takes cityId 110100 from the
        // preferences and defaultflag 1, and the form closes after saving.
        JsonObject added = saved.get(2).getAsJsonObject();
        assertEquals("李四", added.get("username").getAsString());
        assertEquals("13900009999", added.get("iphone").getAsString());
        assertEquals(110100, added.get("cityId").getAsInt());
        assertEquals(1, added.get("defaultflag").getAsInt());
        assertTrue(form.isFinishing());
    }

    @Test
    public void bookingFormTakesTheAddressPickedFromTheList() {
        // deepCopy makes the new record independent of 501, so changing its id, flag and community
        // leaves the seeded address as it was.
        JsonObject second = server.find("userAddresses", "addressid", "501").deepCopy();
        second.addProperty("addressid", 503);
        second.addProperty("defaultflag", 1);
        second.addProperty("community", "国贸小区");
        server.list("userAddresses").add(second);
        // A controller is kept instead of a plain open because the picked address comes back later
        // through controller.newIntent.
        ActivityController<ReservationMaintenanceActivity> controller = Robolectric.buildActivity(ReservationMaintenanceActivity.class,
                new Intent(app, ReservationMaintenanceActivity.class).putExtra("deviceId", "101").putExtra("deviceName", "燃气灶维修").putExtra("bigClassId", "1"));
        ReservationMaintenanceActivity form = controller.setup().get();
        settle(2000);

        Screens.tap(form.findViewById(R.id.rlChooseOrAddAddress));
        UsedAddressActivity addresses = (UsedAddressActivity) Screens.open(Screens.nextScreen());
        settle(600);
        // Only this city's addresses are offered.
        ListView list = (ListView) addresses.findViewById(R.id.lvUsedAddress);
        // The server holds three addresses, but only the two in city 110100 are listed.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(row(addresses, 1), 1, 0);
        Intent picked = Screens.nextScreen();
        assertEquals(ReservationMaintenanceActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals("503", picked.getStringExtra("addressId"));

        // The pick is handed to the already-running form as a new intent, not as a new screen.
        controller.newIntent(picked);
        settle(1500);
        // The detail line is joined from city, district, community and detail. With the copy's
        // community it reads 北京市 + 朝阳区 + 国贸小区 + 3号楼2单元501.
        assertEquals("北京市朝阳区国贸小区3号楼2单元501", ((TextView) form.findViewById(R.id.tvUserDetailAddress)).getText().toString());
        Screens.tap(form.findViewById(R.id.btAppointmentConfirm));
        settle(800);
        assertEquals("503", server.list("serviceOrders").get(0).getAsJsonObject().get("userAddressId").getAsString());
    }
}

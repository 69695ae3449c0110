/*
 * Drives the address pickers reached from the new-address form. The device's place is set through
 * the pridezo.location.name property, which LocationSetting reads. setUp stores Beijing as the
 * chosen city and the server's city list in preferences, then opens MainActivity and then
 * NewAddressActivity. Every test reaches AddressLocationActivity through openMapPicker, and the
 * pick is made by a tap on its list, by a keyword search, or on the nearby-community screen. The
 * tests then check what lands in the form's address field or in preferences, and which screens
 * finish. tearDown clears the name property so that the default name applies again.
 */
package com.pridezo.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ehome.ui.NewAddressActivity;
import com.pridezo.location.ui.AddressLocationActivity;
import com.pridezo.location.ui.AddressSearchActivity;
import com.pridezo.location.ui.LocationActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The map address pickers, from the new-address form over the main screen. The device stands in
 * a community (the location setting), which the stand-in's nearby search finds.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {

    /**
     * Kept so the first test can check that a pick finishes the picker screens while the main
     * screen keeps running.
     */
    private MainActivity main;
    /**
     * The new-address form; its tvChoiceAddress view both opens the map picker and later shows the
     * pick, which chosenAddress reads.
     */
    private Activity form;

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        // LocationSetting reads this property on every call, so the fixes and reverse lookups made
        // after this line name the place 和平里小区 instead of the default 天安门.
        System.setProperty("pridezo.location.name", "和平里小区");
        // The city settings name Beijing (110100), the same city as LocationSetting's default
        // coordinates 39.9087, 116.3975 written a few lines below.
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("city_no", "110100");
        SharedPreferencesHelper.getInstance().putString("cityName", "北京市");
        SharedPreferencesHelper.getInstance().putString("city_hotline", "010-61000000");
        SharedPreferencesHelper.getInstance().putString("latitude", "39.9087");
        SharedPreferencesHelper.getInstance().putString("longitude", "116.3975");
        // The server's city list, as the start stores it.
        SharedPreferencesHelper.getInstance().putString("new_city_info", StubServer.start().db.get("cities").toString());
        main = (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle(500);
        form = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NewAddressActivity.class));
    }

    @After
    public void tearDown() {
        // Clearing the property brings back LocationSetting's default name, so a place name set
        // here or by a test does not reach tests that run later in the same JVM.
        System.clearProperty("pridezo.location.name");
    }

    /**
     * Taps the form's address field and checks that the launched intent targets
     * AddressLocationActivity before opening it; every test starts its flow here.
     */
    private Activity openMapPicker() {
        Screens.tap(form.findViewById(R.id.tvChoiceAddress));
        Intent next = Screens.nextScreen();
        assertEquals(AddressLocationActivity.class.getName(), next.getComponent().getClassName());
        Activity picker = Screens.open(next);
        settle(500);
        return picker;
    }

    private String chosenAddress() {
        return ((TextView) form.findViewById(R.id.tvChoiceAddress)).getText().toString();
    }

    @Test
    public void mapPickerListsTheLocatedPlaceAndHandsThePickToTheForm() {
        Activity picker = openMapPicker();
        ListView list = (ListView) picker.findViewById(R.id.lvAddress);
        assertNotNull(findText(list, "和平里小区"));
        // With the default province and city both 北京市, LocationSetting.address() leaves the
        // province out: 北京市 + 东城区 + 东长安街 gives this row.
        assertNotNull(findText(list, "北京市东城区东长安街"));
        Screens.tap(findText(list, "和平里小区"));
        settle(200);
        // The pick is written back into the form's field; the picker then finishes, while the main
        // screen underneath does not.
        assertEquals("北京市东城区和平里小区", chosenAddress());
        assertTrue(picker.isFinishing());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void keywordSearchFindsThePlaceOrOffersTheNearbyCommunities() {
        Activity picker = openMapPicker();
        Screens.tap(picker.findViewById(R.id.tvAddressSearch));
        Intent next = Screens.nextScreen();
        assertEquals(AddressSearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = Screens.open(next);

        // A key the place's name does not hold finds nothing: the list offers the nearby
        // communities instead.
        ((TextView) search.findViewById(R.id.cetSearch)).setText("望京");
        settle(200);
        View empty = search.findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());

        ((TextView) search.findViewById(R.id.cetSearch)).setText("和平");
        settle(200);
        ListView results = (ListView) search.findViewById(R.id.lvSearch);
        // Exactly one result for 和平: the single named place near the fix, whose name holds the
        // key.
        assertEquals(1, results.getAdapter().getCount());
        Screens.tap(findText(results, "和平里小区"));
        settle(200);
        assertEquals("北京市东城区和平里小区", chosenAddress());
        // A pick from the search closes both the search screen and the map picker it was opened
        // from.
        assertTrue(search.isFinishing());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void nearbyCommunityPickerSavesTheAreaOfTheCity() {
        Activity picker = openMapPicker();
        Screens.tap(picker.findViewById(R.id.tvAddressSearch));
        Activity search = Screens.open(Screens.nextScreen());
        ((TextView) search.findViewById(R.id.cetSearch)).setText("望京");
        settle(200);
        // Tapping the empty view, which offers the nearby communities, opens LocationActivity.
        Screens.tap(search.findViewById(android.R.id.empty));
        Intent next = Screens.nextScreen();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        Activity location = Screens.open(next);
        settle(500);
        View root = Screens.root(location);
        assertNotNull(findText(root, "常用地址"));
        ListView nearby = (ListView) location.findViewById(R.id.bmap_listview);
        Screens.tap(findText(nearby, "和平里小区"));
        settle(200);
        // A picked community is stored as areaName, while the Beijing city settings written in
        // setUp stay as they were.
        assertEquals("和平里小区", SharedPreferencesHelper.getInstance().getString("areaName"));
        assertEquals("110100", SharedPreferencesHelper.getInstance().getString("city_id"));
        assertEquals("北京市", SharedPreferencesHelper.getInstance().getString("cityName"));
        assertTrue(location.isFinishing());
    }

    @Test
    public void placeWithNoNameNearTheDeviceStillShowsItsAddress() {
        // An empty name empties the place lists of both BDLocation and GeoCoder, so only the
        // address row can appear; tearDown clears the property again.
        System.setProperty("pridezo.location.name", "");
        Activity picker = openMapPicker();
        assertNotNull(findText(picker.findViewById(R.id.lvAddress), "北京市东城区东长安街"));
    }
}

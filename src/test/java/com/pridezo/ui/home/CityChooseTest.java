/*
 * Covers CityChooseActivity in two modes. Opened from the home tab, a pick is saved and home
 * reloads. Opened by the life-pay screens with citysave false, the pick comes back as an activity
 * result and preferences stay untouched. Two more tests call EcejApplicationLike.startLocation,
 * which is fed by LocationSetting through system properties: one with no place name near the fix,
 * and one where the located Beijing differs from the chosen Baoding and home offers to switch.
 * Tests that need the city list cache it in new_city_info themselves.
 */
package com.pridezo.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.ui.CityChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** City choice from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
    }

    @Test
    public void searchedCityIsSavedAndReloadsTheHomeTab() {
        MainActivity main = HomeTabTest.openHome("110100", "北京市");
        Screens.tap(main.findViewById(R.id.tvLocation));
        Intent next = Screens.nextScreen();
        assertEquals(CityChooseActivity.class.getName(), next.getComponent().getClassName());
        Activity chooser = Screens.open(next);
        settle(1000);
        
        
        View root = Screens.root(chooser);
        // The located city (Beijing, from the location setting) heads the server's list.
        assertEquals("北京市", ((TextView) chooser.findViewById(R.id.tvLocCity)).getText().toString());
        assertNotNull(findText(root, "济南市"));

        // A search by pinyin finds Baoding; picking it saves it and posts the change.
        Screens.tap(chooser.findViewById(R.id.tvSearch));
        ((EditText) chooser.findViewById(R.id.edSearchs)).setText("baod");
        settle(100);
        View results = chooser.findViewById(R.id.lvCitySearch);
        // The results hold only pinyin matches for baod, so 北京市 is absent although it heads the
        // full list.
        assertNull(findText(results, "北京市"));
        Screens.tap(findText(results, "保定市"));
        // The pick saves 保定市's id 130600 at once and starts MainActivity; the tab's reload is
        // checked after the wait.
        assertEquals("130600", SharedPreferencesHelper.getInstance().getString("city_id"));
        assertEquals(MainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());

        // The home tab reloads Baoding's page: its label, its business rows, no mall tab.
        settle(1000);
        assertEquals("保定市", ((TextView) main.findViewById(R.id.tvLocation)).getText().toString());
        assertNotNull(findText(Screens.root(main), "身边好店返现"));
        // Baoding's home page has no mall, so its mall tab is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rbStore).getVisibility());
    }

    @Test
    public void chooserForALifePayTypeListsItsCitiesAndReturnsThePickUnsaved() {
        // Beijing is saved as the chosen city so that the end of the test can show a life-pay pick
        // leaves it unchanged.
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        // The start has cached every city.
        String allCities = StubServer.start().db.get("cities").toString();
        SharedPreferencesHelper.getInstance().putString("new_city_info", allCities);
        // As the life-pay screens open it: gas (type 4) of business type 2, not to be saved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityChooseActivity.class)
                .putExtra("com.pridezo.epay.citysave", false)
                .putExtra("com.pridezo.epay.lifepay_type", 4)
                .putExtra("com.ecje.pay.bizType", 2);
        Activity chooser = Screens.open(intent);
        settle(1000);
        View root = Screens.root(chooser);
        assertNotNull(findText(root, "济南市"));
        assertNull(findText(root, "廊坊市"));
        ListView cities = chooser.findViewById(R.id.lvCity);
        // Header views are subtracted so that only city rows are counted: four cities offer pay
        // type 4 in business type 2.
        assertEquals(4, cities.getCount() - cities.getHeaderViewsCount());

        // A search that matches nothing says so.
        Screens.tap(chooser.findViewById(R.id.tvSearch));
        ((EditText) chooser.findViewById(R.id.edSearchs)).setText("xyz");
        // tvInfo becomes visible when a search matches no city.
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.tvInfo).getVisibility());
        Screens.tap(chooser.findViewById(R.id.tvCancel));

        Screens.tap(findText(root, "济南市"));
        ShadowActivity shadow = Shadows.shadowOf(chooser);
        // With citysave false the pick returns result code 20 with 济南市's number 370100. Neither
        // city_id nor the cached city list is rewritten, as the next two lines check.
        assertEquals(20, shadow.getResultCode());
        assertEquals("370100", shadow.getResultIntent().getStringExtra("com.pridezo.epay.city_no"));
        assertEquals("110100", SharedPreferencesHelper.getInstance().getString("city_id"));
        assertEquals(allCities, SharedPreferencesHelper.getInstance().getString("new_city_info"));
    }

    @Test
    public void chooserOpenedAgainForALifePayTypeTakesTheNewRequest() {
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("new_city_info", StubServer.start().db.get("cities").toString());
        // The chooser is set up with a plain intent and then receives the life-pay request through
        // newIntent. The four-city list asserted below shows that the running screen applies the
        // second intent's extras.
        ActivityController<CityChooseActivity> controller = Robolectric.buildActivity(CityChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityChooseActivity.class)).setup();
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), CityChooseActivity.class)
                .putExtra("com.pridezo.epay.citysave", false)
                .putExtra("com.pridezo.epay.lifepay_type", 4)
                .putExtra("com.ecje.pay.bizType", 2));
        settle(1000);
        CityChooseActivity chooser = controller.get();
        ListView cities = chooser.findViewById(R.id.lvCity);
        assertEquals(4, cities.getCount() - cities.getHeaderViewsCount());
        Screens.tap(findText(Screens.root(chooser), "济南市"));
        assertEquals(20, Shadows.shadowOf(chooser).getResultCode());
        assertEquals("110100", SharedPreferencesHelper.getInstance().getString("city_id"));
    }

    @Test
    public void fixWithNoPlaceNearItStillLocatesTheDevice() {
        System.setProperty("pridezo.location.name", "");
        try {
            // district is cleared first, so the assertion shows that this call set it. With an
            // empty place name the fix has no places, but it still carries LocationSetting's
            // default district 东城区.
            EcejApplicationLike.district = null;
            EcejApplicationLike.startLocation(RuntimeEnvironment.getApplication());
            settle(300);
            assertEquals("东城区", EcejApplicationLike.district);
        } finally {
            System.clearProperty("pridezo.location.name");
        }
    }

    @Test
    public void locatedCityIsOfferedWhenTheChosenOneDiffers() {
        // The start has the server's cities and has located the device (in Beijing).
        SharedPreferencesHelper.getInstance().putString("new_city_info", StubServer.start().db.get("cities").toString());
        // Locating the device at LocationSetting's default place, Beijing, while home opens with
        // 保定市 chosen makes the two cities differ, which brings up the switch dialog.
        EcejApplicationLike.startLocation(RuntimeEnvironment.getApplication());
        settle(300);
        MainActivity main = HomeTabTest.openHome("130600", "保定市");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(findText(offer.getWindow().getDecorView(), "系统定位您在北京市，是否切换到定位城市？"));
        // The right button accepts the switch: Beijing's id is saved, the label changes, and
        // Beijing's home rows such as 上门维修 appear.
        Screens.tap(offer.findViewById(R.id.btnDialogRight));
        settle(1000);
        assertEquals("110100", SharedPreferencesHelper.getInstance().getString("city_id"));
        assertEquals("北京市", ((TextView) main.findViewById(R.id.tvLocation)).getText().toString());
        assertNotNull(findText(Screens.root(main), "上门维修"));
    }
}

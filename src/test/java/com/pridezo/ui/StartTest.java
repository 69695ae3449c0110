/*
 * Follows the app from its launcher entry through the welcome screen to the main screen, and
 * checks which fragment each bottom tab shows. openMain marks the first install as done and stores
 * a city before launching, so the welcome screen leads straight to the main screen. The first-run
 * test stores neither and is sent through the guide and the city chooser. shownTab picks out the
 * one fragment that is added and not hidden, and every tab check goes through it.
 */
package com.pridezo.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.view.OrderManagerFragment;
import com.pridezo.store.view.StoreHomeFragment;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.home.ui.CityChooseActivity;
import com.pridezo.ui.home.ui.HomeFrag;
import com.pridezo.ui.mine.MineFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: from the launcher to the main screen and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
    }

    private Activity launch() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so whatever the manifest marks as the
        // launcher is tested, and it must be WelcomeActivity.
        Activity welcome = Screens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(welcome instanceof WelcomeActivity);
        // The 3000 ms wait covers the welcome screen's delay before the next screen is checked.
        settle(3000);
        return welcome;
    }

    private MainActivity openMain() {
        // This is the flag the guide's start button sets, as the first-run test asserts, so
        // presetting it skips the guide.
        SharedPreferencesHelper.getInstance().putBoolean("is_first_instal", true);
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        launch();
        Intent next = Screens.nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = (MainActivity) Screens.open(next);
        settle(1000);
        return main;
    }

    /**
     * Returns the first fragment that is added and not hidden, or null if none is; a null makes
     * the callers' getClass throw.
     */
    private Fragment shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void launcherReachesMainScreenOnHomeTab() {
        MainActivity main = openMain();
        assertTrue(((RadioButton) main.findViewById(R.id.rbHome)).isChecked());
        assertTrue(shownTab(main) instanceof HomeFrag);
    }

    @Test
    public void tabsSwitchFragments() {
        MainActivity main = openMain();
        // Parallel arrays: checking tabs[i] must show shown[i]. Ending on rbHome also checks the
        // switch back to the starting tab.
        int[] tabs = {R.id.rbStore, R.id.rbCashbackBusinessOrCustomer, R.id.rbMine, R.id.rbHome};
        Class<?>[] shown = {StoreHomeFragment.class, OrderManagerFragment.class, MineFrag.class, HomeFrag.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            settle(300);
            assertEquals(shown[i], shownTab(main).getClass());
        }
    }

    @Test
    public void storeTabHidesAfterHomeReload() {
        MainActivity main = openMain();
        ((RadioButton) main.findViewById(R.id.rbStore)).setChecked(true);
        settle(300);
        // A home reload (as after a city pick) posts 32 with the store tab still on.
        EventBus.getDefault().post(new EventCenter<>(32, 1));
        settle(200);
        ((RadioButton) main.findViewById(R.id.rbMine)).setChecked(true);
        settle(300);
        // The Mine tab must still take over after the reload was posted while the store tab was
        // on.
        assertEquals(MineFrag.class, shownTab(main).getClass());
    }

    @Test
    public void intentPicksTabOnColdStart() {
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        // Only a stored city and extra 3 are set; no guide flag is needed when MainActivity is
        // opened directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("com.pridezo.main", 3);
        MainActivity main = (MainActivity) Screens.open(intent);
        settle(300);
        assertTrue(((RadioButton) main.findViewById(R.id.rbMine)).isChecked());
        assertTrue(shownTab(main) instanceof MineFrag);
    }

    @Test
    public void firstRunGoesThroughGuideAndCityChoice() {
        launch();
        Intent guide = Screens.nextScreen();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity guideScreen = Screens.open(guide);
        Screens.tap(guideScreen.findViewById(R.id.btnStart));
        // The start button sets the same flag that openMain presets.
        assertTrue(SharedPreferencesHelper.getInstance().getBoolean("is_first_instal"));

        Intent choose = Screens.nextScreen();
        assertEquals(CityChooseActivity.class.getName(), choose.getComponent().getClassName());
        Activity chooser = Screens.open(choose);
        settle(1500);
        // The chooser lists the server's cities; a tap on one stores it and opens the main screen.
        assertNotNull(Screens.findText(Screens.root(chooser), "北京市"));
        Screens.tap(Screens.findText(Screens.root(chooser), "保定市"));
        // The city id is stored as the String "130600".
        assertEquals("130600", SharedPreferencesHelper.getInstance().getString("city_id"));
        assertEquals(MainActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
    }
}

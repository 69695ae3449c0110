/*
 * Drives the mall tab of the main screen against the stub server, with a logged-in user and a
 * freshly reset store before each test. The first test opens the main screen and posts event 32,
 * after which the store tab must be visible. It then checks the home page's texts, changes a goods
 * record on the server and runs a refresh. The second test goes from a home goods through its
 * detail, buy now, order submission and the success screen to the installation booking. Both reach
 * the home page through the fragment tagged "store", so the store tab must be checked before that
 * lookup.
 */
package com.pridezo.store;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.view.ProductListActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mall tab: filled from the server at start, refreshed by a pull. */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeTest {

    @Before
    public void setUp() throws Exception {
        // The reset gives every test the same seeded goods, orders and coupons, so the texts,
        // prices and ids asserted below (such as order 5004) come out the same on each run.
        StubServer.start().reset();
        Mall.login();
    }

    @Test
    public void mallTabShowsHomeFromServerAndRefreshes() {
        MainActivity main = (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle(500);
        EventBus.getDefault().post(new EventCenter<>(32, 1));
        // The tab's visibility is asserted only after this post has been settled, so the post has
        // to come before the tab is used.
        settle(200);
        RadioButton tab = (RadioButton) main.findViewById(R.id.rbStore);
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.setChecked(true);
        // The long wait lets the store fragment get its home data from the stub server before any
        // text is read.
        settle(2500);

        // findFragmentByTag returns null if no fragment was added under "store", and getView would
        // then throw here.
        View home = main.getSupportFragmentManager().findFragmentByTag("store").getView();
        List<String> texts = Mall.texts(home);
        // Category channels, the goods strip, recommended goods, and the cart count (2 + 1).
        assertTrue(texts.toString(), texts.contains("燃气灶") && texts.contains("安全用气"));
        assertTrue(texts.contains("e家好货") && texts.contains("双眼嵌入式燃气灶") && texts.contains("¥1249.00"));
        assertTrue(texts.contains("台式不锈钢燃气灶"));
        assertTrue(texts.contains("3"));

        // The server gains a recommended goods; a pull on the page shows it.
        JsonObject alarm = StubServer.start().find("storeGoods", "goodsId", "1011");
        alarm.addProperty("recommend", true);
        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout);
        // Turning the spinner on by hand stands in for the one a pull gesture shows, so the later
        // isRefreshing check proves the spinner was turned off after the reply.
        swipe.setRefreshing(true);
        // Calling the registered listener runs the same refresh a pull would start, without
        // simulating the touch gesture.
        swipeListener(swipe).onRefresh();
        settle(1500);
        assertTrue(Mall.texts(home).contains("燃气自闭阀"));
        assertFalse(swipe.isRefreshing());

        // A channel opens the goods of its category.
        Screens.tap(Screens.findText(home, "热水器"));
        Intent list = Screens.nextScreen();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of matching 21.
        assertEquals(21, list.getIntExtra(com.pridezo.constants.StoreKeys.categoryIdSecondKey, -1));
    }

    /**
     * Reads SwipeRefreshLayout's private mListener field by reflection, because the view has no
     * public getter for its refresh listener. If the field is missing or cannot be read, the
     * ReflectiveOperationException is rethrown as an IllegalStateException, so the test fails at
     * once instead of going on with no listener.
     */
    private static android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener swipeListener(android.support.v4.widget.SwipeRefreshLayout swipe) {
        try {
            java.lang.reflect.Field field = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            return (android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) field.get(swipe);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void mallTabLeadsToAnOrderAndItsInstallationBooking() {
        MainActivity main = (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle(500);
        EventBus.getDefault().post(new EventCenter<>(32, 1));
        ((RadioButton) main.findViewById(R.id.rbStore)).setChecked(true);
        settle(2500);
        View home = main.getSupportFragmentManager().findFragmentByTag("store").getView();

        Screens.tap(Screens.findText(home, "恒温燃气热水器"));
        com.pridezo.store.view.StoreGoodsDetailActivity detail = Mall.next(com.pridezo.store.view.StoreGoodsDetailActivity.class);
        Mall.tap(detail, R.id.tvBuyNow);
        // The helper from GoodsDetailTest picks the "16升" standard with quantity 1 in the spec
        // picker and confirms it with "确定".
        GoodsDetailTest.choose("16升", 1, "确定");
        com.pridezo.store.view.FillOrderAndSubmitActivity order = Mall.next(com.pridezo.store.view.FillOrderAndSubmitActivity.class);
        // Cash on delivery is chosen so that submitting leads straight to the success screen.
        Mall.tap(order, "货到付款");
        Mall.tap(order, R.id.btSubmit);
        com.pridezo.store.view.NewPaySuccessActivity success = Mall.next(com.pridezo.store.view.NewPaySuccessActivity.class);
        // An order of 1000.00 or more earns gift coupons: their page pops up.
        android.webkit.WebView gift = (android.webkit.WebView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.wvDialogPage);
        assertTrue(org.robolectric.Shadows.shadowOf(gift).getLastLoadedUrl().endsWith("h5/store/giftcoupon"));
        // Dismissing the dialog first lets the success screen's own booking button be tapped next.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        Mall.tap(success, R.id.btnAppointInstall);
        com.pridezo.store.view.ReservationInstallationActivity booking = Mall.next(com.pridezo.store.view.ReservationInstallationActivity.class);
        Mall.find(booking, "恒温燃气热水器 16升 ×1");
        // Order 5004 is the one this flow created; status 1 is the same value StorePayTest reads
        // after a cash-on-delivery payment.
        assertEquals(1, Mall.order(5004).get("orderStatus").getAsInt());
    }
}

/*
 * Drives the Bluetooth gas-card flow under Robolectric, from the home list to the meter. setUp
 * logs in, puts the seeded card in range, binds it on the stub server and seeds a wallet-paid
 * order waiting for the card (status 5). The first test follows that order through the charge and
 * operate screens: gas goes onto the card, orderStatus moves 5 → 6 → 3, and the success page leads
 * to the order detail. The second seeds an earlier order already on the card and checks that the
 * app routes the user to it before the new one. Every wait is a settle call, which advances the
 * main looper so handlers, scans and the card's notifications get to run.
 */
package com.pridezo.epay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.epay.view.BlueCardChargeActivity;
import com.pridezo.epay.view.BlueCardDetailActivity;
import com.pridezo.epay.view.BlueCardOperateActivity;
import com.pridezo.epay.view.BlueCardToTableSuccessActivity;
import com.pridezo.epay.view.LifePayHomeActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.stub.device.BlueGasCard;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 3 of the Bluetooth card: a paid purchase written to the card, then into the meter. */
@RunWith(RobolectricTestRunner.class)
public class BlueCardWriteTest {

    private StubServer server;
    private BlueGasCard card;
    private JsonObject order;

    @Before
    public void setUp() throws Exception {
        server = LifePay.loggedIn();
        // Must run before any screen opens, because it registers the service binding, the GATT
        // interceptor and the advertising loop the app depends on.
        card = BlueCards.inRange(BlueCards.card());
        BlueCards.bound(server);
        // Order 6101 in status 5, the same JsonObject the stub server stores, so the orderStatus
        // asserts only pass if the server changes that stored object in place.
        order = BlueCards.order(server, 5);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup as above but on a bare view, used for adapter rows built with getView.
     */
    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void thePurchaseGoesOnTheCardThenIntoTheMeter() {
        LifePayHomeActivity home = LifePay.open(LifePayHomeActivity.class, null);
        settle(600);
        ListView list = home.findViewById(R.id.swipemenuCardList);
        // The home lists the five seeded accounts at rows 0 to 4, so the card bound in setUp lands
        // at row 5.
        assertEquals("去充卡", text(list.getAdapter().getView(5, null, list), R.id.tvGo));
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        Activity charge = LifePay.openNext(BlueCardChargeActivity.class);
        settle(600);
        assertEquals("立即充卡", ((Button) charge.findViewById(R.id.btnSubmit)).getText().toString());
        // 20 m³ at 2.63 each gives 52.60, the paymentMoney of the seeded order.
        assertEquals("52.60", text(charge, R.id.tvPayMoney));

        Screens.tap(charge.findViewById(R.id.btnSubmit));
        Activity operate = LifePay.openNext(BlueCardOperateActivity.class);
        // Three seconds covers the repeated 200 ms advertisements, the GATT connect and the card's
        // answers to the written frames.
        settle(3000);
        // On the card; the meter step finds the card not yet in the meter.
        assertEquals(20, card.gasOnCard());
        // 6 is the "on the card" status that BlueCards.order documents.
        assertEquals(6, order.get("orderStatus").getAsInt());
        assertEquals("请将卡插入燃气表内", text(operate, R.id.tvTipStep));

        card.putIntoMeter();
        // The app's failure dialog offers a reconnect, and tapping it retries the meter step now
        // that the card is in the meter.
        LifePay.tapDialog("重新连接");
        settle(1000);
        assertEquals(3, order.get("orderStatus").getAsInt());
        // The meter started at 15 (BlueCards.card()), and the card's 20 moved into it gives 35.
        assertEquals(35, card.meterGas());
        // Voice prompts in play order as step numbers, with step 4 twice because the meter step
        // ran once before and once after the reconnect.
        assertEquals(Arrays.asList(1, 2, 3, 4, 4, 5), BlueCards.prompts);

        // The success page follows after 3 s, with the meter's readings.
        settle(3200);
        Activity success = LifePay.openNext(BlueCardToTableSuccessActivity.class);
        settle(400);
        // 35 is the new meter gas; the cumulative 1230 is unchanged from the value seeded in
        // BlueCards.card().
        assertEquals("表内气量35方，累计用量1230方", text(success, R.id.tvCenterHtml));
        Screens.tap(success.findViewById(R.id.tvGoOrderDetail));
        // The detail screen gets the order through the localorderno extra, so it must carry this
        // order's number.
        assertEquals(order.get("localOrderNo").getAsString(),
                LifePay.started(BlueCardDetailActivity.class).getStringExtra("com.pridezo.epay.localorderno"));
        assertNotNull(operate);
        assertTrue(operate.isFinishing());
    }

    @Test
    public void anOrderStillWaitingForTheMeterComesFirst() {
        // The earlier order is on the card, not yet in the meter.
        JsonObject earlier = BlueCards.order(server, 6100, 6);
        card.holding(6100, 20);
        // The new one opened to be charged, as the orders tab opens it.
        Bundle extras = new Bundle();
        extras.putString("com.pridezo.epay.localorderno", order.get("localOrderNo").getAsString());
        // payStatus 5 is the extra the orders tab would pass for a paid order waiting for the
        // card.
        extras.putInt("com.pridezo.epay.payStatus", 5);
        Activity charge = LifePay.open(BlueCardChargeActivity.class, extras);
        settle(600);
        Screens.tap(charge.findViewById(R.id.btnSubmit));
        // Built through a controller rather than opened, so the test can later drive its lifecycle
        // through destroy.
        ActivityController<BlueCardOperateActivity> operate = Robolectric.buildActivity(BlueCardOperateActivity.class,
                LifePay.started(BlueCardOperateActivity.class)).setup();
        settle(3000);
        assertEquals(20, card.gasOnCard());
        // The new order stays at 5 and the card still holds only the earlier 20, because the card
        // is already occupied.
        assertEquals(5, order.get("orderStatus").getAsInt());

        LifePay.tapDialog("查看订单");
        // The operate screen closes, and with it its connection to the card.
        assertTrue(operate.get().isFinishing());
        // Driven through destroy by hand, since Robolectric doesn't finish the lifecycle of a
        // finishing activity by itself; this keeps the old connection from lingering into the next
        // operate screen.
        operate.pause().stop().destroy();
        Activity first = LifePay.openNext(BlueCardChargeActivity.class);
        settle(600);
        // The reopened charge screen is for the earlier order, not the one just submitted.
        assertEquals(earlier.get("localOrderNo").getAsString(), ((DescribeTextView) first.findViewById(R.id.dtOrderNumber)).getRightTextText());
        assertEquals("立即充表", ((Button) first.findViewById(R.id.btnSubmit)).getText().toString());
        // Inserted before the tap, so the meter step succeeds on the first try.
        card.putIntoMeter();
        Screens.tap(first.findViewById(R.id.btnSubmit));
        LifePay.openNext(BlueCardOperateActivity.class);
        settle(3000);
        assertEquals(3, earlier.get("orderStatus").getAsInt());
        assertEquals(35, card.meterGas());
        settle(3200);
        // The success page must be the next screen started, about three seconds after the meter
        // write.
        LifePay.started(BlueCardToTableSuccessActivity.class);
    }
}

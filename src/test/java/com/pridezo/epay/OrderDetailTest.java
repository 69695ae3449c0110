/*
 * Tests a pending life-pay order's detail screen, both by cancelling it and by paying it through
 * the cashier screen. The order is first looked up in the stub server's data. Each test opens the
 * detail with the extras the order list passes and then reads that same order record. The tests
 * expect the server's changes to show in that record after each tap, so every assertion checks the
 * data the screen left behind rather than what it displays.
 */
package com.pridezo.epay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.OrderDetailsActivity;
import com.pridezo.epay.view.PayToCompleteActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.root;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 5: a life-pay order waiting for payment, cancelled or paid from its detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    private StubServer server;
    private JsonObject order;

    @Before
    public void setUp() throws Exception {
        server = LifePay.loggedIn();
        // The record is kept rather than fetched again, because both tests read it after their
        // taps and expect the server's updates to show in it.
        order = server.find("lifePayOrders", "localOrderNo", "LP202612010001");
    }

    /** The detail as the order list opens it. */
    private OrderDetailsActivity openDetail() {
        Bundle extras = new Bundle();
        // The order number must match the record found in setUp, or the assertions would read a
        // different order than the screen shows.
        extras.putString("com.pridezo.epay.localorderno", "LP202612010001");
        extras.putInt("com.pridezo.epay.lifepay_type", 0);
        extras.putInt("com.pridezo.epay.channel", 0);
        OrderDetailsActivity detail = LifePay.open(OrderDetailsActivity.class, extras);
        // The wait lets the detail load before the status text and bottom menu are checked.
        settle(600);
        assertNotNull(findText(root(detail), "待付款"));
        // The bottom menu holds the cancel and pay buttons, so the later taps depend on it being
        // visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlBottonMenu).getVisibility());
        return detail;
    }

    @Test
    public void cancelsTheOrder() {
        OrderDetailsActivity detail = openDetail();
        Screens.tap(detail.findViewById(R.id.btnCancal));
        settle(600);
        // Cancelling sets the status to 2 with its matching description, and it closes the detail
        // screen.
        assertEquals(2, order.get("orderStatus").getAsInt());
        assertEquals("已取消", order.get("orderStatusDesc").getAsString());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void paysTheOrderWithANewTradeNumber() {
        OrderDetailsActivity detail = openDetail();
        // The old trade number is read before paying so the test can show that the payment
        // replaced it.
        String oldTradeNo = order.get("tnCode").getAsString();
        Screens.tap(detail.findViewById(R.id.btnPay));
        Activity cashier = LifePay.openNext(CreatAndPayActivity.class);
        settle(800);
        // The cashier must show this order's amount, which shows it was opened for the existing
        // order.
        assertEquals("40.00", ((android.widget.TextView) cashier.findViewById(R.id.tvMoney)).getText().toString());

        // Set before the confirm tap so the payment call it starts receives this result string;
        // the test then expects the completion screen and status 3.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        Screens.tap(cashier.findViewById(R.id.btnConfirmBuyPay));
        settle(800);
        LifePay.started(PayToCompleteActivity.class);
        assertEquals(3, order.get("orderStatus").getAsInt());
        assertTrue(!oldTradeNo.equals(order.get("tnCode").getAsString()));
        // No second order for the same bill.
        assertEquals(2, server.list("lifePayOrders").size());
    }
}

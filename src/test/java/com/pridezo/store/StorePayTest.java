/*
 * Opens the pay screen for an order id and pays against the stub server. Order 5004 comes from
 * StoreOrderDetailTest.unpaidOrder and is first paid by a UnionPay try that is forced to fail,
 * then by cash on delivery. Order 5001 is seeded as already paid.
 */
package com.pridezo.store;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridezo.store.view.NewPaySuccessActivity;
import com.pridezo.store.view.StorePayActivity;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.unionpay.UPPayAssistEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Paying an unpaid mall order. */
@RunWith(RobolectricTestRunner.class)
public class StorePayTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        Mall.login();
    }

    static StorePayActivity pay(int orderId) {
        Bundle extras = new Bundle();
        // The pay screen takes the order id as an int extra.
        extras.putInt("martParentOrderId", orderId);
        return Mall.open(StorePayActivity.class, extras);
    }

    @Test
    public void unpaidOrderIsPaidAfterAFailedTry() {
        StoreOrderDetailTest.unpaidOrder();
        StorePayActivity screen = pay(5004);
        assertEquals("¥169.00", ((TextView) screen.findViewById(R.id.paySum)).getText().toString());

        // UnionPay answers that it failed: the screen stays for another try.
        UPPayAssistEx.setNextResult("fail");
        Mall.tap(screen, "银联支付");
        Mall.tap(screen, R.id.pay);
        settle(500);
        assertFalse(screen.isFinishing());
        // No screen was started and the order stays at status 0, so a failed payment changes
        // nothing on either side.
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(0, Mall.order(5004).get("orderStatus").getAsInt());

        // Cash on delivery settles it.
        Mall.tap(screen, "货到付款");
        Mall.tap(screen, R.id.pay);
        NewPaySuccessActivity success = Mall.next(NewPaySuccessActivity.class);
        Mall.find(success, "提交成功");
        Mall.find(success, "169.00");
        JsonObject order = Mall.order(5004);
        assertEquals(1, order.get("orderStatus").getAsInt());
        // After the cash-on-delivery payment the stub holds status 1 and payment mode 4.
        assertEquals(4, order.get("paymentMode").getAsInt());
    }

    @Test
    public void paidOrderCanNotBePaidAgain() {
        StorePayActivity screen = pay(5001);
        // For an order that is already paid, the server's message is shown as a toast and the
        // screen falls back to its retry text.
        assertEquals("订单已支付", Mall.toast());
        Mall.find(screen, "网络不给力，点击重试");
    }
}

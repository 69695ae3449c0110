/*
 * Pays a priced home-service order from the orders tab through the cashier screen, with the Alipay
 * stub set to answer as paid. It then checks the order record on the stub server and that the
 * evaluation screen opens next.
 */
package com.pridezo.ui.order;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.order.ui.EvaluationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Paying a priced booking from the orders tab at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class ServicePaymentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        Orders.login();
    }

    @Test
    public void aPricedBookingIsPaidAndThenEvaluated() {
        JsonObject order = Orders.serviceOrder(5);
        MainActivity main = Orders.ordersTab();
        Orders.tab(main, "待付款");
        Orders.tapInRow(main, "灶具维修", "去支付");
        CreatAndPayActivity cashier = Orders.next(CreatAndPayActivity.class);
        assertNotNull(Screens.findText(Screens.root(cashier), "支付宝"));

        // This is set just before the tap because the stub gives the set answer to one pay() only;
        // without it the payment comes back cancelled (6001).
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        Screens.tap(cashier.findViewById(R.id.btnConfirmBuyPay));
        settle(1500);
        assertEquals(6, order.get("orderStatus").getAsInt());
        assertEquals("1", order.get("payStatus").getAsString());
        assertEquals("150.00", order.get("thirdPaidMoney").getAsString());
        // The evaluation screen is expected to get the work order number, not the order id, under
        // the epay extra key.
        assertEquals(order.get("workOrderNo").getAsString(),
                Orders.next(EvaluationActivity.class).getIntent().getStringExtra("com.pridezo.epay.localorderno"));
    }
}

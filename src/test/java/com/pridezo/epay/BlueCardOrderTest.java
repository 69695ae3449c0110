/*
 * Opens the detail of an unpaid gas order for the bound Bluetooth card and either cancels or pays
 * it. setUp binds the card, creates the order through BlueCards.order and keeps the returned
 * JsonObject. The tests read that object's orderStatus after acting, so they rely on it being the
 * record the server updates. openDetail first asserts the unpaid state, 52.60 and 20 m³, so both
 * tests start from the same point.
 */
package com.pridezo.epay;

import android.app.Activity;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.epay.view.BlueCardDetailActivity;
import com.pridezo.epay.view.BlueCardOperateActivity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.LifePayHomeActivity;
import com.pridezo.epay.view.PayToCompleteActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4 of the Bluetooth card: the detail of an unpaid card order, cancelled or paid. */
@RunWith(RobolectricTestRunner.class)
public class BlueCardOrderTest {

    private StubServer server;
    private JsonObject order;

    @Before
    public void setUp() throws Exception {
        server = LifePay.loggedIn();
        BlueCards.inRange(BlueCards.card());
        BlueCards.bound(server);
        order = BlueCards.order(server, 1);
    }

    private BlueCardDetailActivity openDetail() {
        LifePayHomeActivity home = LifePay.open(LifePayHomeActivity.class, null);
        settle(600);
        ListView list = home.findViewById(R.id.swipemenuCardList);
        // Row 5 is the bound card; with its unpaid order present, the tap is expected to open the
        // detail screen.
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        BlueCardDetailActivity detail = (BlueCardDetailActivity) LifePay.openNext(BlueCardDetailActivity.class);
        settle(600);
        assertEquals("待付款", ((DescribeTextView) detail.findViewById(R.id.dtOrderStatus)).getRightTextText());
        assertEquals("52.60", ((DescribeTextView) detail.findViewById(R.id.dtPaymentMoney)).getRightTextText());
        assertEquals("20", ((DescribeTextView) detail.findViewById(R.id.dtBuyGasCount)).getRightTextText());
        return detail;
    }

    @Test
    public void cancelsTheOrder() {
        BlueCardDetailActivity detail = openDetail();
        Screens.tap(detail.findViewById(R.id.btnCancal));
        settle(400);
        assertTrue(ShadowToast.showedToast("已取消"));
        // Status 2 is the cancelled state.
        assertEquals(2, order.get("orderStatus").getAsInt());
        assertTrue(detail.isFinishing());
        // Opened again, it shows as cancelled, without the pay and cancel buttons.
        BlueCardDetailActivity again = (BlueCardDetailActivity) LifePay.open(BlueCardDetailActivity.class, detail.getIntent().getExtras());
        settle(600);
        assertEquals("已取消", ((DescribeTextView) again.findViewById(R.id.dtOrderStatus)).getRightTextText());
        assertEquals(android.view.View.GONE, again.findViewById(R.id.rlBottonMenu).getVisibility());
    }

    @Test
    public void paysTheOrderAndGoesOnToTheCard() {
        BlueCardDetailActivity detail = openDetail();
        Screens.tap(detail.findViewById(R.id.btnPay));
        Activity cashier = LifePay.openNext(CreatAndPayActivity.class);
        settle(800);
        // 9000 is the status Alipay reports for a successful payment; it is set before the confirm
        // tap so that payment call receives it.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        Screens.tap(cashier.findViewById(R.id.btnConfirmBuyPay));
        settle(800);
        LifePay.openNext(PayToCompleteActivity.class);
        assertEquals(5, order.get("orderStatus").getAsInt());
        assertEquals("ALIPAY", order.get("paidType").getAsString());
        // Paying updates the existing order rather than creating a second one.
        assertEquals(1, LifePay.items(server, "lifePayOrders", "lifePayType", "6").size());
        // The same 1.3 s wait as in the purchase test, after which the card-writing screen is
        // expected.
        settle(1300);
        assertEquals(order.get("localOrderNo").getAsString(),
                LifePay.started(BlueCardOperateActivity.class).getStringExtra("com.pridezo.epay.localorderno"));
    }
}

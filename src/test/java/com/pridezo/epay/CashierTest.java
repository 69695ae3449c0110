/*
 * Exercises the cashier reached from a home account's bill. openCashier walks home → bill →
 * cashier and waits for each screen to load; each test then pays and reads the stub server's rows
 * to see what the payment changed: order status and channel, wallet balance, coupon use, and
 * arrears or history. Payment channels are steered by giving PayTask or UPPayAssistEx their next
 * answer before the confirm tap.
 */
package com.pridezo.epay;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.epay.view.ConfirmThePayActivity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.LifePayHomeActivity;
import com.pridezo.epay.view.OrderDetailsActivity;
import com.pridezo.epay.view.PayToCompleteActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.unionpay.UPPayAssistEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.root;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4, the cashier, and job 5's result page: the order created and paid. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LifePay.loggedIn();
    }

    /** The cashier for the whole bill of the home's account at this position. */
    private CreatAndPayActivity openCashier(int position) {
        LifePayHomeActivity home = LifePay.open(LifePayHomeActivity.class, null);
        settle(600);
        ListView list = home.findViewById(R.id.swipemenuCardList);
        // position is the home list row, with 0 the water account and 1 the gas account.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Activity bill = LifePay.openNext(ConfirmThePayActivity.class);
        settle(600);
        Screens.tap(bill.findViewById(R.id.btnPay));
        CreatAndPayActivity cashier = (CreatAndPayActivity) LifePay.openNext(CreatAndPayActivity.class);
        settle(800);
        return cashier;
    }

    private String payable(Activity cashier) {
        // The payable amount is the right-hand text of its DescribeTextView row.
        return ((DescribeTextView) cashier.findViewById(R.id.dtPayableMoney)).getRightTextText();
    }

    private JsonObject newOrder() {
        List<JsonObject> orders = LifePay.items(server, "lifePayOrders", "memberId", "M1001");
        // Takes the last of the user's orders in list order as the one the cashier just created;
        // it throws if the user has none.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void couponAndWalletPayTheWholeBill() {
        CreatAndPayActivity cashier = openCashier(0);
        assertEquals("-5.00", ((DescribeTextView) cashier.findViewById(R.id.dtCouponId)).getRightTextText());
        // The 77.50 water arrears minus the 5.00 coupon.
        assertEquals("72.50", payable(cashier));

        Screens.tap(cashier.findViewById(R.id.svWallet));
        // The wallet covers the remaining 72.50, so nothing is left to pay.
        assertEquals("0.00", payable(cashier));
        Screens.tap(cashier.findViewById(R.id.btnConfirmBuyPay));
        settle(800);
        LifePay.started(PayToCompleteActivity.class);
        JsonObject order = newOrder();
        // 3 is the completed status.
        assertEquals(3, order.get("orderStatus").getAsInt());
        assertEquals("72.50", order.get("walletMoney").getAsString());
        // The balance, seeded at 128.50, minus the 72.50 taken from the wallet gives 56.00.
        assertEquals("56.00", LifePay.wallet(server));
        assertTrue(server.find("coupons", "couponId", "LC1001").get("used").getAsBoolean());
        // Paying the whole bill empties the account's arrears.
        assertEquals(0, server.find("lifePayAccounts", "payNo", "10010001").getAsJsonArray("arrears").size());
    }

    @Test
    public void alipayPaysTheRestAndTheResultPageLeadsToTheOrder() {
        CreatAndPayActivity cashier = openCashier(1);
        // The 149.82 gas arrears minus the 5.00 coupon.
        assertEquals("144.82", payable(cashier));
        // resultStatus 9000 is Alipay's success answer, so the order is treated as paid.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        Screens.tap(cashier.findViewById(R.id.btnConfirmBuyPay));
        settle(800);
        JsonObject order = newOrder();
        assertEquals(3, order.get("orderStatus").getAsInt());
        assertEquals("ALIPAY", order.get("paidType").getAsString());
        // Alipay paid the rest, so the wallet stays at its seeded 128.50.
        assertEquals("128.50", LifePay.wallet(server));
        assertEquals(4, server.find("lifePayAccounts", "payNo", "20020001").getAsJsonArray("history").size());

        Activity done = LifePay.openNext(PayToCompleteActivity.class);
        settle(600);
        // The result page shows the whole bill of 149.82, not the 144.82 that was actually
        // charged.
        assertNotNull(findText(root(done), "149.82"));
        // A paid order of 100 and more brings the gift page.
        WebView gift = ShadowDialog.getLatestDialog().findViewById(R.id.wvDialogPage);
        // The gift dialog loads the first seeded gift's gourl.
        assertEquals(server.db.getAsJsonArray("lifePayGifts").get(0).getAsJsonObject().get("gourl").getAsString(), shadowOf(gift).getLastLoadedUrl());

        Screens.tap(done.findViewById(R.id.tvToViewTheOrder));
        Activity detail = LifePay.openNext(OrderDetailsActivity.class);
        settle(600);
        assertNotNull(findText(root(detail), order.get("localOrderNo").getAsString()));
        assertNotNull(findText(root(detail), "已完成"));
        // The detail page lists the Alipay amount row.
        assertNotNull(findText(root(detail), "支付宝（元）"));
    }

    @Test
    public void anUnpaidAnswerKeepsTheOrderForAnotherChannel() {
        CreatAndPayActivity cashier = openCashier(0);
        // The payment SDKs answer "not paid" unless told otherwise.
        Screens.tap(cashier.findViewById(R.id.btnConfirmBuyPay));
        settle(800);
        assertTrue(ShadowToast.showedToast("支付失败，请重新支付"));
        // A failed payment starts no result page.
        assertNull(Screens.nextScreen());
        JsonObject order = newOrder();
        // The order is kept unpaid in status 1, not dropped.
        assertEquals(1, order.get("orderStatus").getAsInt());
        // Recorded so the retry can be checked to create no second order.
        int orders = server.list("lifePayOrders").size();

        // Switches the channel to UnionPay before paying again.
        Screens.tap(findText(root(cashier), "银联支付"));
        UPPayAssistEx.setNextResult("success");
        Screens.tap(cashier.findViewById(R.id.btnConfirmBuyPay));
        settle(800);
        LifePay.started(PayToCompleteActivity.class);
        // The retry pays the same order, so the count is unchanged while that order moves to 3
        // under UNIONPAY.
        assertEquals(orders, server.list("lifePayOrders").size());
        assertEquals(3, order.get("orderStatus").getAsInt());
        assertEquals("UNIONPAY", order.get("paidType").getAsString());
    }
}

/*
 * Opens the bill screen for each kind of seeded account from the home list and checks how it loads
 * the bill, how it guards the amount against the arrears, and what it hands to the cashier. Rows 0
 * to 3 are the water, gas, EverBright and bank accounts, and each refuses a short payment its own
 * way: a toast, a disabled and relabelled button, or a differently worded toast. openBill waits as
 * long as the given bill needs to arrive, and pay types an amount and taps pay; the started
 * intents are then read for the cashier's extras.
 */
package com.pridezo.epay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.epay.view.ArrearageBillDetailActivity;
import com.pridezo.epay.view.ConfirmThePayActivity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.HistoryBillActivity;
import com.pridezo.epay.view.LifePayHomeActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.unionpay.UPPayAssistEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.root;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 3: the bill of an account and its confirmation, for each of the four kinds of bill. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmBillTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LifePay.loggedIn();
    }

    /** The bill screen as a tap on the home's account at this position opens it. */
    private ConfirmThePayActivity openBill(int position, long wait) {
        LifePayHomeActivity home = LifePay.open(LifePayHomeActivity.class, null);
        settle(600);
        ListView list = home.findViewById(R.id.swipemenuCardList);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ConfirmThePayActivity bill = (ConfirmThePayActivity) LifePay.openNext(ConfirmThePayActivity.class);
        settle(wait);
        return bill;
    }

    private void pay(Activity bill, String amount) {
        ((EditText) bill.findViewById(R.id.cetMoney)).setText(amount);
        Screens.tap(bill.findViewById(R.id.btnPay));
    }

    @Test
    public void waterBillRefusesLessThanTheArrears() {
        ConfirmThePayActivity bill = openBill(0, 800);
        assertNotNull(findText(root(bill), "张三"));
        // The amount is prefilled with the 77.50 arrears.
        assertEquals("77.50", ((EditText) bill.findViewById(R.id.cetMoney)).getText().toString());

        pay(bill, "50");
        assertTrue(ShadowToast.showedToast("缴费金额不可小于欠费金额"));
        // A refused amount starts no screen.
        assertNull(Screens.nextScreen());

        pay(bill, "100");
        Intent cashier = LifePay.started(CreatAndPayActivity.class);
        // The water bill passes the amount exactly as typed, "100", unlike the EverBright bill's
        // "120.0".
        assertEquals("100", cashier.getStringExtra("com.pridezo.epay.totalmoney"));
        assertEquals("PC000001", cashier.getStringExtra("com.pridezo.epay.codeId"));
    }

    @Test
    public void gasBillShowsItsArrearsAndHistory() {
        ConfirmThePayActivity bill = openBill(1, 800);
        // The left text of this row shows the arrears as -149.82.
        assertEquals("-149.82", ((DescribeTextView) bill.findViewById(R.id.dtWalletMoney)).getLeftText());
        // Less than the arrears can't be paid.
        ((EditText) bill.findViewById(R.id.cetMoney)).setText("100");
        Button pay = bill.findViewById(R.id.btnPay);
        // The gas screen disables the pay button and relabels it, instead of showing a toast.
        assertFalse(pay.isEnabled());
        assertEquals("缴费金额不得小于欠费金额", pay.getText().toString());

        Screens.tap(findText(root(bill), "查看欠费明细>>"));
        Activity arrears = LifePay.openNext(ArrearageBillDetailActivity.class);
        assertNotNull(findText(root(arrears), "共有2笔欠费订单"));
        // -66.30 is one of the two arrears orders.
        assertNotNull(findText(root(arrears), "-66.30"));

        settle(500); // a second tap within half a second counts as a double tap
        Screens.tap(arrears.findViewById(R.id.tvRight));
        Activity history = LifePay.openNext(HistoryBillActivity.class);
        settle(600);
        assertNotNull(findText(root(history), "44.37"));
        // 2.61 per m³ times 17 m³ gives 44.37.
        assertNotNull(findText(root(history), "2.61元/方 | 用量：17方 | 金额：44.37元"));
    }

    @Test
    public void bankBillPaysTheChosenBills() {
        ConfirmThePayActivity bill = openBill(3, 800);
        assertNotNull(findText(root(bill), "共2笔欠费订单"));
        EditText amount = bill.findViewById(R.id.cetMoney);
        // Both bills are selected at first, adding up to 60.50.
        assertEquals("60.50", amount.getText().toString());
        // Leaving out the October bill.
        Screens.tap(findText(root(bill), "2026-10-25"));
        // Deselecting the October bill drops 31.00 from the total, leaving 29.50.
        assertEquals("29.50", amount.getText().toString());

        Screens.tap(bill.findViewById(R.id.btnPay));
        Activity cashier = LifePay.openNext(CreatAndPayActivity.class);
        settle(800);
        Screens.tap(findText(root(cashier), "银联支付"));
        UPPayAssistEx.setNextResult("success");
        Screens.tap(cashier.findViewById(R.id.btnConfirmBuyPay));
        settle(800);
        JsonObject account = server.find("lifePayAccounts", "payNo", "88880001");
        assertEquals(1, account.getAsJsonArray("arrears").size());
        // Only the bill that was left out stays in the arrears.
        assertEquals("CB202610", account.getAsJsonArray("arrears").get(0).getAsJsonObject().get("billNo").getAsString());
    }

    @Test
    public void everBrightBillArrivesAfterItsQuery() {
        // The bills are asked for ten seconds after the query starts.
        ConfirmThePayActivity bill = openBill(2, 11000);
        assertNotNull(findText(root(bill), "孙七"));
        assertNotNull(findText(root(bill), "1000000001"));
        assertEquals("96.00", ((EditText) bill.findViewById(R.id.cetMoney)).getText().toString());

        pay(bill, "50");
        // The toast text starts with a space and is matched exactly.
        assertTrue(ShadowToast.showedToast(" 缴费金额必须大于等于欠费金额"));
        assertNull(Screens.nextScreen());
        pay(bill, "120");
        Intent cashier = LifePay.started(CreatAndPayActivity.class);
        // EverBright passes the amount as a number's string, so "120" becomes "120.0", together
        // with its pay entity.
        assertEquals("120.0", cashier.getStringExtra("com.pridezo.epay.totalmoney"));
        assertNotNull(cashier.getSerializableExtra("everbright.pay.entity"));
        // Back from the cashier, a smaller amount that still covers the 96.00 owed is taken.
        pay(bill, "100");
        assertEquals("100.0", LifePay.started(CreatAndPayActivity.class).getStringExtra("com.pridezo.epay.totalmoney"));
    }
}

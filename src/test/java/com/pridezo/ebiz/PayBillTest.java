/*
 * Covers paying a merchant's bill in the old flow. openBill reaches the pay screen by typing trade
 * code 81234567 into the scanner for the 168.00 bill B20160620001. confirm submits and accepts the
 * confirmation dialog, and the tests then check the server's bill and wallet and the screen that
 * follows. Server-side events such as the cashier's confirmation or the payment notice are sent
 * with Ebiz.post.
 */
package com.pridezo.ebiz;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.ebiz.ui.pay.PayActivity;
import com.pridezo.ebiz.ui.pay.PayWaitConfirmActivity;
import com.pridezo.ebiz.ui.pay.ReviewPoliteActivity;
import com.alipay.sdk.app.PayTask;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a merchant's bill, the old flow: coupon, wallet, channel, cash confirmation (job 5). */
@RunWith(RobolectricTestRunner.class)
public class PayBillTest {

    private StubServer server;

    @After
    public void tearDown() {
        Ebiz.close();
    }

    @Before
    public void setUp() throws Exception {
        server = Ebiz.start();
        // Seeds user M1001's session with a wallet of 128.50, from which the wallet figures below
        // are derived.
        Ebiz.login();
    }

    /** The merchant's bill of 168.00 at the hot-pot restaurant, by its trade code typed into the scanner. */
    private PayActivity openBill() {
        // Reuses the scanner helper, so the bill is opened by trade code just as the app's scan
        // flow would.
        CaptureActivity scanner = CaptureTest.openScanner(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
        Screens.tap(scanner.findViewById(R.id.btnInput));
        ((android.widget.EditText) Ebiz.dialog().findViewById(R.id.etDialogInput)).setText("81234567");
        Screens.tap(Ebiz.dialog().findViewById(R.id.btnDialogRight));
        settle(800);
        return (PayActivity) Ebiz.next(PayActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void confirm(Activity pay, String message) {
        Screens.tap(pay.findViewById(R.id.btnConfirmPay));
        // The dialog states the amount still to pay with one decimal, although the screen shows
        // two.
        assertEquals(message, ((TextView) Ebiz.dialog().findViewById(R.id.tvDialogMessage)).getText().toString());
        Ebiz.tapInDialog("确定支付");
        settle(800);
    }

    @Test
    public void cashWaitsForTheMerchantThenLeadsToReview() throws Exception {
        PayActivity pay = openBill();
        // The best coupon the amount allows is taken: 20 off the 168.00.
        assertEquals("20", text(pay, R.id.tvDeduct));
        // 168.00 minus the 20 coupon is 148.00.
        assertEquals("148.00", text(pay, R.id.tvTotalFee));
        // The bonus is 12% of the amount paid: 148.00 × 0.12 = 17.76.
        assertEquals("17.76", text(pay, R.id.tvGainedBonus));

        confirm(pay, "还需要向商家支付148.0元");
        Intent waiting = Screens.nextScreen();
        assertEquals(PayWaitConfirmActivity.class.getName(), waiting.getComponent().getClassName());
        JsonObject bill = Ebiz.bill(server, "B20160620001");
        // State 8 means the cash payment is waiting for the merchant, and the coupon is marked
        // used at once.
        assertEquals(8, bill.get("billState").getAsInt());
        assertTrue(server.find("coupons", "couponId", "CP1002").get("used").getAsBoolean());

        // The waiting screen asks the server until the merchant has taken the cash.
        Ebiz.post(server, "merchant/cash/confirm", "billNo", "B20160620001", "result", "1");
        // nextScreen only returns the requested intent, so the waiting screen is started here.
        Ebiz.open(waiting);
        settle(1500);
        Ebiz.next(ReviewPoliteActivity.class);
        assertEquals(3, bill.get("billState").getAsInt());
        // The bonus is credited once the bill is paid: 128.50 + 17.76 = 146.26.
        assertEquals("146.26", Ebiz.wallet(server));
    }

    @Test
    public void otherCouponWalletAndAlipay() throws Exception {
        PayActivity pay = openBill();
        Screens.tap(pay.findViewById(R.id.rlCoupon));
        Intent select = Screens.nextScreen();
        Activity coupons = Ebiz.open(select);
        ListView list = (ListView) coupons.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        Screens.tap(list.getChildAt(1).findViewById(R.id.rlItem));
        // Robolectric does not carry the result back by itself, so the coupon screen's result is
        // handed to the pay screen as its reply to that same intent.
        shadowOf(pay).receiveResult(select, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The second coupon takes 10 off: 168.00 − 10 = 158.00.
        assertEquals("158.00", text(pay, R.id.tvTotalFee));

        // The wallet pays its whole yuan, 128 of the 128.50.
        Screens.tap(pay.findViewById(R.id.switchView));
        // 158.00 − 128 = 30.00 is left for the payment channel.
        assertEquals("30.00", text(pay, R.id.tvTotalFee));
        Screens.tap(pay.findViewById(R.id.rlAlipay));

        // The user gives up in Alipay: nothing is paid.
        confirm(pay, "还需要向商家支付30.0元");
        settle(500);
        assertEquals("支付失败", Ebiz.toast());
        assertNull(Screens.nextScreen());

        // Status 9000 in the preset result makes the next Alipay call report success.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        confirm(pay, "还需要向商家支付30.0元");
        settle(500);
        Ebiz.next(ReviewPoliteActivity.class);
        JsonObject bill = Ebiz.bill(server, "B20160620001");
        assertEquals("128.00", bill.get("usedBonus").getAsString());
        assertEquals("CP1001", bill.get("couponId").getAsString());
        // 128.50 − 128.00 = 0.50 remains in the wallet.
        assertEquals("0.50", Ebiz.wallet(server));

        // Alipay tells the server the 30.00 came in; 12% of 158.00 comes back to the wallet.
        Ebiz.post(server, "pay/notify", "billNo", "B20160620001", "totalFee", "30.00");
        assertEquals(3, bill.get("billState").getAsInt());
        // The bonus is 12% of the 158.00 after the coupon, not of the 30.00 sent through Alipay:
        // 0.50 + 18.96 = 19.46.
        assertEquals("19.46", Ebiz.wallet(server));
    }
}

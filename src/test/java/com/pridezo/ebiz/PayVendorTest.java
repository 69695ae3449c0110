/*
 * Drives the pay-the-vendor flow end to end against a StubServer. Each test opens a vendor page,
 * taps pay and enters an amount. It then checks the figures the pay screen derives and the bill
 * the server records. The cases cover the default coupon, the wallet switch, an Alipay retry, a
 * WeChat reply, a merchant's cash answer, the amount limit and a still-open bill. payAt and
 * confirm are package helpers that ReviewAndBillTest also calls, so their waits and dialog check
 * are shared. Every test relies on setUp having started the server and logged in, and tearDown
 * closes it after.
 */
package com.pridezo.ebiz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ebiz.ui.order.BillingDetailsActivity;
import com.pridezo.ebiz.ui.pay.PayFailActivity;
import com.pridezo.ebiz.ui.pay.PayNewActivity;
import com.pridezo.ebiz.ui.pay.PayWaitConfirmActivity;
import com.pridezo.ebiz.ui.pay.ReviewPoliteActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.ui.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a vendor an amount, the new flow, from the vendor page's "pay the bill" (jobs 3 and 5). */
@RunWith(RobolectricTestRunner.class)
public class PayVendorTest {

    /**
     * Started in setUp; tests read bills, coupons and the wallet from it and post merchant actions
     * to it.
     */
    private StubServer server;

    /**
     * Runs after every test, so each test begins from its own Ebiz.start.
     */
    @After
    public void tearDown() {
        Ebiz.close();
    }

    /**
     * Starts the server before logging in, then grants the camera permission to the whole
     * application up front.
     */
    @Before
    public void setUp() throws Exception {
        server = Ebiz.start();
        Ebiz.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** "Pay the bill" on the page of a vendor with one cashier goes straight to its pay screen. */
    static PayNewActivity payAt(String vendorId) {
        BusinessDetailsActivity page = VendorPageTest.openVendor(vendorId);
        Screens.tap(page.findViewById(R.id.tvWantPay));
        // The pay screen is taken only after this wait, which gives the tap's work time to finish.
        settle(1000);
        return (PayNewActivity) Ebiz.next(PayNewActivity.class);
    }

    /**
     * The id must name a TextView, or a subclass such as a Button, on that screen, or the cast
     * fails.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The amount and pay method must already be set before this is called. It checks that the
     * confirmation dialog shows exactly message, then taps its confirm choice and waits.
     * ReviewAndBillTest reuses it, the deferred pay screen included.
     */
    static void confirm(Activity pay, String message) {
        Screens.tap(pay.findViewById(R.id.btnConfirmBuyPay));
        assertEquals(message, ((TextView) Ebiz.dialog().findViewById(R.id.tvDialogMessage)).getText().toString());
        Ebiz.tapInDialog("确定支付");
        settle(800);
    }

    @Test
    public void cashRefusedByTheMerchantClosesTheBill() throws Exception {
        PayNewActivity pay = payAt("V1001");
        // The vendor page hands the cashier's trade number to the pay screen as the tradeNo extra.
        assertEquals("CA10010001", pay.getIntent().getStringExtra("tradeNo"));
        ((EditText) pay.findViewById(R.id.edtAllFee)).setText("200");
        // The best coupon the amount allows: 20 off; 12% back on the 180.
        assertEquals("20", text(pay, R.id.tvDeduct));
        assertEquals("180.00", text(pay, R.id.tvRealFee));
        assertEquals("21.60", text(pay, R.id.tvBackFee));

        // The dialog asks for the 180.00 left after the 20 coupon, while the bill still records
        // the full 200.00.
        confirm(pay, "还需要向商家支付180.00元");
        Intent waiting = Screens.nextScreen();
        assertEquals(PayWaitConfirmActivity.class.getName(), waiting.getComponent().getClassName());
        String billNo = waiting.getStringExtra("billNo");
        JsonObject bill = Ebiz.bill(server, billNo);
        assertEquals("200.00", bill.get("billTotalMoney").getAsString());
        // While the waiting screen is up the bill's state is 8. Its trading code button shows the
        // bill's tradeNo after its label.
        assertEquals(8, bill.get("billState").getAsInt());
        assertEquals("交易码：" + bill.get("tradeNo").getAsString(), text(Ebiz.open(waiting), R.id.btnTradingCode));

        // Plays the merchant answering the cash bill with result 0.
        Ebiz.post(server, "merchant/cash/confirm", "billNo", billNo, "result", "0");
        settle(1500);
        Activity fail = Ebiz.next(PayFailActivity.class);
        // Backing out of the fail screen also finishes the pay screen, and the bill's state
        // becomes 6.
        fail.onBackPressed();
        settle(200);
        assertTrue(pay.isFinishing());
        assertEquals(6, bill.get("billState").getAsInt());
        // Coupon CP1002 is still unused after the refusal.
        assertFalse(server.find("coupons", "couponId", "CP1002").get("used").getAsBoolean());
    }

    @Test
    public void walletPaysWhatTheCouponAndRandomDiscountLeave() throws Exception {
        PayNewActivity pay = payAt("V1005");
        ((EditText) pay.findViewById(R.id.edtAllFee)).setText("100");
        // With 100 entered, 85.00 is left: 5.00 comes off as the random discount and the other
        // 10.00 by the coupon.
        assertEquals("5.00", text(pay, R.id.tvRandomKnock));
        assertEquals("85.00", text(pay, R.id.tvRealFee));
        // Turning the wallet switch on covers the whole 85.00, so nothing is left to pay and the
        // dialog offers to pay at once.
        Screens.tap(pay.findViewById(R.id.switchView));
        assertEquals("0.00", text(pay, R.id.tvRealFee));

        confirm(pay, "可以立即支付哦");
        Intent review = Screens.nextScreen();
        assertEquals(ReviewPoliteActivity.class.getName(), review.getComponent().getClassName());
        JsonObject bill = Ebiz.bill(server, review.getStringExtra("billNo"));
        // Paid from the wallet, the bill goes straight to state 3 with the 85.00 recorded as
        // usedBonus.
        assertEquals(3, bill.get("billState").getAsInt());
        assertEquals("85.00", bill.get("usedBonus").getAsString());
        // 128.50 - 85.00 + 18% of 85.00
        assertEquals("58.80", Ebiz.wallet(server));
    }

    @Test
    public void alipayGivenUpThenPaidForTheSameBill() throws Exception {
        PayNewActivity pay = payAt("V1001");
        ((EditText) pay.findViewById(R.id.edtAllFee)).setText("80");
        // The coupon picked for 80 (10 off) is not wanted: tapping it again drops it.
        Screens.tap(pay.findViewById(R.id.rlCoupon));
        // The coupon screen is opened by hand from its intent, and its first row is tapped to drop
        // the coupon picked for 80.
        Intent select = Screens.nextScreen();
        Activity coupons = Ebiz.open(select);
        Screens.tap(((ListView) coupons.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.rlItem));
        // Robolectric does not carry a result back between activities, so the coupon screen's
        // result code and intent are handed to the pay screen here.
        shadowOf(pay).receiveResult(select, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("不使用优惠券", text(pay, R.id.tvDescribe));
        assertEquals("80.00", text(pay, R.id.tvRealFee));
        Screens.tap(pay.findViewById(R.id.rlAlipay));

        confirm(pay, "还需要向商家支付80.00元");
        settle(500);
        // With no result set on PayTask, the pay fails with a toast, the pay-later bar shows, and
        // the bill is left at state 2.
        assertEquals("支付失败", Ebiz.toast());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.llPayDelayTop).getVisibility());
        // The last entry in vendorBills is the bill this first attempt created.
        JsonObject bill = server.list("vendorBills").get(server.list("vendorBills").size() - 1).getAsJsonObject();
        assertEquals(2, bill.get("billState").getAsInt());

        // Sets the result PayTask gives next, one that lets the flow go on to the review screen.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        confirm(pay, "还需要向商家支付80.00元");
        settle(500);
        Intent review = Screens.nextScreen();
        assertEquals(ReviewPoliteActivity.class.getName(), review.getComponent().getClassName());
        // The retry pays the same bill number with the full 80.00. vendorBills must then hold four
        // bills, so the retry made no second bill.
        assertEquals(bill.get("billNo").getAsString(), review.getStringExtra("billNo"));
        assertEquals(80.0, review.getDoubleExtra("totalFee", 0), 0.001);
        assertEquals(1, server.list("vendorBills").size() - 3);
    }

    @Test
    public void weChatsAnswerThatThePaymentWasMadeLeadsToReview() {
        PayNewActivity pay = payAt("V1001");
        ((EditText) pay.findViewById(R.id.edtAllFee)).setText("60");
        Screens.tap(pay.findViewById(R.id.rlWeixinPay));
        Screens.tap(pay.findViewById(R.id.btnConfirmBuyPay));
        // The confirm tap only gets this toast, since WeChat is not installed on the test device.
        assertEquals("您还没有安装微信，请先安装微信再进行支付!", Ebiz.toast());

        // On a phone with WeChat, WeChat hands its answer to the app's entry screen.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A reply with ERR_OK, passed to the entry screen's onResp, makes it finish and start the
        // review screen.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(paid);
        settle(300);
        assertTrue(entry.isFinishing());
        Ebiz.next(ReviewPoliteActivity.class);
    }

    @Test
    public void payingAtAVendorWithSeveralCashiersAsksForTheCashiersCode() {
        // An empty token counts as logged out, so pay sends the user to login first.
        com.pridezo.common.utils.SharedPreferencesHelper.getInstance().putString("token", "");
        BusinessDetailsActivity page = VendorPageTest.openVendor("V1002");
        Screens.tap(page.findViewById(R.id.tvWantPay));
        assertEquals(com.pridezo.ui.LoginActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());

        // After logging in, the same page's pay button leads to CaptureActivity to get the
        // cashier's code.
        Ebiz.login();
        Screens.tap(page.findViewById(R.id.tvWantPay));
        settle(1000);
        Ebiz.next(com.pridezo.ebiz.ui.pay.CaptureActivity.class);
    }

    @Test
    public void amountMustBeGivenAndWithinTheVendorsLimit() {
        PayNewActivity pay = payAt("V1001");
        // With no amount entered, the confirm button can't be pressed.
        assertFalse(pay.findViewById(R.id.btnConfirmBuyPay).isClickable());
        ((EditText) pay.findViewById(R.id.edtAllFee)).setText("6000");
        // Above the vendor's 5000.00 limit, the button shows the limit and stays unclickable.
        assertEquals("消费金额不超过5000.00元哦~~", text(pay, R.id.btnConfirmBuyPay));
        assertFalse(pay.findViewById(R.id.btnConfirmBuyPay).isClickable());
    }

    @Test
    public void anOpenBillAtTheVendorIsShownFirst() throws Exception {
        PayNewActivity pay = payAt("V1001");
        ((EditText) pay.findViewById(R.id.edtAllFee)).setText("60");
        Screens.tap(pay.findViewById(R.id.rlAlipay));
        // 60 is asked as 50.00, the coupon taking 10 off. No result is set on PayTask, so the bill
        // stays open.
        confirm(pay, "还需要向商家支付50.00元");
        settle(300);
        // Index 3 holds the bill this confirm added, after the three already in vendorBills.
        String billNo = server.list("vendorBills").get(3).getAsJsonObject().get("billNo").getAsString();

        BusinessDetailsActivity page = VendorPageTest.openVendor("V1001");
        // Paying at the same vendor again now meets a dialog about the open bill, and its
        // view-details choice opens that bill.
        Screens.tap(page.findViewById(R.id.tvWantPay));
        settle(1000);
        Ebiz.tapInDialog("查看详情");
        Activity detail = Ebiz.next(BillingDetailsActivity.class);
        // The bill number travels under the same extra key that ReviewAndBillTest uses to open a
        // bill's detail.
        assertEquals(billNo, detail.getIntent().getStringExtra("com.pridezo.epay.localorderno"));
    }
}

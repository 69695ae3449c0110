/*
 * Covers what follows a payment: the review screen with its star rating, comment limit and
 * red-packet share. It also covers a bill's detail when unpaid, open or paid, and its refund list.
 * Bills are opened directly through openBill, or first made with PayVendorTest's payAt and
 * confirm. The server is then read to check what the screens saved. setUp starts the server, logs
 * in and grants the camera permission before each test, and tearDown closes it after.
 */
package com.pridezo.ebiz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridezo.ebiz.ui.ShareActivity;
import com.pridezo.ebiz.ui.order.BillingDetailsActivity;
import com.pridezo.ebiz.ui.order.RefundDetailsActivity;
import com.pridezo.ebiz.ui.pay.PayActivity;
import com.pridezo.ebiz.ui.pay.PayNewActivity;
import com.pridezo.ebiz.ui.pay.PayWaitConfirmActivity;
import com.pridezo.ebiz.ui.pay.ReviewPoliteActivity;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The review after paying with its red packet (job 6), the bill detail and its refunds (job 7). */
@RunWith(RobolectricTestRunner.class)
public class ReviewAndBillTest {

    /**
     * Started in setUp; tests read saved comments and bills from it and post merchant refunds to
     * it.
     */
    private StubServer server;

    @After
    public void tearDown() {
        Ebiz.close();
    }

    @Before
    public void setUp() throws Exception {
        server = Ebiz.start();
        Ebiz.login();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    /**
     * Opens the detail for billNo under the extra key BillingDetailsActivity is given, then waits
     * for it to load.
     */
    private static BillingDetailsActivity openBill(String billNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingDetailsActivity.class)
                .putExtra("com.pridezo.epay.localorderno", billNo);
        BillingDetailsActivity detail = (BillingDetailsActivity) Ebiz.open(intent);
        settle(800);
        return detail;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void reviewKeepsStarsAndCommentThenSendsTheRedPacket() {
        // This bill is complete but not yet reviewed, so its comment button offers a review.
        BillingDetailsActivity detail = openBill("B20160601001");
        assertEquals("交易完成", text(detail, R.id.tvBillStateText));
        assertEquals("去评价", text(detail, R.id.btnComment));
        Screens.tap(detail.findViewById(R.id.btnComment));
        ReviewPoliteActivity review = (ReviewPoliteActivity) Ebiz.next(ReviewPoliteActivity.class);
        settle(800);
        assertEquals("完成评价可获得红包哦~", text(review, R.id.tvReviewDesc));

        // Submitting with no stars is refused with this toast.
        Screens.tap(review.findViewById(R.id.btnSubmit));
        assertEquals("您还没有评分", Ebiz.toast());
        EditText comment = (EditText) review.findViewById(R.id.edComment);
        // The text typed is longer than 50 characters. The field keeps only 50, and the counter of
        // characters left reads 0.
        comment.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的字");
        assertEquals(50, comment.length());
        assertEquals("0", text(review, R.id.tvCommentCount));
        // A short comment with four stars passes. The points are saved as the string 4, and the
        // bill's hasComment becomes 1.
        comment.setText("咖啡很香");
        ((RatingBar) review.findViewById(R.id.ratingbar)).setRating(4);
        Screens.tap(review.findViewById(R.id.btnSubmit));
        settle(800);
        assertEquals("评价成功", Ebiz.toast());
        JsonObject saved = server.find("vendorComments", "billNo", "B20160601001");
        assertEquals("咖啡很香", saved.get("comment").getAsString());
        assertEquals("4", saved.get("points").getAsString());
        assertEquals("1", Ebiz.bill(server, "B20160601001").get("hasComment").getAsString());

        // After a successful review the red packet shows. Tapping it opens the share screen with
        // shareType 2, the bill number and a title naming the vendor.
        assertEquals(View.VISIBLE, review.findViewById(R.id.imgRedBag).getVisibility());
        Screens.tap(review.findViewById(R.id.imgRedBag));
        settle(800);
        Intent share = Screens.nextScreen();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("2", share.getStringExtra("shareType"));
        assertEquals("B20160601001", share.getStringExtra("billNo"));
        assertTrue(share.getStringExtra("shareTitle").contains("星语咖啡(国贸店)"));
    }

    @Test
    public void unpaidBillIsPaidOrCancelledFromItsDetail() {
        // The merchant's bill of 168.00 that the user has scanned but not paid.
        Ebiz.bill(server, "B20160620001").addProperty("memberId", "M1001");
        BillingDetailsActivity detail = openBill("B20160620001");
        assertEquals("待支付", text(detail, R.id.tvBillStateText));
        // For an unpaid bill, btnHongbao reads as a pay button and leads to the older PayActivity,
        // while btnQuxiao cancels the bill.
        assertEquals("去支付", text(detail, R.id.btnHongbao));
        Screens.tap(detail.findViewById(R.id.btnHongbao));
        settle(800);
        Ebiz.next(PayActivity.class);

        Screens.tap(detail.findViewById(R.id.btnQuxiao));
        settle(800);
        assertEquals("订单已取消", Ebiz.toast());
        // Cancelling finishes the detail and sets the bill's state to 4.
        assertTrue(detail.isFinishing());
        assertEquals(4, Ebiz.bill(server, "B20160620001").get("billState").getAsInt());
    }

    @Test
    public void openBillOfTheNewFlowIsPaidLaterByCash() {
        PayNewActivity pay = PayVendorTest.payAt("V1001");
        ((EditText) pay.findViewById(R.id.edtAllFee)).setText("40");
        Screens.tap(pay.findViewById(R.id.rlAlipay));
        // PayTask is given a result that does not pay, leaving the new bill open.
        PayTask.setNextResult("resultStatus={6001};memo={};result={}");
        PayVendorTest.confirm(pay, "还需要向商家支付40.00元");
        settle(500);
        // Index 3 is the bill just created.
        String billNo = server.list("vendorBills").get(3).getAsJsonObject().get("billNo").getAsString();

        BillingDetailsActivity detail = openBill(billNo);
        assertEquals("40.00", text(detail, R.id.tvBillTotalMoney));
        // For this open bill the same button starts PayNewActivity with paydelay 1. That screen
        // shows the amount in tvAllFeeDelay instead of asking for it.
        Screens.tap(detail.findViewById(R.id.btnHongbao));
        settle(800);
        Intent later = Screens.nextScreen();
        assertEquals(PayNewActivity.class.getName(), later.getComponent().getClassName());
        assertEquals("1", later.getStringExtra("paydelay"));
        PayNewActivity deferred = (PayNewActivity) Ebiz.open(later);
        assertEquals("40.00", text(deferred, R.id.tvAllFeeDelay));
        // Paying the deferred bill in cash puts it at state 8, as the direct cash path does, with
        // payType recorded as 3.
        Screens.tap(deferred.findViewById(R.id.rlCash));
        PayVendorTest.confirm(deferred, "还需要向商家支付40.00元");
        Ebiz.next(PayWaitConfirmActivity.class);
        assertEquals(8, Ebiz.bill(server, billNo).get("billState").getAsInt());
        assertEquals("3", Ebiz.bill(server, billNo).get("payType").getAsString());
    }

    @Test
    public void refundsOfAPaidBillAreListed() throws Exception {
        // The merchant's refund of 20 is posted before the detail loads, so the detail shows its
        // refund section.
        Ebiz.post(server, "merchant/bill/refund", "billNo", "B20160601001", "amount", "20");
        BillingDetailsActivity detail = openBill("B20160601001");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llRefundDetails).getVisibility());
        Screens.tap(detail.findViewById(R.id.rlBillStateText));
        Activity refunds = Ebiz.next(RefundDetailsActivity.class);
        settle(800);
        assertEquals("60.00", text(refunds, R.id.tvBillTotalMoney));
        ListView list = (ListView) refunds.findViewById(R.id.lvRefund);
        // getChildAt returns a row only once it is laid out, so the row is checked for null before
        // it is read.
        View row = list.getChildAt(0);
        assertNotNull(row);
        assertEquals("20.00", ((TextView) row.findViewById(R.id.totalRefund)).getText().toString());
        assertEquals("支付宝退款（元）", ((TextView) row.findViewById(R.id.payType)).getText().toString());

        // The first row opens shown; a tap on it closes it, another opens it again.
        Screens.tap(row.findViewById(R.id.reRefundMoney));
        assertEquals(View.GONE, row.findViewById(R.id.lvBottom).getVisibility());
        Screens.tap(row.findViewById(R.id.reRefundMoney));
        assertEquals(View.VISIBLE, row.findViewById(R.id.lvBottom).getVisibility());
    }
}

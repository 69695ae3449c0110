/*
 * Checks the mall order detail screen against orders held by the stub server. Orders 5001, 5002
 * and 5003 are seeded as waiting for installation, finished and cancelled. Order 5004 is created
 * fresh by unpaidOrder through the fill-order flow. StorePayTest also uses unpaidOrder, so that
 * helper, the ids and the stock counts are shared between the files. Each test first reads the
 * screen and then inspects the stub's order, stock and coupon records to confirm the server side
 * changed.
 */
package com.pridezo.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridezo.store.view.AppraiseListActivity;
import com.pridezo.store.view.ReservationInstallationActivity;
import com.pridezo.store.view.StoreOrderDetailActivity;
import com.pridezo.store.view.StorePayActivity;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The mall order detail: status, pay countdown, cancel, delete, pay, evaluate, book. */
@RunWith(RobolectricTestRunner.class)
public class StoreOrderDetailTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        Mall.login();
    }

    /**
     * An alarm bought at once, 10.00 off with the coupon, whose Alipay payment is not made: the
     * app shows the order, unpaid (order 5004, 169.00).
     */
    static StoreOrderDetailActivity unpaidOrder() {
        // Buys quantity 1 of goods 1008 in standard 100801 and submits it; the returned value is
        // the detail screen that opened after submission.
        return FillOrderTest.submit(FillOrderTest.buyNow(1008, 100801, 1));
    }

    static StoreOrderDetailActivity detail(int orderId) {
        Bundle extras = new Bundle();
        // The detail screen gets the order code as a String extra, while the pay screen gets its
        // "martParentOrderId" as an int.
        extras.putString("parentOrderCode", String.valueOf(orderId));
        return Mall.open(StoreOrderDetailActivity.class, extras);
    }

    static String text(StoreOrderDetailActivity screen, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has that id.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderCountsDownAndIsCancelled() {
        StoreOrderDetailActivity screen = unpaidOrder();
        assertEquals("待付款", text(screen, R.id.tvOrderState));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llCountDown).getVisibility());
        assertEquals("5", text(screen, R.id.tvTimeAtFirst));
        assertEquals("9", text(screen, R.id.tvTimeAtSecond));
        Mall.find(screen, "¥169.00");
        Mall.find(screen, "家用燃气报警器");
        // One unit bought leaves 49, so the seed holds 50; the cancel below has to bring it back.
        assertEquals(49, Mall.standard(100801).get("stock").getAsInt());

        Mall.tap(screen, "去支付");
        // The pay screen gets order 5004 as an int extra; the same detail screen is then used for
        // the cancel.
        assertEquals(5004, Mall.next(StorePayActivity.class).getIntent().getIntExtra("martParentOrderId", 0));

        Mall.tap(screen, "取消订单");
        ShoppingCartTest.confirmDialog("确定");
        assertTrue(screen.isFinishing());
        JsonObject order = Mall.order(5004);
        // Status 9, stock back at 50 and coupon 702 marked unused together show that cancelling
        // undoes each effect of the submission.
        assertEquals(9, order.get("orderStatus").getAsInt());
        assertEquals(50, Mall.standard(100801).get("stock").getAsInt());
        assertFalse(StubServer.start().find("storeCoupons", "couponId", "702").get("used").getAsBoolean());
    }

    @Test
    public void ordersShowWhatTheirStatusAllows() {
        // Paid, waiting for installation: book it.
        StoreOrderDetailActivity paid = detail(5001);
        assertEquals("待预约", text(paid, R.id.tvOrderState));
        assertEquals(View.GONE, paid.findViewById(R.id.llCountDown).getVisibility());
        Mall.tap(paid, "预约安装");
        // The booking screen receives the code as a String under "parentOrderCode", the same key
        // detail() uses.
        assertEquals("5001", Mall.next(ReservationInstallationActivity.class).getIntent().getStringExtra("parentOrderCode"));

        // Finished with two goods: evaluate them on the list.
        StoreOrderDetailActivity done = detail(5002);
        assertEquals("已完成", text(done, R.id.tvOrderState));
        Mall.tap(done, "评价");
        // Here "martParentOrderId" travels as a String, while StorePayTest sends the same key as
        // an int.
        assertEquals("5002", Mall.next(AppraiseListActivity.class).getIntent().getStringExtra("martParentOrderId"));

        // Cancelled: it can be deleted.
        StoreOrderDetailActivity cancelled = detail(5003);
        Mall.tap(cancelled, "删除订单");
        ShoppingCartTest.confirmDialog("确定");
        assertTrue(cancelled.isFinishing());
        // A deleted order is removed from the stub altogether, so the lookup returns null rather
        // than a record with a new status.
        assertNull(Mall.order(5003));
    }

    @Test
    public void unpaidOrderPastItsHourIsCancelledByTheServer() {
        unpaidOrder();
        // Setting createdAt 3601 seconds back puts the order one second past the hour. Opening the
        // detail again then shows it cancelled, and the stock of 50 shows the reserved unit was
        // returned.
        Mall.order(5004).addProperty("createdAt", System.currentTimeMillis() - 3601 * 1000L);
        StoreOrderDetailActivity screen = detail(5004);
        assertEquals("已取消", text(screen, R.id.tvOrderState));
        assertEquals(50, Mall.standard(100801).get("stock").getAsInt());
    }

    @Test
    public void expiredLoginGoesToLogin() {
        // The stored token is replaced before the request, so the next call goes out with
        // "expired-token".
        com.pridezo.common.utils.SharedPreferencesHelper.getInstance().putString("token", "expired-token");
        detail(5001);
        // The token must come back as the empty string after the app clears it, the same value the
        // login tests read as "no token".
        assertEquals("", com.pridezo.common.utils.SharedPreferencesHelper.getInstance().getString("token"));
        assertEquals(com.pridezo.ui.LoginActivity.class.getName(), com.pridezo.stub.Screens.nextScreen().getComponent().getClassName());

        // A guest's cart button asks for the login first.
        com.pridezo.store.view.StoreGoodsDetailActivity goods = GoodsDetailTest.detail("1001");
        Mall.tap(goods, R.id.rlShopingCart);
        android.content.Intent login = com.pridezo.stub.Screens.nextScreen();
        assertEquals(com.pridezo.ui.LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent for the cart button has to carry this extra set to true.
        assertTrue(login.getBooleanExtra("isLoginSuccessThenFinish", false));
    }
}

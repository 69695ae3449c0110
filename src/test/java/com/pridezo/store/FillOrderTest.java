/*
 * Drives the order screen from start to finish under Robolectric against StubServer, then reads
 * the stored order, wallet balance, coupons, stock and cart rows to check what the screen sent.
 * Each test first resets the server and writes the login preferences, so every test starts from
 * the same reset data. A single goods kind is opened through Mall with intent extras. A cart
 * checkout is built with an ActivityController so that a new intent can be delivered to it later.
 * Each order a test places is then read back under id 5004, and money figures are checked both in
 * the screen's sum text and on the server.
 */
package com.pridezo.store;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridezo.ebiz.ui.pay.SelectCouponActivity;
import com.pridezo.store.view.FillInvoiceActivity;
import com.pridezo.store.view.FillOrderAndSubmitActivity;
import com.pridezo.store.view.NewPaySuccessActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Fill and submit an order, then pay. */
@RunWith(RobolectricTestRunner.class)
public class FillOrderTest {

    @Before
    public void setUp() throws Exception {
        // StubServer.start() is called again wherever the tests read data, so it must hand back
        // the same server every time.
        StubServer.start().reset();
        Mall.login();
    }

    /**
     * A buy-now order for one goods kind. The extras carry the goods id, the kind id and the
     * count, the same keys GoodsDetailTest sees the detail screen send.
     */
    static FillOrderAndSubmitActivity buyNow(int goodsId, int standardId, int num) {
        Bundle extras = new Bundle();
        extras.putInt("com.pridezo.store_goods_id", goodsId);
        extras.putInt("com.pridezo.store_goods_stand", standardId);
        extras.putInt("com.pridezo.store_goods_num", num);
        return Mall.open(FillOrderAndSubmitActivity.class, extras);
    }

    /** Submits with the preselected Alipay, whose payment is not made: the order's detail opens. */
    static com.pridezo.store.view.StoreOrderDetailActivity submit(FillOrderAndSubmitActivity screen) {
        // Mall.next throws AssertionError when the screen started is not StoreOrderDetailActivity,
        // so a change in where an unpaid submit leads fails here.
        Mall.tap(screen, R.id.btSubmit);
        settle(800);
        return Mall.next(com.pridezo.store.view.StoreOrderDetailActivity.class);
    }

    static String sum(FillOrderAndSubmitActivity screen) {
        // The sum is the whole text of tvSumMoney and may hold more than the number, so the tests
        // check it with contains instead of equals.
        return ((TextView) screen.findViewById(R.id.tvSumMoney)).getText().toString();
    }

    @Test
    public void orderWithCouponInvoiceWalletAndRemarkIsPaid() {
        // Mall.find throws when a text is absent, so these lookups act as assertions that the
        // default address and the goods name are shown.
        FillOrderAndSubmitActivity screen = buyNow(1005, 100501, 1);
        Mall.find(screen, "王先生");
        Mall.find(screen, "恒温燃气热水器");
        // The best coupon (100 off from 1000) is taken: 2198.00 - 100.00.
        Mall.find(screen, "-¥100.00");
        // The sum text is passed as the failure message, so a failing run shows what the screen
        // displayed.
        assertTrue(sum(screen), sum(screen).contains("2098.00"));

        // The other coupon instead.
        Mall.tap(screen, R.id.dtCouponId);
        // Picking the 10-off coupon and handing the picker's result back with returnTo gives
        // 2198.00 - 10.00 = 2188.00.
        SelectCouponActivity coupons = Mall.next(SelectCouponActivity.class);
        Mall.tap(coupons, "满100减10");
        Mall.returnTo(screen, coupons);
        assertTrue(sum(screen), sum(screen).contains("2188.00"));

        // A paper invoice for consumables with a title.
        Mall.tap(screen, R.id.rlBill);
        // The confirm tap must finish the invoice screen; otherwise returnTo throws.
        FillInvoiceActivity invoice = Mall.next(FillInvoiceActivity.class);
        Mall.tap(invoice, R.id.tvPaperInvoice);
        ((EditText) invoice.findViewById(R.id.etInvoiceTitle)).setText("北京燃气用户");
        invoice.findViewById(R.id.rbHaocai).performClick();
        Mall.tap(invoice, R.id.invoiceConfirm);
        Mall.returnTo(screen, invoice);
        Mall.find(screen, "北京燃气用户");

        // The whole wallet (128.50) goes towards it.
        Mall.tap(screen, R.id.svWallet);
        // Wallet on: 2188.00 - 128.50 = 2059.50. The whole balance is spent, which the server
        // later shows as 0.00.
        assertTrue(sum(screen), sum(screen).contains("2059.50"));
        ((EditText) screen.findViewById(R.id.etNote)).setText("下午送货");

        // The next Alipay call gets this reply. With resultStatus 9000 the success screen opens
        // instead of the order detail that submit() expects.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        Mall.tap(screen, R.id.btSubmit);
        settle(1000);
        NewPaySuccessActivity success = Mall.next(NewPaySuccessActivity.class);
        Mall.find(success, "2059.50");
        Mall.find(success, "（支付宝）");

        // The server keeps the payable amount before deductions and records the coupon and wallet
        // parts separately: 2198.00 - 10.00 - 128.50 = 2059.50 paid.
        JsonObject order = Mall.order(5004);
        assertEquals("2198.00", order.get("payableAmount").getAsString());
        assertEquals("10.00", order.get("couponAmount").getAsString());
        assertEquals("128.50", order.get("usedBalance").getAsString());
        assertEquals("2059.50", order.get("paidAmount").getAsString());
        assertEquals("北京燃气用户", order.get("invoiceTitle").getAsString());
        assertEquals("耗材", order.get("invoiceContent").getAsString());
        assertEquals("下午送货", order.get("remark").getAsString());
        assertEquals("0.00", StubServer.start().find("users", "memberId", "M1001").get("blance").getAsString());
        assertTrue(StubServer.start().find("storeCoupons", "couponId", "702").get("used").getAsBoolean());
        assertEquals(5, Mall.standard(100501).get("stock").getAsInt());
    }

    /** The soft keyboard closes: the screen takes the promo code typed. */
    static void keyboardClosed(FillOrderAndSubmitActivity screen) {
        // The listener is a private field of the AutoScrollView, so it is read by reflection and
        // called directly, because Robolectric shows no soft keyboard that could resize the
        // window. The heights 800 and 400 describe the view growing back, which is when the screen
        // checks the promo code.
        try {
            Object view = screen.findViewById(R.id.csvParent);
            java.lang.reflect.Field field = view.getClass().getDeclaredField("onResizeListener");
            field.setAccessible(true);
            ((com.pridezo.common.widgets.AutoScrollView.OnResizeListener) field.get(view)).onResize(480, 800, 480, 400);
        } catch (ReflectiveOperationException e) {
            // A missing field or blocked access fails the test at once instead of skipping the
            // promo check.
            throw new IllegalStateException(e);
        }
        settle(800);
    }

    @Test
    public void cartOrderWithChosenAddressAndPromoCodeIsPaidOnDelivery() {
        Bundle extras = new Bundle();
        // The cart ids go as one bracketed list string, and -1 for goods and kind marks a cart
        // checkout, the same values ShoppingCartTest sees the cart send.
        extras.putString("com.pridezo.store_shoppingcart_listid", "[801, 802]");
        extras.putInt("com.pridezo.store_goods_stand", -1);
        extras.putInt("com.pridezo.store_goods_id", -1);
        // An ActivityController is used here instead of Mall.open because the picked address
        // arrives below as a new intent, and only the controller can deliver one.
        org.robolectric.android.controller.ActivityController<FillOrderAndSubmitActivity> controller =
                org.robolectric.Robolectric.buildActivity(FillOrderAndSubmitActivity.class,
                        new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), FillOrderAndSubmitActivity.class).putExtras(extras)).setup();
        FillOrderAndSubmitActivity screen = controller.get();
        settle(1200);
        // 2 alarms at 179.00 and a hose at 89.00, 10.00 off.
        assertTrue(sum(screen), sum(screen).contains("437.00"));

        // Another address, picked on the address list.
        Mall.tap(screen, R.id.rlChooseOrAddAddress);
        // The address list is only started, never opened. The check is that the started list is
        // told which screen asked, through the "acticityKey" extra.
        assertEquals("FillOrderAndSubmitActivity", Screens.nextScreen().getStringExtra("acticityKey"));
        // The address parts come back as extras of a new intent to the same screen. recDetailAddr
        // later holds city, district, community and detail joined without spaces.
        controller.newIntent(new android.content.Intent().putExtra("cityName", "北京市").putExtra("districtName", "海淀区")
                .putExtra("community", "中关村小区").putExtra("detailAddress", "5号楼101").putExtra("userName", "李女士")
                .putExtra("iphone", "13900139000").putExtra("longitude", "116.31").putExtra("latitude", "39.98")
                .putExtra("province", "北京市").putExtra("addressId", "302"));
        settle(300);
        Mall.find(screen, "李女士");

        ((EditText) screen.findViewById(R.id.etPromoCode)).setText("999");
        // The unknown code 999 is refused with a toast once the keyboard closes. The second code,
        // 10086, is accepted and stored on the order as extendEmpId.
        keyboardClosed(screen);
        assertEquals("推广码无效", Mall.toast());
        ((EditText) screen.findViewById(R.id.etPromoCode)).setText("10086");
        keyboardClosed(screen);

        // Cash on delivery needs no PayTask result: the success screen opens straight away, and
        // the order is stored with status 1.
        Mall.tap(screen, "货到付款");
        Mall.tap(screen, R.id.btSubmit);
        NewPaySuccessActivity success = Mall.next(NewPaySuccessActivity.class);
        Mall.find(success, "提交成功");

        JsonObject order = Mall.order(5004);
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals("货到付款", order.get("paymentModeStr").getAsString());
        assertEquals("李女士", order.get("consigneeName").getAsString());
        assertEquals("北京市海淀区中关村小区5号楼101", order.get("recDetailAddr").getAsString());
        assertEquals("10086", order.get("extendEmpId").getAsString());
        // The cart order splits into two child orders and removes the cart rows it used. With only
        // rows 801 and 802 in the cart, storeCarts ends empty.
        assertEquals(2, order.getAsJsonArray("childOrderList").size());
        assertEquals(0, StubServer.start().list("storeCarts").size());
    }

    @Test
    public void walletPaysTheWholeOrder() {
        FillOrderAndSubmitActivity screen = buyNow(1010, 101001, 1);
        // 69.00 and 10.00 delivery below 99.00; the wallet holds 128.50.
        assertTrue(sum(screen), sum(screen).contains("79.00"));
        // A login elsewhere (event 2) reloads the order; it still holds the goods once.
        com.pridezo.lib.eventbus.EventBus.getDefault().post(new com.pridezo.lib.eventbus.EventCenter<>(2));
        settle(1000);
        // After the wallet covers the 79.00 the sum reads 0.00, and 128.50 - 79.00 = 49.50 stays
        // in the balance.
        Mall.tap(screen, R.id.svWallet);
        assertTrue(sum(screen), sum(screen).contains("0.00"));
        Mall.tap(screen, R.id.btSubmit);
        NewPaySuccessActivity success = Mall.next(NewPaySuccessActivity.class);
        Mall.find(success, "（钱包支付）");

        JsonObject order = Mall.order(5004);
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertTrue(!order.get("orderPayTime").getAsString().isEmpty());
        assertEquals(1, order.getAsJsonArray("goodsList").size());
        assertEquals("49.50", StubServer.start().find("users", "memberId", "M1001").get("blance").getAsString());
    }

    @Test
    public void orderIsRefusedWhenStockRunsShortOrAddressIsMissing() {
        // Two pieces of kind 100502 are asked for. Stock on the server drops to 1 only after the
        // screen has loaded, so the limit is met at submit. The refusal leaves no order 5004
        // behind.
        FillOrderAndSubmitActivity screen = buyNow(1005, 100502, 2);
        Mall.standard(100502).addProperty("stock", 1);
        Mall.tap(screen, R.id.btSubmit);
        assertEquals("恒温燃气热水器：当前库存1件，最多购买1件", Mall.toast());
        assertEquals(null, Mall.order(5004));

        // Removing the first stored address leaves the user with none, so the screen shows its
        // choose-address prompt and refuses submit.
        StubServer.start().list("storeAddresses").remove(0);
        FillOrderAndSubmitActivity bare = buyNow(1010, 101001, 1);
        Mall.find(bare, "选择收货地址");
        Mall.tap(bare, R.id.btSubmit);
        assertEquals("请选择地址", Mall.toast());
    }
}

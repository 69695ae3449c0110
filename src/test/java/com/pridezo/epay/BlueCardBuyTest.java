/*
 * Buys gas for a bound Bluetooth card on the price ladder and follows the purchase through the
 * cashier, the payment result, the card-writing screen and the purchase history. setUp puts the
 * card in range and binds it, so the home's card list holds its row and the purchase screen opens
 * with 20 m³ picked. The first test pays 52.60 with the gas account balance, a coupon and the
 * wallet, then checks the order, account, coupon and wallet. The second shows that a volume over
 * the card's limit is never priced or ordered.
 */
package com.pridezo.epay;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.epay.view.BlueCardBuyGasHistoryActivity;
import com.pridezo.epay.view.BlueCardConfirmPayActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 of the Bluetooth card: buying gas on the ladder through the cashier, and the purchase history. */
@RunWith(RobolectricTestRunner.class)
public class BlueCardBuyTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LifePay.loggedIn();
        BlueCards.inRange(BlueCards.card());
        BlueCards.bound(server);
    }

    /** The gas purchase of the bound card, opened from the life-pay home's card list. */
    private BlueCardConfirmPayActivity openPurchase() {
        LifePayHomeActivity home = LifePay.open(LifePayHomeActivity.class, null);
        settle(600);
        ListView list = home.findViewById(R.id.swipemenuCardList);
        // Position 5 (id 5) is taken to be the bound card's row; a change in the card list the
        // server returns moves it.
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        BlueCardConfirmPayActivity purchase = (BlueCardConfirmPayActivity) LifePay.openNext(BlueCardConfirmPayActivity.class);
        settle(800);
        return purchase;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gasOnTheLadderPaidWithBalanceCouponAndWallet() {
        BlueCardConfirmPayActivity purchase = openPurchase();
        assertEquals(BlueCards.NUMBER, ((DescribeTextView) purchase.findViewById(R.id.dtCardNumber)).getRightTextText());
        // 20 m³ is picked at first; 330 m³ were bought this year, 20 are left on the first step.
        assertEquals("52.60", text(purchase, R.id.tvPayMoney));
        Screens.tap(purchase.findViewById(R.id.tvValue50));
        settle(400);
        // 50 m³ spills over the first step: 20 × 2.63 = 52.60 plus 30 × 3.15 = 94.50 on the second
        // step, 147.10 in all.
        assertEquals("147.10", text(purchase, R.id.tvPayMoney));
        assertEquals("气价明细:20方×2.63元+30方×3.15元=147.10元", text(purchase, R.id.tvGasDetail));
        Screens.tap(purchase.findViewById(R.id.tvGasDes));
        settle(400);
        PopupWindow ladder = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView steps = ladder.getContentView().findViewById(R.id.lvDetail);
        assertEquals("第一阶梯    :    2.63元， 可购气量:    20方", steps.getAdapter().getItem(0).toString());
        // Row 2, the third step, has no volume limit.
        assertEquals("第三阶梯    :    3.94元， 可购气量:    不限制", steps.getAdapter().getItem(2).toString());
        // Dismissed so the next taps reach the purchase screen rather than the popup.
        ladder.dismiss();

        // Back to 20 m³, so the order that follows is for 52.60.
        Screens.tap(purchase.findViewById(R.id.tvValue20));
        settle(400);
        Screens.tap(purchase.findViewById(R.id.btnSubmit));
        CreatAndPayActivity cashier = (CreatAndPayActivity) LifePay.openNext(CreatAndPayActivity.class);
        settle(800);
        // 52.60 less the gas account's 12.60 and the 5.00 coupon; the wallet pays the rest.
        assertEquals("-12.60", ((DescribeTextView) cashier.findViewById(R.id.dtDeductible)).getRightTextText());
        // 52.60 − 12.60 − 5.00 = 35.00, the amount the wallet must cover.
        assertEquals("35.00", ((DescribeTextView) cashier.findViewById(R.id.dtPayableMoney)).getRightTextText());
        Screens.tap(cashier.findViewById(R.id.svWallet));
        Screens.tap(cashier.findViewById(R.id.btnConfirmBuyPay));
        settle(800);

        Activity done = LifePay.openNext(PayToCompleteActivity.class);
        List<JsonObject> orders = LifePay.items(server, "lifePayOrders", "lifePayType", "6");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        // Status 5 is what a paid order carries here; the order test expects the same status after
        // an Alipay payment.
        assertEquals(5, order.get("orderStatus").getAsInt());
        assertEquals("20", order.get("gas").getAsString());
        assertEquals("35.00", order.get("walletMoney").getAsString());
        assertEquals("12.60", order.get("deductible").getAsString());
        // The wallet pays 35.00 and is left with 93.50, so it held 128.50 before the purchase.
        assertEquals("93.50", LifePay.wallet(server));
        // The 12.60 deducted was the whole gas account balance, which leaves it at zero.
        assertEquals("0.00", server.find("lifePayAccounts", "payNo", BlueCards.NUMBER).get("balance").getAsString());
        assertTrue(server.find("coupons", "couponId", "LC1001").get("used").getAsBoolean());

        // Paid: the result page goes on to writing the gas to the card.
        settle(1300);
        Intent write = LifePay.started(BlueCardOperateActivity.class);
        assertEquals(order.get("localOrderNo").getAsString(), write.getStringExtra("com.pridezo.epay.localorderno"));
        assertEquals(BlueCards.NUMBER, write.getStringExtra("com.pridezo.epay.blueoperate"));
        assertTrue(done.isFinishing());

        // The purchase heads the card's history, before the earlier ones.
        Screens.tap(purchase.findViewById(R.id.tvRight));
        // The history is opened from the purchase screen, which is still alive under the pages
        // that followed it.
        Activity history = LifePay.openNext(BlueCardBuyGasHistoryActivity.class);
        settle(600);
        ListView months = history.findViewById(R.id.lvHistory);
        // Four rows: the new purchase first, then the earlier ones.
        assertEquals(4, months.getAdapter().getCount());
        assertEquals("20方", text(months.getAdapter().getView(0, null, months), R.id.tvGasCount));
        assertEquals("52.60元", text(months.getAdapter().getView(0, null, months), R.id.dtMoney));
        // A purchase taken back is shown as a refund.
        assertEquals("- 131.50元", text(months.getAdapter().getView(3, null, months), R.id.dtMoney));
    }

    /**
     * Overload for rows of the history list, which are views rather than activities.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aVolumeOverTheCardsLimitIsNotPriced() {
        BlueCardConfirmPayActivity purchase = openPurchase();
        Screens.tap(purchase.findViewById(R.id.tvValueOther));
        ((EditText) purchase.findViewById(R.id.etPrice)).setText("400");
        // Entering the volume triggers the recalculation, so a wait lets the limit check and its
        // toast run.
        settle(400);
        assertTrue(ShadowToast.showedToast("超出购气限制"));
        // The price stays at the amount for the previous 20 m³.
        assertEquals("52.60", text(purchase, R.id.tvPayMoney));
        Screens.tap(purchase.findViewById(R.id.btnSubmit));
        // No type 6 order exists after Submit, so the over-limit volume is blocked before any
        // order is created.
        assertEquals(0, LifePay.items(server, "lifePayOrders", "lifePayType", "6").size());
    }
}

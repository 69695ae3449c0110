/*
 * Opens the charge detail of a paid home-service order, through its row's evaluate button and the
 * evaluation screen's detail link. Each amount shown is checked against the prices
 * Orders.serviceOrder writes for states 5 to 7.
 */
package com.pridezo.ui.order;

import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.order.ui.EvaluationActivity;
import com.pridezo.ui.order.ui.QueryDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The charges of a served booking: its service and part lines, amounts and payment split. */
@RunWith(RobolectricTestRunner.class)
public class ChargeDetailTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        Orders.login();
    }

    /**
     * Asks the adapter for a fresh row view instead of reading laid-out children, so a line is
     * read even when it is off screen. The texts come in the order name, count, original price,
     * paid price.
     */
    private static List<String> line(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.tvServiceName, R.id.tvServiceNum, R.id.tvOriginalPrice, R.id.tvLatestPrice}) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theChargesOfAServedBookingAreListed() {
        // Paid on the spot, so its payment has no channel name.
        JsonObject order = Orders.serviceOrder(6);
        order.remove("payType");
        MainActivity main = Orders.ordersTab();
        Orders.tab(main, "已完成");
        Orders.tapInRow(main, "待评价", "去评价");
        EvaluationActivity evaluation = Orders.next(EvaluationActivity.class);
        Screens.tap(evaluation.findViewById(R.id.tvQueryOrderDetail));
        QueryDetailActivity charges = Orders.next(QueryDetailActivity.class);

        assertEquals(order.get("workOrderNo").getAsString(), Orders.text(charges, R.id.tvOrderNum));
        assertEquals("灶具维修", Orders.text(charges, R.id.tvServicesCategory));
        ListView lines = (ListView) charges.findViewById(R.id.lvOrderDetail);
        assertEquals(2, lines.getAdapter().getCount());
        // The service line's 80.00 and 60.00, then the fitting's 100.00 and 90.00 with count 2.
        assertEquals("[灶具维修, *1, ￥80.00, ￥60.00]", line(lines, 0).toString());
        assertEquals("[点火针, *2, ￥100.00, ￥90.00]", line(lines, 1).toString());
        assertEquals("￥150.00", Orders.text(charges, R.id.tvPaidMoney));
        TextView payable = (TextView) charges.findViewById(R.id.tvPaymentMoney);
        // The amount before the 30.00 reduction, shown struck through: 180.00 − 30.00 gives the
        // 150.00 paid above.
        assertEquals("￥180.00", payable.getText().toString());
        assertTrue((payable.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("￥20.00", Orders.text(charges, R.id.tvCouponMoney));
        assertEquals("￥10.00", Orders.text(charges, R.id.tvBalancePayMoney));
        assertEquals("在线支付：", Orders.text(charges, R.id.tvWeChatPay));
        // The parts add up: 20.00 coupon + 10.00 wallet + 120.00 online makes the 150.00 paid.
        assertEquals("￥120.00", Orders.text(charges, R.id.tvWeChatPayMoney));
        // Shown because a paid order from serviceOrder carries a signature image.
        assertEquals(View.VISIBLE, charges.findViewById(R.id.llShowSignPhoto).getVisibility());
    }
}

/*
 * Opens the detail screen of a home-service order from the orders tab under Robolectric and checks
 * it against the order seeded on the stub server. detail() picks the row by its state text under
 * the tab that lists every state. One test follows a waiting booking through its fields, two
 * reminders and the cancel dialog, which leads on to the reason screen. The other checks that a
 * cancelled order shows its reason and hides the technician and every action.
 */
package com.pridezo.ui.order;

import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.order.ui.OrderCancelOrReassignReasonActivity;
import com.pridezo.ui.order.ui.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home-service order detail: status, technician, photos, reminder, cancel or change. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderDetailTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        Orders.login();
    }

    private static OrderDetailActivity detail(String state) {
        MainActivity main = Orders.ordersTab();
        Orders.tab(main, "全部");
        Screens.tap(Orders.row(main, state));
        return Orders.next(OrderDetailActivity.class);
    }

    @Test
    public void theDetailShowsTheBookingAndRemindsItsTechnician() {
        JsonObject order = Orders.serviceOrder(2);
        OrderDetailActivity detail = detail("待服务");
        assertEquals("待服务", Orders.text(detail, R.id.tvOrderStatus));
        assertEquals(order.get("workOrderNo").getAsString(), Orders.text(detail, R.id.tvOrderNum));
        assertEquals("灶具维修", Orders.text(detail, R.id.tvServicesCategory));
        // The appointment line is expected to be the seeded date with the slot text 11:00~13:00
        // appended.
        assertEquals(order.get("appointmentDate").getAsString() + " 11:00~13:00", Orders.text(detail, R.id.tvAppointmentTime));
        assertEquals("朝阳区望京花园3号楼2单元501", Orders.text(detail, R.id.tvServiceAddress));
        assertEquals("王建国", Orders.text(detail, R.id.tvWorkerName));
        assertEquals("4.5", Orders.text(detail, R.id.tvScore));
        assertEquals("1024单", Orders.text(detail, R.id.tvTotalOrderNum));
        assertEquals(1, ((GridView) detail.findViewById(R.id.gvPreviewPhoto)).getAdapter().getCount());

        // A reminder reaches the technician; another one so soon is declined.
        Screens.tap(detail.findViewById(R.id.tvRight));
        // Settling gives the reminder its round trip to the stub server before the dialog and the
        // counter are read.
        Screens.settle(800);
        assertTrue(Orders.dialogShows("已提醒师傅尽快上门，请耐心等待"));
        assertEquals(1, order.get("reminders").getAsInt());
        // The dialog is closed through its 知道了 button before the same action is tapped again.
        Orders.dialog("知道了");
        Screens.tap(detail.findViewById(R.id.tvRight));
        Screens.settle(800);
        assertTrue(Orders.dialogShows("您已催过单，师傅正在赶来，请耐心等待"));
        // Still 1: the second reminder must not be counted, only answered with the other message.
        assertEquals(1, order.get("reminders").getAsInt());
        Orders.dialog("知道了");

        // Cancelling asks first whether to change the booking instead.
        Screens.tap(detail.findViewById(R.id.btCancelOrder));
        assertTrue(Orders.dialogShows("您可以修改预约时间，或取消本次服务"));
        // Choosing 取消订单 does not cancel at once; it opens the reason screen, whose intent carries
        // the work order number as orderNo and the order id as localOrderId.
        Orders.dialog("取消订单");
        OrderCancelOrReassignReasonActivity reasons = Orders.next(OrderCancelOrReassignReasonActivity.class);
        assertEquals("cancel", reasons.getIntent().getStringExtra("flag"));
        assertEquals(order.get("workOrderNo").getAsString(), reasons.getIntent().getStringExtra("orderNo"));
        assertEquals(order.get("orderId").getAsString(), reasons.getIntent().getStringExtra("localOrderId"));
    }

    @Test
    public void aCancelledOrderShowsItsReasonAndNoActions() {
        JsonObject order = Orders.serviceOrder(8);
        // The reason is set on the seeded record before the screen opens, so it has to reach the
        // screen through the server's answer.
        order.addProperty("orderCancelReason", "暂时不需要了");
        OrderDetailActivity detail = detail("已取消");
        assertEquals("已取消", Orders.text(detail, R.id.tvOrderStatus));
        assertEquals("暂时不需要了", Orders.text(detail, R.id.tvOrderCancelReason));
        // tvRight is the reminder action used in the other test; a cancelled order hides it along
        // with the technician block and the cancel button.
        assertEquals(View.GONE, detail.findViewById(R.id.rlWorkerLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btCancelOrder).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tvRight).getVisibility());
    }
}

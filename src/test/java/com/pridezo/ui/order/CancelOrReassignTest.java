/*
 * Checks the reason screen reached from a waiting booking's cancel and change buttons, using one
 * home-service order from Orders.serviceOrder(2). The assertions read the order object the test
 * created, so they rely on the stub server changing that same object when the app submits.
 * Cancelling needs a chosen reason and is refused once the order's state has moved on. Changing
 * passes the reason's label number on to the booking screen, which then moves the slot.
 */
package com.pridezo.ui.order;

import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.pridezo.ehome.ui.ReservationMaintenanceActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.order.ui.OrderCancelOrReassignReasonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Cancelling a booking for a reason, or changing it: the reasons, then a new booking. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrReassignTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        Orders.login();
    }

    /**
     * Opens the orders tab and taps the given button in the row of the state-2 booking, whose
     * label is "待服务". The reason screen must be the next screen started.
     */
    private static OrderCancelOrReassignReasonActivity reasons(String button) {
        MainActivity main = Orders.ordersTab();
        Orders.tapInRow(main, "待服务", button);
        return Orders.next(OrderCancelOrReassignReasonActivity.class);
    }

    /**
     * Reasons are matched by their shown text inside the grid, so only reasons the grid has laid
     * out can be picked.
     */
    private static void pick(OrderCancelOrReassignReasonActivity screen, String reason) {
        Screens.tap(Screens.findText(screen.findViewById(R.id.gvCancelReason), reason));
    }

    @Test
    public void aBookingIsCancelledForTheReasonGiven() {
        JsonObject order = Orders.serviceOrder(2);
        OrderCancelOrReassignReasonActivity screen = reasons("取消订单");
        assertEquals("请选择取消原因", Orders.text(screen, R.id.tvDesc));
        assertEquals(4, ((GridView) screen.findViewById(R.id.gvCancelReason)).getAdapter().getCount());

        // Without a reason nothing is sent.
        Screens.tap(screen.findViewById(R.id.btnSubmit));
        settle(500);
        // State 2 unchanged shows that nothing reached the server.
        assertEquals(2, order.get("orderStatus").getAsInt());
        assertFalse(screen.isFinishing());

        pick(screen, "预约时间不合适");
        ((EditText) screen.findViewById(R.id.etReason)).setText("改天再约");
        Screens.tap(screen.findViewById(R.id.btnSubmit));
        settle(800);
        assertTrue(screen.isFinishing());
        // 8 is the cancelled state, the last of the labels in Orders.serviceOrder.
        assertEquals(8, order.get("orderStatus").getAsInt());
        // The server stores the picked reason as its label number. It stores the reason text as
        // the label, a full-width comma and the typed text.
        assertEquals("102", order.get("cancelReasonLabelNos").getAsString());
        assertEquals("预约时间不合适，改天再约", order.get("orderCancelReason").getAsString());
    }

    @Test
    public void aBookingThatHasBegunIsNotCancelled() {
        JsonObject order = Orders.serviceOrder(2);
        OrderCancelOrReassignReasonActivity screen = reasons("取消订单");
        // Meanwhile the technician starts the service.
        order.addProperty("orderStatus", 4);
        pick(screen, "暂时不需要了");
        Screens.tap(screen.findViewById(R.id.btnSubmit));
        settle(800);
        assertTrue(Orders.dialogShows("师傅已开始服务，订单不能取消，如需帮助请联系客服"));
        assertFalse(screen.isFinishing());
        assertEquals(4, order.get("orderStatus").getAsInt());
    }

    @Test
    public void aBookingIsChangedToANewTime() {
        JsonObject order = Orders.serviceOrder(2);
        OrderCancelOrReassignReasonActivity screen = reasons("改约");
        assertEquals("请选择修改预约的原因", Orders.text(screen, R.id.tvDesc));
        pick(screen, "时间冲突");
        Screens.tap(screen.findViewById(R.id.btnSubmit));
        ReservationMaintenanceActivity booking = Orders.next(ReservationMaintenanceActivity.class);
        // The label number of the picked reason reaches the booking screen as an extra before
        // anything is booked.
        assertEquals("201", booking.getIntent().getStringExtra("cancelReasonLabelNos"));
        settle(1000);

        // The booking's own slot is taken by itself: the next free one is offered and booked.
        Screens.tap(booking.findViewById(R.id.btAppointmentConfirm));
        settle(1000);
        assertEquals("13:00", order.get("startTime").getAsString());
        // A changed booking keeps state 2 while its time moves.
        assertEquals(2, order.get("orderStatus").getAsInt());
        JsonObject change = order.getAsJsonArray("reassignRecords").get(0).getAsJsonObject();
        assertEquals("时间冲突", change.get("cancelReasons").getAsString());
        assertEquals("11:00~13:00", change.get("appointmentTime").getAsString());
    }
}

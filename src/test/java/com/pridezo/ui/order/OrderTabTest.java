/*
 * Checks the orders tab of the main and history screens against the stub server's four order
 * lists: home-service orders, mall orders, life-pay orders and merchant bills. Each test logs in
 * as M1001 and adds home-service orders through Orders.serviceOrder before opening the tab, so the
 * first load sees them. It then reads rows, counts and the screens the rows start. Mall orders,
 * life-pay orders and merchant bills are not added here, so the keys and numbers asserted for them
 * come from the server's reset data. Effects on the server are checked by looking entries up in
 * those lists again after a tap.
 */
package com.pridezo.ui.order;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.epay.view.LifePayHomeActivity;
import com.pridezo.store.view.OrderHistoryActivity;
import com.pridezo.stub.Screens;
import com.pridezo.ui.LoginActivity;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ebiz.ui.pay.ReviewPoliteActivity;
import com.pridezo.epay.view.CreatAndPayActivity;
import com.pridezo.epay.view.OrderDetailsActivity;
import com.pridezo.store.view.AppraiseListActivity;
import com.pridezo.store.view.ReservationInstallationActivity;
import com.pridezo.store.view.StoreOrderDetailActivity;
import com.pridezo.ui.order.ui.EvaluationActivity;
import com.pridezo.ui.order.ui.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab: every business's orders by state, the type filter, paging and refreshing. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the rows asked for are laid out.
@Config(qualifiers = "h1600dp")
public class OrderTabTest {

    /**
     * Kept so tests can compare the shown list with the server's own entries.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        Orders.login();
    }

    /** The orders of the shown list, as many as the list holds. */
    private static int count(Activity main) {
        // The adapter of a list with headers or footers counts them too, so they are subtracted.
        // An adapter count of 10 with 1 header and 1 footer gives 8 orders.
        ListView list = Orders.shownList(main).getRefreshableView();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void ordersOfEveryBusinessAreSortedIntoTheStateTabs() {
        // The date is kept to build the row's time text, which joins it with the order's 11:00 and
        // 13:00.
        String date = Orders.serviceOrder(2).get("appointmentDate").getAsString();
        Orders.serviceOrder(5);
        Orders.serviceOrder(8);
        MainActivity main = Orders.ordersTab();
        assertEquals("全部订单", Orders.title(main));

        // In progress (the first tab): the booking waiting for its technician, the mall order
        // waiting for its installation.
        List<List<String>> rows = Orders.rows(main);
        // The row's texts are passed as the message, so a failure shows what the row held.
        assertTrue(rows.toString(), rows.get(0).containsAll(java.util.Arrays.asList("灶具维修", "待服务", "王建国",
                "朝阳区望京花园3号楼2单元501", date + " 11:00 ~ 13:00", "取消订单", "改约", "催单")));
        assertTrue(rows.get(1).containsAll(java.util.Arrays.asList("优品商城", "待预约", "家用燃气报警器", "预约安装")));
        // Neither an unpaid nor a cancelled order may appear on the in-progress tab.
        assertNull(Orders.row(main, "待付款"));
        assertNull(Orders.row(main, "已取消"));

        Orders.tab(main, "待付款");
        rows = Orders.rows(main);
        assertTrue(rows.get(0).containsAll(java.util.Arrays.asList("灶具维修", "待付款", "去支付")));
        assertNull(Orders.row(main, "待服务"));
        assertNull(Orders.row(main, "优品商城"));

        Orders.tab(main, "已完成");
        rows = Orders.rows(main);
        // The state-8 booking shows on this tab with its delete button, ahead of the mall orders.
        assertTrue(rows.get(0).containsAll(java.util.Arrays.asList("灶具维修", "已取消", "删除订单")));
        assertTrue(rows.get(1).containsAll(java.util.Arrays.asList("优品商城", "已完成", "去评价")));
        assertTrue(rows.get(2).containsAll(java.util.Arrays.asList("优品商城", "已取消", "删除订单")));
        assertNull(Orders.row(main, "待服务"));

        // All: every order the user has, whatever the business.
        Orders.tab(main, "全部");
        int all = 0;
        // The expected count is every entry of the four lists whose memberId is M1001. Entries
        // without a memberId are not counted.
        for (String list : new String[]{"serviceOrders", "storeOrders", "lifePayOrders", "vendorBills"}) {
            for (com.google.gson.JsonElement order : server.list(list)) {
                all += order.getAsJsonObject().has("memberId")
                        && "M1001".equals(order.getAsJsonObject().get("memberId").getAsString()) ? 1 : 0;
            }
        }
        assertEquals(all, count(main));

        // A booking made meanwhile shows up when the list is pulled down.
        Orders.serviceOrder(1);
        // Drives the refresh by hand. The new state-1 order is the one labelled "待派单".
        Orders.shownList(main).doPullRefreshing(true, 0);
        settle(1500);
        assertEquals(all + 1, count(main));
        assertNotNull(Orders.row(main, "待派单"));
    }

    @Test
    public void theTypeFilterListsOneBusinessPageByPage() {
        for (int i = 0; i < 10; i++) {
            // Ten finished bookings, more than the first page shows.
            Orders.serviceOrder(8);
        }
        MainActivity main = Orders.ordersTab();
        Screens.tap(Orders.view(main).findViewById(R.id.llTitle));
        // The title area opens a popup of business types. Picking one reloads the tab for that
        // business only.
        Screens.tap(Screens.findText(Screens.popup(), "上门维修"));
        settle(1500);
        assertEquals("上门维修", Orders.title(main));

        Orders.tab(main, "已完成");
        // The first page holds 8 of the 10 bookings.
        assertEquals(8, count(main));
        assertNotNull(Orders.row(main, "灶具维修"));
        assertNull(Orders.row(main, "优品商城"));
        com.pridezo.widgets.pullrefresh.PullToRefreshListView list = Orders.shownList(main);
        ListView listView = list.getRefreshableView();
        // Forty scrolls of 400 pixels reach the list's end on the tall screen. The idle state is
        // then delivered to the list by hand, after which the rest loads and all 10 are counted.
        for (int i = 0; i < 40; i++) {
            listView.scrollListBy(400);
        }
        list.onScrollStateChanged(listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle(1500);
        assertEquals(10, count(main));
    }

    @Test
    public void eachRowOpensWhatItsStateAllows() {
        // Granted first so that, after the dialog, the call can go on to start the dialer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        JsonObject waiting = Orders.serviceOrder(2);
        JsonObject unpaid = Orders.serviceOrder(5);
        JsonObject served = Orders.serviceOrder(6);
        MainActivity main = Orders.ordersTab();

        // The booking waiting for its technician: its detail, a call to him, a reminder.
        Screens.tap(Orders.row(main, "待服务"));
        Intent detail = Screens.nextScreen();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The booking's work order number travels as this extra to the detail screen, and to the
        // cashier and evaluation screens below.
        assertEquals(waiting.get("workOrderNo").getAsString(), detail.getStringExtra("com.pridezo.epay.localorderno"));
        Screens.tap(Orders.row(main, "待服务").findViewById(R.id.imgEHomePhone));
        Orders.dialog("呼叫");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // serviceOrder writes no technician phone, so this number comes from the server.
        assertEquals("tel:13900001111", call.getDataString());
        Orders.tapInRow(main, "待服务", "催单");
        assertTrue(Orders.dialogShows("已提醒师傅尽快上门，请耐心等待"));
        // Each reminder is counted on the order object itself.
        assertEquals(1, waiting.get("reminders").getAsInt());

        // The mall order waiting for its installation: book it, or see its detail.
        Orders.tapInRow(main, "待预约", "预约安装");
        // Mall orders are passed on by their parent order code, and the merchant bill below by its
        // bill number.
        assertEquals("5001", Orders.next(ReservationInstallationActivity.class).getIntent().getStringExtra("parentOrderCode"));
        Orders.tapInRow(main, "待预约", "家用燃气报警器");
        assertEquals("5001", Orders.next(StoreOrderDetailActivity.class).getIntent().getStringExtra("parentOrderCode"));

        // The priced booking is paid at the cashier.
        Orders.tab(main, "待付款");
        Orders.tapInRow(main, "灶具维修", "去支付");
        Intent pay = Screens.nextScreen();
        assertEquals(CreatAndPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.get("workOrderNo").getAsString(), pay.getStringExtra("com.pridezo.epay.localorderno"));
        // The amount to pay is the state-5 order's 150.00: its 180.00 less the 30.00 reduction.
        assertEquals("150.00", pay.getStringExtra("com.pridezo.epay.totalmoney"));
        assertEquals(1, pay.getIntExtra("com.pridezo.epay.lifepay_type", 0));
        // So is the life-pay part's water bill.
        Orders.tapInRow(main, "水费", "去支付");
        settle(700);
        Intent water = Screens.nextScreen();
        assertEquals(CreatAndPayActivity.class.getName(), water.getComponent().getClassName());
        assertEquals("LP202612010001", water.getStringExtra("com.pridezo.epay.localorderno"));

        // The served booking and the delivered goods are evaluated.
        Orders.tab(main, "已完成");
        Orders.tapInRow(main, "待评价", "去评价");
        Intent evaluate = Screens.nextScreen();
        assertEquals(EvaluationActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(served.get("workOrderNo").getAsString(), evaluate.getStringExtra("com.pridezo.epay.localorderno"));
        Orders.tapInRow(main, "已完成", "去评价");
        assertEquals("5002", Orders.next(AppraiseListActivity.class).getIntent().getStringExtra("martParentOrderId"));
        // The paid gas bill's detail; the merchants part's paid bill is reviewed.
        Screens.tap(Orders.row(main, "燃气普表"));
        assertEquals("LP202611200002", Orders.next(OrderDetailsActivity.class).getIntent().getStringExtra("com.pridezo.epay.localorderno"));
        Orders.tapInRow(main, "商家消费", "去评价");
        assertEquals("B20160601001", Orders.next(ReviewPoliteActivity.class).getIntent().getStringExtra("billNo"));
    }

    @Test
    public void cancellingAndDeletingChangeTheServerAndTheList() {
        Orders.serviceOrder(8);
        MainActivity main = Orders.ordersTab();
        Orders.tapInRow(main, "待预约", "取消订单");
        Orders.dialog("确认取消");
        // 9 is the state the server gives the cancelled mall order 5001. The row leaves the
        // in-progress tab at once.
        assertEquals(9, server.find("storeOrders", "martParentOrderId", "5001").get("orderStatus").getAsInt());
        assertNull(Orders.row(main, "待预约"));

        Orders.tab(main, "已完成");
        // Counted first, so the delete must remove exactly one row.
        int finished = count(main);
        Orders.tapInRow(main, "灶具维修", "删除订单");
        Orders.dialog("确认删除");
        // The only home-service order was the one deleted, so the server's list is empty.
        assertEquals(0, server.list("serviceOrders").size());
        assertNull(Orders.row(main, "灶具维修"));
        assertEquals(finished - 1, count(main));
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        // With an empty token the page shows its login prompt instead of the list.
        SharedPreferencesHelper.getInstance().putString("token", "");
        MainActivity main = Orders.ordersTab();
        View page = (View) Orders.shownList(main).getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llUnLogin).getVisibility());
        assertEquals(View.GONE, Orders.shownList(main).getVisibility());
        Screens.tap(page.findViewById(R.id.btnLogin));
        Intent login = Screens.nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets isLoginSuccessThenFinish set to true.
        assertTrue(login.getBooleanExtra("isLoginSuccessThenFinish", false));
    }

    @Test
    public void theLifePayRecordsOpenTheTabOnLifePayments() {
        // The orders tab was seen before: the main screen under the life-pay screen follows too.
        MainActivity before = Orders.ordersTab();
        Activity lifePay = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LifePayHomeActivity.class));
        settle(1000);
        Screens.tap(lifePay.findViewById(R.id.tvRight));
        // The life-pay screen's right-hand button starts the main screen again.
        MainActivity main = Orders.next(MainActivity.class);

        // All the life payments (the life-pay part's water and gas bills), nothing else.
        assertEquals("生活缴费", Orders.title(main));
        // The fourth page of the pager, index 3, is the one selected.
        assertEquals(3, ((ViewPager) Orders.view(main).findViewById(R.id.pagerTitle)).getCurrentItem());
        assertNotNull(Screens.findText(Orders.row(main, "水费"), "¥40.00"));
        assertNotNull(Orders.row(main, "燃气普表"));
        int lifePayments = 0;
        for (com.google.gson.JsonElement order : server.list("lifePayOrders")) {
            lifePayments += "M1001".equals(order.getAsJsonObject().get("memberId").getAsString()) ? 1 : 0;
        }
        // Counted from the server, so the list holds every life-pay order of M1001 and nothing
        // from the other businesses.
        assertEquals(lifePayments, count(main));
        assertEquals("生活缴费", Orders.title(before));
        assertNotNull(Orders.row(before, "水费"));
    }

    @Test
    public void theHistoryListsEachBusinessApart() {
        Orders.serviceOrder(7);
        MainActivity main = Orders.ordersTab();
        Screens.tap(Screens.findText(Orders.shownList(main), "查看历史订单"));
        Activity history = Orders.next(OrderHistoryActivity.class);
        assertEquals("历史订单", Orders.title(history));
        // The history screen's first tab holds only the state-7 booking. The mall tab next holds 3
        // entries from the server.
        assertEquals(1, count(history));
        assertNotNull(Orders.row(history, "灶具维修"));
        Orders.tab(history, "e家商城");
        assertEquals(3, count(history));
        assertNull(Orders.row(history, "灶具维修"));
        // The history screen has its own orders tab view, whose back button closes the screen.
        Screens.tap(Orders.view(history).findViewById(R.id.imgbtnBack));
        assertTrue(history.isFinishing());
    }

    @Test
    public void finishedLifePaymentsAndMerchantBillsAreDeleted() {
        // The life-pay part's paid gas bill and the merchants part's paid coffee bill.
        MainActivity main = Orders.ordersTab();
        Orders.tab(main, "已完成");
        assertNotNull(Screens.findText(Orders.row(main, "燃气普表"), "¥100.00"));
        assertNotNull(Screens.findText(Orders.row(main, "商家消费"), "星语咖啡(国贸店)"));

        Orders.tapInRow(main, "燃气普表", "删除订单");
        Orders.dialog("确认删除");
        // Each delete removes the entry from the server's list, found by its own key: localOrderNo
        // for life-pay orders, billNo for merchant bills.
        assertNull(server.find("lifePayOrders", "localOrderNo", "LP202611200002"));
        assertNull(Orders.row(main, "燃气普表"));

        Orders.tapInRow(main, "商家消费", "删除订单");
        Orders.dialog("确认删除");
        assertNull(server.find("vendorBills", "billNo", "B20160601001"));
        assertNull(Orders.row(main, "商家消费"));
    }
}

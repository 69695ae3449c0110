package com.pridezo.ui.order;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The orders tab: every business's orders by state, the type filter, paging and refreshing. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        Orders.login();
    }

    /** The orders of the shown list, as many as the list holds. */
    private static int count(MainActivity main) {
        ListView list = Orders.shownList(main).getRefreshableView();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void ordersOfEveryBusinessAreSortedIntoTheStateTabs() {
        String date = Orders.serviceOrder(2).get("appointmentDate").getAsString();
        Orders.serviceOrder(5);
        Orders.serviceOrder(8);
        MainActivity main = Orders.ordersTab();
        assertEquals("全部订单", Orders.title(main));

        // In progress (the first tab): the booking waiting for its technician, the mall order
        // waiting for its installation.
        List<List<String>> rows = Orders.rows(main);
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), rows.get(0).containsAll(java.util.Arrays.asList("灶具维修", "待服务", "王建国",
                "朝阳区望京花园3号楼2单元501", date + " 11:00 ~ 13:00", "取消订单", "改约", "催单")));
        assertTrue(rows.get(1).containsAll(java.util.Arrays.asList("优品商城", "待预约", "家用燃气报警器", "预约安装")));

        Orders.tab(main, "待付款");
        rows = Orders.rows(main);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).containsAll(java.util.Arrays.asList("灶具维修", "待付款", "去支付")));

        Orders.tab(main, "已完成");
        assertEquals(3, count(main));
        rows = Orders.rows(main);
        assertTrue(rows.get(0).containsAll(java.util.Arrays.asList("灶具维修", "已取消", "删除订单")));
        assertTrue(rows.get(1).containsAll(java.util.Arrays.asList("优品商城", "已完成", "去评价")));

        Orders.tab(main, "全部");
        assertEquals(6, count(main));
    }

    @Test
    public void theTypeFilterListsOneBusinessPageByPage() {
        for (int i = 0; i < 10; i++) {
            Orders.serviceOrder(8);
        }
        MainActivity main = Orders.ordersTab();
        Screens.tap(Orders.view(main).findViewById(R.id.llTitle));
        Screens.tap(Screens.findText(Orders.popup(), "上门维修"));
        settle(1500);
        assertEquals("上门维修", Orders.title(main));

        Orders.tab(main, "已完成");
        assertEquals(8, count(main));
        assertNotNull(Orders.row(main, "灶具维修"));
        assertNull(Orders.row(main, "优品商城"));
        com.pridezo.widgets.pullrefresh.PullToRefreshListView list = Orders.shownList(main);
        ListView listView = list.getRefreshableView();
        for (int i = 0; i < 40; i++) {
            listView.scrollListBy(400);
        }
        list.onScrollStateChanged(listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle(1500);
        assertEquals(10, count(main));
    }
}

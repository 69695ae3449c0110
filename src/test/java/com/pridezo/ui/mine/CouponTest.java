/*
 * Tests the coupon screen: three pull-to-refresh lists, one per coupon state, each read through
 * couponIds. It also covers long-press delete through the list's own listener and a confirm
 * dialog, and the explanation link. In the reset server data, C1001 and C1002 are unused, C1003 is
 * used and C1004 is expired.
 */
package com.pridezo.ui.mine;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.ebiz.bean.CouponInfoBean;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.ui.CouponActivity;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Coupons: the unused, used and expired tabs, long-press delete, the explanation page. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
    }

    private static ListView list(CouponActivity coupons, int id) {
        return ((PullToRefreshListView) coupons.findViewById(id)).getRefreshableView();
    }

    /**
     * The loop stops before the footer rows so only coupon beans are cast. For example, 2 coupons
     * and 1 footer give a count of 3 and ids for positions 0 and 1.
     */
    private static List<String> couponIds(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            ids.add(((CouponInfoBean) list.getItemAtPosition(i)).getCouponId());
        }
        return ids;
    }

    @Test
    public void tabsListCouponsByState() {
        // Logging in first lets the Mine tab show the coupon count, which is read before the
        // coupon screen opens.
        MineScreens.login();
        MainActivity main = MineScreens.openMineTab();
        String count = ((TextView) main.findViewById(R.id.tvQuanSize)).getText().toString();
        CouponActivity coupons = MineScreens.openFrom(main.findViewById(R.id.llYouhuiquan), CouponActivity.class);
        List<String> unused = couponIds(list(coupons, R.id.listNoUseCoupon));
        // The Mine tab counts the unused coupons.
        assertEquals(count, String.valueOf(unused.size()));
        assertTrue(unused.containsAll(Arrays.asList("C1001", "C1002")));
        assertFalse(unused.contains("C1003") || unused.contains("C1004"));
        Screens.tap(Screens.findText(Screens.root(coupons), "已使用"));
        // Each tab switch is followed by a wait so that tab's list can fill before its ids are
        // read.
        settle(300);
        List<String> used = couponIds(list(coupons, R.id.listHasUsedCoupon));
        assertTrue(used.contains("C1003"));
        assertFalse(used.contains("C1001") || used.contains("C1004"));
        Screens.tap(Screens.findText(Screens.root(coupons), "已过期"));
        settle(300);
        List<String> expired = couponIds(list(coupons, R.id.listOutDateCoupon));
        assertTrue(expired.contains("C1004"));
        assertFalse(expired.contains("C1001") || expired.contains("C1003"));
    }

    @Test
    public void longPressDeletesCoupon() {
        CouponActivity coupons = MineScreens.openEntry(R.id.llYouhuiquan, CouponActivity.class);
        ListView unused = list(coupons, R.id.listNoUseCoupon);
        int position = couponIds(unused).indexOf("C1001");
        // setSelection scrolls the target into view. The child index is the position minus
        // getFirstVisiblePosition, because a ListView's children are only its visible rows.
        unused.setSelection(position);
        settle(100);
        // The listener is called directly with that row, the position and id 0, rather than
        // through a simulated long press.
        unused.getOnItemLongClickListener().onItemLongClick(unused, unused.getChildAt(position - unused.getFirstVisiblePosition()), position, 0);
        MineScreens.confirmDialog();
        // After confirming, C1001 is gone from the server and from the same list, while C1002
        // stays.
        assertNull(server.find("coupons", "couponId", "C1001"));
        assertFalse(couponIds(unused).contains("C1001"));
        assertTrue(couponIds(unused).contains("C1002"));
    }

    @Test
    public void explanationOpensItsPage() {
        CouponActivity coupons = MineScreens.openEntry(R.id.llYouhuiquan, CouponActivity.class);
        Screens.tap(coupons.findViewById(R.id.tvRight));
        Intent page = Screens.nextScreen();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the URL is checked, so any host before the path is accepted.
        assertTrue(page.getStringExtra("url").endsWith("h5/mine/couponExplain"));
    }
}

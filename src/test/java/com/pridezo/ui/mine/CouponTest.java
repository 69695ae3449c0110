package com.pridezo.ui.mine;

import android.content.Intent;
import android.widget.ListView;

import com.pridezo.base.BaseWebActivity;
import com.pridezo.ebiz.bean.CouponInfoBean;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.ui.CouponActivity;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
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

    private static String couponIds(ListView list) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            ids.append(((CouponInfoBean) list.getItemAtPosition(i)).getCouponId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void tabsListCouponsByState() {
        CouponActivity coupons = MineScreens.openEntry(R.id.llYouhuiquan, CouponActivity.class);
        assertEquals("C1001 C1002", couponIds(list(coupons, R.id.listNoUseCoupon)));
        Screens.tap(Screens.findText(Screens.root(coupons), "已使用"));
        settle(300);
        assertEquals("C1003", couponIds(list(coupons, R.id.listHasUsedCoupon)));
        Screens.tap(Screens.findText(Screens.root(coupons), "已过期"));
        settle(300);
        assertEquals("C1004", couponIds(list(coupons, R.id.listOutDateCoupon)));
    }

    @Test
    public void longPressDeletesCoupon() {
        CouponActivity coupons = MineScreens.openEntry(R.id.llYouhuiquan, CouponActivity.class);
        ListView unused = list(coupons, R.id.listNoUseCoupon);
        unused.getOnItemLongClickListener().onItemLongClick(unused, unused.getChildAt(0), 0, 0);
        MineScreens.confirmDialog();
        assertTrue(server.find("coupons", "couponId", "C1001").has("deleted"));
        assertEquals("C1002", couponIds(unused));
    }

    @Test
    public void explanationOpensItsPage() {
        CouponActivity coupons = MineScreens.openEntry(R.id.llYouhuiquan, CouponActivity.class);
        Screens.tap(coupons.findViewById(R.id.tvRight));
        Intent page = Screens.nextScreen();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("h5/mine/couponExplain"));
    }
}

/*
 * Checks the wallet screen against the stub server's seeded records. It shows the balance and the
 * cashback totals, loads records ten to a page in newest-first order and fetches the next page
 * when scrolled to the end. A long-press delete marks the server record deleted but leaves the
 * totals as they were. The list is reached through the pull-to-refresh wrapper, and header and
 * footer rows are subtracted from every count.
 */
package com.pridezo.ui.mine;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.BonusRecordBean;
import com.pridezo.ui.mine.ui.WalletActivity;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet: balance, cashback totals, paged records, long-press delete. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
    }

    private static String text(WalletActivity wallet, int id) {
        return ((TextView) wallet.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalanceTotalsAndPagesRecords() {
        WalletActivity wallet = MineScreens.openEntry(R.id.llWallet, WalletActivity.class);
        assertEquals("128.50", text(wallet, R.id.tvBlance));
        assertEquals("54.00", text(wallet, R.id.tvSumBonus));
        assertEquals("0.00", text(wallet, R.id.tvTodayBonus));
        PullToRefreshListView records = (PullToRefreshListView) wallet.findViewById(R.id.list);
        ListView list = records.getRefreshableView();
        // Header and footer views are subtracted so that only records count; the first page holds
        // ten.
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
        // The newest record comes first.
        assertEquals("老街面馆", ((BonusRecordBean) list.getItemAtPosition(0)).getVendorName());
        // Scrolling to the last record loads the next page.
        list.setSelection(9);
        settle(100);
        // The scroll listener is called directly with the idle state after moving to the last row.
        // The second page brings one more record, for eleven in all.
        records.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle(600);
        assertEquals(11, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
    }

    @Test
    public void longPressDeletesRecord() {
        WalletActivity wallet = MineScreens.openEntry(R.id.llWallet, WalletActivity.class);
        ListView list = ((PullToRefreshListView) wallet.findViewById(R.id.list)).getRefreshableView();
        // Long-pressing position 0 targets the newest record.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        MineScreens.confirmDialog();
        // The record is marked rather than removed, so find still returns it, now carrying a
        // deleted field.
        assertTrue(server.find("bonusRecords", "bonusId", "B1011").has("deleted"));
        assertEquals("B1010", ((BonusRecordBean) list.getItemAtPosition(0)).getBonusId());
        // The totals keep the deleted record's cashback.
        assertEquals("54.00", text(wallet, R.id.tvSumBonus));
    }
}

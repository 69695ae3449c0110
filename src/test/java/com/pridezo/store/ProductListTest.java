/*
 * Opens ProductListActivity through the Mall helper after a login, with the server data reset
 * first, and reads the listed goods names with goods(). One test checks the order a category
 * channel gives, re-sorting by price, switching the top category from the panel, and the goods id
 * handed to the next screen. Another empties the category list and checks that sorting still lists
 * goods. The last checks that a first page of 10 grows to all 12 after scrolling to the end.
 */
package com.pridezo.store;

import android.os.Bundle;
import android.widget.Adapter;

import com.google.gson.JsonArray;
import com.pridezo.constants.StoreKeys;
import com.pridezo.store.data.source.entity.ProductListHomeEntity;
import com.pridezo.store.view.ProductListActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;

/** Goods by category: the channel's category, sorting, and paging. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        Mall.login();
    }

    /**
     * Collects only the adapter items that are PageListBean and skips every other item type, so
     * the result counts and orders goods alone.
     */
    static List<String> goods(ProductListActivity screen) {
        Adapter adapter = ((PullToRefreshListView) screen.findViewById(R.id.ptrfLv)).getRefreshableView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ProductListHomeEntity.PageListBean) {
                names.add(((ProductListHomeEntity.PageListBean) adapter.getItem(i)).getGoodsName());
            }
        }
        return names;
    }

    @Test
    public void categoryListSortsAndOpensGoods() {
        Bundle channel = new Bundle();
        // Top category 2 with child 21 selects the two gas water heaters asserted below, in the
        // server's default order.
        channel.putInt(StoreKeys.categoryIdFirstKey, 2);
        channel.putInt(StoreKeys.categoryIdSecondKey, 21);
        ProductListActivity screen = Mall.open(ProductListActivity.class, channel);
        assertEquals("[恒温燃气热水器, 强排式燃气热水器]", goods(screen).toString());
        Mall.find(screen, "燃气热水器");

        // Sorting by price, lowest first, from the sort panel.
        Mall.tap(screen, R.id.drcbSequence);
        Mall.tap(screen, "价格从低到高");
        // Sorting by price from low to high reverses the default order of the two heaters.
        assertEquals("[强排式燃气热水器, 恒温燃气热水器]", goods(screen).toString());

        // Another top category from the category panel: its children are offered, "全部" lists all.
        Mall.tap(screen, R.id.drcbCity);
        Mall.tap(screen, "安全用气");
        Mall.tap(screen, "全部");
        // Choosing 全部 under 安全用气 lists the goods of all its children, four in total.
        assertEquals("[家用燃气报警器, 智能燃气报警器, 不锈钢燃气波纹管, 燃气自闭阀]", goods(screen).toString());

        Mall.tap(screen, "燃气自闭阀");
        // The tapped good's id goes to the next screen under com.pridezo.store_goods_id; for 燃气自闭阀
        // that id is 1011.
        assertEquals("1011", Screens.nextScreen().getStringExtra("com.pridezo.store_goods_id"));
    }

    @Test
    public void mallWithoutCategoriesStillOffersItsSorting() {
        // An empty storeCategories array leaves the category panel with nothing to offer; the sort
        // panel must still work and give a first page of 10.
        StubServer.start().db.add("storeCategories", new JsonArray());
        ProductListActivity screen = Mall.open(ProductListActivity.class, null);
        Mall.tap(screen, R.id.drcbSequence);
        Mall.tap(screen, "价格从低到高");
        assertEquals(10, goods(screen).size());
    }

    @Test
    public void allGoodsComePageByPage() {
        ProductListActivity screen = Mall.open(ProductListActivity.class, null);
        assertEquals(10, goods(screen).size());
        Mall.scrollToEnd((PullToRefreshListView) screen.findViewById(R.id.ptrfLv));
        settle(1000);
        List<String> all = goods(screen);
        // The first page holds 10 of the 12 goods, and scrolling to the end appends the remaining
        // 2, so the twelfth entry (index 11) is 铸铁燃气灶架.
        assertEquals(12, all.size());
        assertEquals("铸铁燃气灶架", all.get(11));
    }
}

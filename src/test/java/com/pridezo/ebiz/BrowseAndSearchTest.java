/*
 * Covers the category and trading-area browser and the vendor search. Each path ends on the vendor
 * list screen, and Ebiz.vendors reads that screen's adapter rows once it has loaded. Ebiz.start
 * seeds Beijing as the chosen city before each test, and Ebiz.close ends every screen and clears
 * preferences afterwards, so search history does not carry from one test to the next.
 */
package com.pridezo.ebiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pridezo.ebiz.bean.VendorListBean;
import com.pridezo.ebiz.ui.AllSortsActivity;
import com.pridezo.ebiz.ui.MerchantCashBackActivity;
import com.pridezo.ebiz.ui.SearchActivity;
import com.pridezo.stub.Screens;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The category and trading-area browser and the vendor search (job 2). */
@RunWith(RobolectricTestRunner.class)
public class BrowseAndSearchTest {

    @After
    public void tearDown() {
        // Ends the screens this test opened, including the browser and search screens that are
        // still alive.
        Ebiz.close();
    }

    @Before
    public void setUp() throws Exception {
        Ebiz.start();
    }

    private static List<VendorListBean> vendors(Activity list) {
        // Exists only so that the generic result is inferred as VendorListBean at each call.
        return Ebiz.vendors(list);
    }

    @Test
    public void browserOpensListOfCategoryOrZone() {
        Activity browser = Ebiz.open(new Intent(RuntimeEnvironment.getApplication(), AllSortsActivity.class));
        settle(1000);
        // Tapping a category label must start the vendor list; Ebiz.next fails unless that exact
        // screen was requested.
        Screens.tap(Screens.findText(Screens.root(browser), "火锅"));
        Activity list = Ebiz.next(MerchantCashBackActivity.class);
        List<VendorListBean> vendors = vendors(list);
        // The seed holds four vendors under this category, all of whose names share the prefix
        // checked below.
        assertEquals(4, vendors.size());
        for (VendorListBean vendor : vendors) {
            assertEquals(true, vendor.getVendorName().startsWith("老北京火锅"));
        }

        ((ViewPager) browser.findViewById(R.id.xViewPager)).setCurrentItem(1);
        settle(300);
        Screens.tap(Screens.findText(Screens.root(browser), "五道口"));
        list = Ebiz.next(MerchantCashBackActivity.class);
        vendors = vendors(list);
        assertEquals(2, vendors.size());
        // The list's area filter button takes the name of the zone that was tapped.
        assertEquals("五道口", ((android.widget.Button) list.findViewById(R.id.drcbCity)).getText().toString());
    }

    @Test
    public void searchByKeywordHotWordAndHistory() {
        Context app = RuntimeEnvironment.getApplication();
        SearchActivity search = (SearchActivity) Ebiz.open(new Intent(app, SearchActivity.class));
        settle(1000);
        EditText field = (EditText) search.findViewById(R.id.edt_search);
        // An empty field gives a toast and starts no list.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索条件", Ebiz.toast());
        assertNull(Screens.nextScreen());

        field.setText("王府井");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity list = Ebiz.next(MerchantCashBackActivity.class);
        List<VendorListBean> vendors = vendors(list);
        assertEquals(2, vendors.size());
        // The list's heading echoes the keyword it was started with.
        assertEquals("当前搜索：王府井", ((android.widget.TextView) list.findViewById(R.id.tvSearchInfo)).getText().toString());

        // A hot word of the city searches too; the history of earlier searches is offered again.
        search = (SearchActivity) Ebiz.open(new Intent(app, SearchActivity.class));
        settle(1000);
        // findText taps the first view showing this text, which opens a list with the same two
        // vendors as the typed search.
        Screens.tap(Screens.findText(Screens.root(search), "王府井"));
        assertEquals(2, vendors(Ebiz.next(MerchantCashBackActivity.class)).size());
        Screens.tap(Screens.findText(Screens.root(search), "KTV"));
        assertEquals("欢唱KTV", vendors(Ebiz.next(MerchantCashBackActivity.class)).get(0).getVendorName());
    }

    @Test
    public void aSearchWithoutResultsSaysSo() {
        // Opening the list directly with a search key skips the search screen; a key with no match
        // should show the empty-list notice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantCashBackActivity.class).putExtra("searchKey", "游泳馆");
        Activity list = Ebiz.open(intent);
        assertEquals(0, vendors(list).size());
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.tvNoDataInfo).getVisibility());
    }
}

/*
 * Opens the vendor list screen against the StubServer without logging in. It checks the first
 * page, paging on reaching the end, and the category, district and sort menus. Each test calls
 * open first, which keeps the screen for list and names. names reads the shown vendors through
 * Ebiz.vendors in order, so checks on its first and last entries follow the list's order.
 */
package com.pridezo.ebiz;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.pridezo.ebiz.bean.VendorListBean;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ebiz.ui.MerchantCashBackActivity;
import com.pridezo.stub.Screens;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The vendor list with its category, district and sort filters (job 1). */
@RunWith(RobolectricTestRunner.class)
public class VendorListTest {

    /**
     * Set by open; list and names read it, so open must come first in a test.
     */
    private MerchantCashBackActivity screen;

    @After
    public void tearDown() {
        Ebiz.close();
    }

    @Before
    public void setUp() throws Exception {
        Ebiz.start();
    }

    private void open(Intent intent) {
        screen = (MerchantCashBackActivity) Ebiz.open(intent);
        Ebiz.vendors(screen);
    }

    /**
     * The plain ListView inside the pull-to-refresh wrapper, needed for setSelection.
     */
    private ListView list() {
        return ((PullToRefreshListView) screen.findViewById(R.id.ptrfLv)).getRefreshableView();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object vendor : Ebiz.vendors(screen)) {
            names.add(((VendorListBean) vendor).getVendorName());
        }
        return names;
    }

    @Test
    public void listPagesNearestFirstAndOpensVendor() {
        open(new Intent(RuntimeEnvironment.getApplication(), MerchantCashBackActivity.class));
        List<String> names = names();
        // The first page holds ten vendors.
        assertEquals(10, names.size());
        assertEquals("甜蜜烘焙", names.get(0));
        assertTrue(names.contains("老北京火锅(王府井店)"));

        Screens.tap(Screens.findText(Screens.root(screen), "甜蜜烘焙"));
        Intent detail = Screens.nextScreen();
        assertEquals(BusinessDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped vendor's id.
        assertEquals("V1012", detail.getStringExtra("vendorId"));

        // Reaching the end of the list loads the next page, after the last vendor shown.
        ListView list = list();
        // Index 9 is the last of the ten, so selecting it brings the end of the list into view.
        list.setSelection(9);
        settle(200);
        ((PullToRefreshListView) screen.findViewById(R.id.ptrfLv)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle(1000);
        assertEquals(12, names().size());
        assertEquals("老北京火锅(中关村店)", names().get(11));
    }

    @Test
    public void filtersNarrowAndSortTheList() {
        // Opens with vendorSort 1 in the intent.
        open(new Intent(RuntimeEnvironment.getApplication(), MerchantCashBackActivity.class).putExtra("vendorSort", "1"));
        Screens.tap(screen.findViewById(R.id.drcbAllSort));
        Screens.tap(Screens.findText(Screens.root(screen), "美食"));
        // A subcategory is picked under its category. The menu button then shows its name, and
        // four vendors remain.
        Screens.tap(Screens.findText(Screens.root(screen), "火锅"));
        settle(1000);
        assertEquals("火锅", ((Button) screen.findViewById(R.id.drcbAllSort)).getText().toString());
        assertEquals(4, names().size());

        Screens.tap(screen.findViewById(R.id.drcbCity));
        Screens.tap(Screens.findText(Screens.root(screen), "朝阳区"));
        // The district filter applies on top of the category, leaving one vendor.
        Screens.tap(Screens.findText(Screens.root(screen), "三里屯"));
        settle(1000);
        assertEquals(java.util.Collections.singletonList("老北京火锅(三里屯店)"), names());

        Screens.tap(screen.findViewById(R.id.drcbCity));
        // Resetting district and category, then sorting by highest rebate, brings back ten vendors
        // with 欢唱KTV first.
        Screens.tap(Screens.findText(Screens.root(screen), "全城"));
        Screens.tap(screen.findViewById(R.id.drcbAllSort));
        Screens.tap(Screens.findText(Screens.root(screen), "全部商家"));
        Screens.tap(screen.findViewById(R.id.drcbSequence));
        Screens.tap(Screens.findText(Screens.root(screen), "返利最高"));
        settle(1000);
        assertEquals(10, names().size());
        assertEquals("欢唱KTV", names().get(0));
    }
}

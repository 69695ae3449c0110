/*
 * Tests the home search screen reached from the Beijing home tab. search types a key, taps the
 * search button and waits. The assertions then read the groups and children of the expandable
 * result adapter, or the empty-state views. Results are limited to the chosen city.
 */
package com.pridezo.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ehome.ui.ServiceIntroduceActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.bean.HomeSearchBean;
import com.pridezo.ui.home.ui.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.stub.Screens.findText;
import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The home search, opened from the home tab's search bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
    }

    private static Activity openSearch() {
        MainActivity main = HomeTabTest.openHome("110100", "北京市");
        Screens.tap(main.findViewById(R.id.tvSearch));
        Intent next = Screens.nextScreen();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        return Screens.open(next);
    }

    /**
     * Every search goes through this helper so the 600 ms wait always follows the tap. One screen
     * is reused for several keys within a test.
     */
    private static void search(Activity screen, String key) {
        ((EditText) screen.findViewById(R.id.edtSearch)).setText(key);
        Screens.tap(screen.findViewById(R.id.tvSearch));
        settle(600);
    }

    @Test
    public void searchFindsTheCitysServicesPaymentsVendorsAndGoods() {
        Activity screen = openSearch();
        search(screen, "燃气");
        // Groups of the city's repair services, life-pay classes and mall goods; no vendor holds
        // the key.
        ExpandableListView results = (ExpandableListView) screen.findViewById(R.id.elvSearchResult);
        ExpandableListAdapter groups = results.getExpandableListAdapter();
        // For the key 燃气 the adapter has three groups, and the first holds three children.
        // Children of groups 1 and 2 are checked through their bean fields rather than their
        // on-screen text.
        assertEquals(3, groups.getGroupCount());
        assertEquals(3, groups.getChildrenCount(0));
        assertEquals("燃气费", ((HomeSearchBean.ChildBean) groups.getChild(1, 0)).className);
        assertEquals("双眼嵌入式燃气灶", ((HomeSearchBean.ChildBean) groups.getChild(2, 0)).goodsName);
        // findText searches the result list itself, so the tap lands on a result row rather than
        // on other text on the screen.
        Screens.tap(findText(results, "燃气泄漏检修"));
        Intent service = Screens.nextScreen();
        assertEquals(ServiceIntroduceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("102", service.getStringExtra("deviceId"));

        // A vendor whose rate is a whole number shows it as it is.
        search(screen, "火锅");
        // The label 返12% shows the rate 12 printed without a decimal part.
        assertNotNull(findText(results, "返12%"));
        Screens.tap(findText(results, "老北京火锅(王府井店)"));
        Intent vendor = Screens.nextScreen();
        assertEquals(BusinessDetailsActivity.class.getName(), vendor.getComponent().getClassName());
        assertEquals("V1001", vendor.getStringExtra("vendorId"));
    }

    @Test
    public void emptyOrUnmatchedSearchShowsNoResults() {
        Activity screen = openSearch();
        // An empty key is refused on the screen; nothing is asked.
        search(screen, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The adapter is still null, which shows that no result was ever set on the list.
        assertNull(((ExpandableListView) screen.findViewById(R.id.elvSearchResult)).getExpandableListAdapter());

        // Tianjin's vendor is not searched in Beijing.
        search(screen, "津门包子");
        // A search that matches nothing shows the empty notice and hides the result list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvSearchEmpty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.elvSearchResult).getVisibility());
    }
}

/*
 * Drives the home page's service tile through to a single service's introduction page under
 * Robolectric. A HomeClassAdapter page is built by hand with one tile, its grid row is clicked,
 * and the started intent is opened as the category screen. The test then checks the tab count, the
 * tab the tile selects, the drop-down grid of all categories and the extras on a service row's
 * intent. Each step depends on the data the StubServer serves for city 110100 after its reset.
 */
package com.pridezo.ehome;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ehome.ui.EHomeServiceNewVersionActivity;
import com.pridezo.ehome.ui.ServiceIntroduceActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.ui.home.adapter.HomeClassAdapter;
import com.pridezo.ui.home.bean.HomepageBusiness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Service categories: the home tab's service tile opens the category tabs, each listing its services. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCategoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server's data is reset before each test, so categories and services start from the
        // same data whatever an earlier test changed.
        StubServer.start().reset();
        // The city is set before any screen opens; the services asserted below are the ones listed
        // for this city.
        SharedPreferencesHelper.getInstance().putString("city_id", "110100");
        SharedPreferencesHelper.getInstance().putString("cityName", "北京市");
    }

    @Test
    public void homeTileOpensCategoryTabsAndAServicePage() {
        HomepageBusiness tile = new HomepageBusiness();
        tile.showType = 1;
        tile.bigClassId = "2";
        tile.businessClassName = "上门服务";
        FrameLayout pager = new FrameLayout(app);
        // instantiateItem inflates the tile's page into the FrameLayout, so it is child 0 when the
        // grid is looked up.
        new HomeClassAdapter(app, Collections.singletonList(tile)).instantiateItem(pager, 0);
        GridView tiles = (GridView) pager.getChildAt(0).findViewById(R.id.gridview);
        // The click goes through a real row view taken from the adapter, so the tile's own item
        // listener runs as it would on a device.
        tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
        Intent categories = Screens.nextScreen();
        assertEquals(EHomeServiceNewVersionActivity.class.getName(), categories.getComponent().getClassName());

        EHomeServiceNewVersionActivity screen = (EHomeServiceNewVersionActivity) Screens.open(categories);
        // Waits for the categories and their services to load; the tab count is only right once
        // they have arrived.
        settle(1500);
        ViewPager tabs = (ViewPager) screen.findViewById(R.id.xViewPagerEhome);
        // The tile's bigClassId "2" is expected to select page index 1 of the six.
        assertEquals(6, tabs.getAdapter().getCount());
        // The tile's category is the page shown, listing the city's services of that category.
        assertEquals(1, tabs.getCurrentItem());
        assertNotNull(Screens.findText(Screens.root(screen), "油烟机清洗"));
        // More than five categories: the drop-down grid of all of them switches the page too.
        Screens.tap(screen.findViewById(R.id.imgShowMore));
        GridView all = (GridView) screen.findViewById(R.id.gvEhomeShowTip);
        all.performItemClick(all.getAdapter().getView(5, null, all), 5, 0);
        assertEquals(5, tabs.getCurrentItem());
        settle(500);
        assertNotNull(Screens.findText(Screens.root(screen), "入户安全检查"));
        tabs.setCurrentItem(1);
        Screens.tap(Screens.findText(Screens.root(screen), "油烟机清洗"));
        Intent service = Screens.nextScreen();
        assertEquals(ServiceIntroduceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("201", service.getStringExtra("deviceId"));
        assertEquals("2", service.getStringExtra("bigClassId"));
    }
}

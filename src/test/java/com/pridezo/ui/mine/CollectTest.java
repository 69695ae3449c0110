/*
 * Tests the favourite shops list opened from the Mine tab. Items are read as VendorListBean from
 * the pull-to-refresh list and compared by vendor id, and a long press plus confirmation removes
 * one entry from the server's favourites list. setUp fixes the user's coordinates on
 * EcejApplicationLike, so the nearest-first order is worked out from the same point every time.
 */
package com.pridezo.ui.mine;

import android.widget.ListView;

import com.pridezo.ebiz.bean.VendorListBean;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.ui.CollectActivity;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Favourite shops: nearest first; a long press un-favourites. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        // Where the location stand-in puts the user.
        EcejApplicationLike.latitude = "39.9087";
        EcejApplicationLike.lontitude = "116.3975";
    }

    private static ListView list(CollectActivity collect) {
        return ((PullToRefreshListView) collect.findViewById(R.id.ptrfLv)).getRefreshableView();
    }

    @Test
    public void listsFavouritesNearestFirst() {
        CollectActivity collect = MineScreens.openEntry(R.id.reCollect, CollectActivity.class);
        ListView list = list(collect);
        VendorListBean nearest = (VendorListBean) list.getItemAtPosition(0);
        assertEquals("V9001", nearest.getVendorId());
        assertEquals("V9002", ((VendorListBean) list.getItemAtPosition(1)).getVendorId());
        assertNotNull(Screens.findText(Screens.root(collect), "城东燃气营业厅"));
        // The nearest item's distance string, exactly as the bean holds it, must appear on screen.
        assertNotNull(Screens.findText(Screens.root(collect), nearest.getDistance()));
    }

    @Test
    public void longPressUnfavourites() {
        CollectActivity collect = MineScreens.openEntry(R.id.reCollect, CollectActivity.class);
        Screens.findText(Screens.root(collect), "城东燃气营业厅");
        // getChildAt(0) is the first visible row, which is V9001 because the list starts at the
        // top. The long click goes to that row's rlRoot view.
        list(collect).getChildAt(0).findViewById(R.id.rlRoot).performLongClick();
        MineScreens.confirmDialog();
        // Of the two favourites one remains, and V9002 moves up to position 0.
        assertEquals(1, server.list("favourites").size());
        assertEquals("V9002", ((VendorListBean) list(collect).getItemAtPosition(0)).getVendorId());
    }
}

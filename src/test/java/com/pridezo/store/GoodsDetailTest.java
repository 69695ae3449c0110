/*
 * Opens the goods detail screen for a goods id and checks its content, the kind-and-number popup,
 * adding to the cart, buying now and the comment list, all against StubServer data. choose() works
 * on whichever popup Screens.popup() finds, so it must follow the tap that opens that popup. Cart
 * results are read back from the server with Mall.cartNum. Buy-now is checked only through the
 * intent it starts, which must carry the kind id and number that FillOrderTest passes in by hand.
 */
package com.pridezo.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pridezo.store.view.AppraiseShowActivity;
import com.pridezo.store.view.FillOrderAndSubmitActivity;
import com.pridezo.store.view.StoreGoodsDetailActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Goods detail: kinds and number in the popup, add to cart, buy now, comments. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        Mall.login();
    }

    /**
     * The goods id goes in as a String here, while the order screen takes it as an int.
     */
    static StoreGoodsDetailActivity detail(String goodsId) {
        Bundle extras = new Bundle();
        extras.putString("com.pridezo.store_goods_id", goodsId);
        return Mall.open(StoreGoodsDetailActivity.class, extras);
    }

    /** The spec popup: picks the kind, types the number, taps its button. */
    static void choose(String kind, int num, String button) {
        // The popup is looked up fresh on each call. The count is typed after the kind is picked,
        // because the kind's stock limits what the field accepts, as the 4-of-3 case below shows.
        View popup = Screens.popup();
        Screens.tap(Screens.findText(popup, kind));
        ((EditText) popup.findViewById(R.id.etCount)).setText(String.valueOf(num));
        Screens.tap(Screens.findText(popup, button));
        settle(800);
    }

    @Test
    public void detailAddsToCartAndBuysNow() {
        StoreGoodsDetailActivity screen = detail("1001");
        // texts() collects only shown TextViews, so the name and the kind must be visible, not
        // just present in the layout.
        List<String> texts = Mall.texts(Screens.root(screen));
        assertTrue(texts.toString(), texts.contains("双眼嵌入式燃气灶") && texts.contains("天然气"));
        assertTrue(texts.contains("火力很猛，安装师傅很专业"));
        Mall.find(screen, "共 12 条评价");
        // Any view on the screen showing "3" passes this check. It matches the three pieces the
        // cart holds before the add below.
        Mall.find(screen, "3");
        // The image-and-text page below holds the goods' facts.
        Mall.find(screen, "华燃");

        // Two of the liquefied-gas kind into the cart; the server holds them and the badge counts 5.
        Mall.tap(screen, R.id.tvAddShoppingCart);
        choose("液化气", 2, "确定");
        assertEquals("添加购物车成功", Mall.toast());
        // The kind 100102 row on the server holds 2, and the badge reads 5: the 3 pieces already
        // in the cart plus these 2.
        assertEquals(2, Mall.cartNum(100102));
        Mall.find(screen, "5");

        // Only 3 are in stock: typing 4 is refused in the popup, the number stays.
        Mall.tap(screen, R.id.tvBuyNow);
        View popup = Screens.popup();
        Screens.tap(Screens.findText(popup, "液化气"));
        ((EditText) popup.findViewById(R.id.etCount)).setText("4");
        // Typing alone raises the toast, with no tap. The field then falls back to 2, the number
        // left over from the cart popup.
        assertEquals("当前库存3件，最多购买3件", Mall.toast());
        assertEquals("2", ((EditText) popup.findViewById(R.id.etCount)).getText().toString());
        Screens.tap(popup.findViewById(R.id.imgClose));
        // Closing removes the popup, so the next tap opens a fresh one.
        assertEquals(null, Screens.popupOrNull());

        // Buy now hands the kind and number to the order screen.
        Mall.tap(screen, R.id.tvBuyNow);
        choose("天然气", 2, "确定");
        Intent order = Screens.nextScreen();
        assertEquals(FillOrderAndSubmitActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(100101, order.getIntExtra("com.pridezo.store_goods_stand", 0));
        assertEquals(2, order.getIntExtra("com.pridezo.store_goods_num", 0));
    }

    @Test
    public void cartRowsStopAtTwentyAndStock() {
        StoreGoodsDetailActivity screen = detail("1010");
        Mall.tap(screen, R.id.tvAddShoppingCart);
        choose("1米", 20, "确定");
        // 20 is the limit per row. A further 1 is refused with a toast, and the row on the server
        // stays at 20.
        assertEquals(20, Mall.cartNum(101001));
        // The server keeps a row within 20 however it is added to.
        Mall.tap(screen, R.id.tvAddShoppingCart);
        choose("1米", 1, "确定");
        assertEquals("最多购买20件", Mall.toast());
        assertEquals(20, Mall.cartNum(101001));

        // Goods out of stock can't be bought.
        StoreGoodsDetailActivity empty = detail("1004");
        // Goods 1004 has no stock, so both buttons are disabled.
        assertFalse(empty.findViewById(R.id.tvAddShoppingCart).isEnabled());
        assertFalse(empty.findViewById(R.id.tvBuyNow).isEnabled());
    }

    @Test
    public void allCommentsComePageByPage() {
        StoreGoodsDetailActivity screen = detail("1001");
        Mall.tap(screen, "共 12 条评价");
        AppraiseShowActivity comments = Mall.next(AppraiseShowActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.ptrpullLvAppraise);
        ListView listView = list.getRefreshableView();
        // The adapter count includes footer views, so they are subtracted. 10 of the 12 comments
        // come on the first page and the other 2 after scrolling to the end.
        assertEquals(10, list.getRefreshableView().getAdapter().getCount() - listView.getFooterViewsCount());
        Mall.scrollToEnd(list);
        settle(1000);
        assertEquals(12, listView.getAdapter().getCount() - listView.getFooterViewsCount());
    }
}

/*
 * Opens the shopping cart and works its rows through their views: select, plus, typed count and
 * the select-all and edit buttons. It checks the bottom bar texts, the toasts and the cart rows
 * stored on the server. Checkout is checked through the intent it starts. The edit tests delete
 * through a confirmation dialog, then add a row straight into the server list and pull to refresh
 * to show it again.
 */
package com.pridezo.store;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridezo.store.view.FillOrderAndSubmitActivity;
import com.pridezo.store.view.ShoppingCartActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cart: numbers, selection, delete, clear, checkout. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        Mall.login();
    }

    /** The cart's row of the given goods name. */
    static View row(ShoppingCartActivity cart, String name) {
        // Only rows currently laid out are children of the ListView, so row() finds goods shown on
        // screen only. Each step looks the row up again rather than keeping its view.
        ListView list = ((PullToRefreshListView) cart.findViewById(R.id.ptrLvGoods)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.findText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cart row " + name);
    }

    static String bottom(ShoppingCartActivity cart, int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    static void confirmDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taps the named button in the dialog shown last.
        Screens.tap(Screens.findText(dialog.getWindow().getDecorView(), button));
        settle(800);
    }

    @Test
    public void numbersSelectionAndCheckout() {
        ShoppingCartActivity cart = Mall.open(ShoppingCartActivity.class, null);
        // Nothing is selected at first, so checkout is refused.
        Mall.tap(cart, "去结算(0)");
        assertEquals("请选择商品", Mall.toast());

        Mall.tap(cart, R.id.rlSelectAll);
        // Select all gives 2 alarms + 1 hose = 3 pieces, and 2 × 179.00 + 89.00 = 447.00.
        assertEquals("去结算(3)", bottom(cart, R.id.tvBottomTipBtn));
        assertTrue(bottom(cart, R.id.tvBottomPrice).contains("447.00"));

        // One more alarm: the server's row and the total follow.
        Screens.tap(row(cart, "家用燃气报警器").findViewById(R.id.tvAdd));
        settle(800);
        assertEquals(3, Mall.cartNum(100801));
        assertEquals("去结算(4)", bottom(cart, R.id.tvBottomTipBtn));
        assertTrue(bottom(cart, R.id.tvBottomPrice).contains("626.00"));

        // 25 hoses are more than one row may hold: the row stops at 20.
        ((EditText) row(cart, "不锈钢燃气波纹管").findViewById(R.id.etCount)).setText("25");
        settle(800);
        assertEquals("最多购买20件", Mall.toast());
        assertEquals(20, Mall.cartNum(101002));

        // Checkout of the selected rows hands their ids to the order screen.
        Screens.tap(row(cart, "不锈钢燃气波纹管").findViewById(R.id.rlSelect));
        Mall.tap(cart, "去结算(3)");
        Intent order = Screens.nextScreen();
        assertEquals(FillOrderAndSubmitActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("[801]", order.getStringExtra("com.pridezo.store_shoppingcart_listid"));
        assertEquals(-1, order.getIntExtra("com.pridezo.store_goods_stand", 0));
    }

    @Test
    public void editModeDeletesAndClears() {
        ShoppingCartActivity cart = Mall.open(ShoppingCartActivity.class, null);
        Mall.tap(cart, "编辑");
        Mall.tap(cart, "删除");
        // Delete with nothing selected is refused with its own toast.
        assertEquals("请选择商品!", Mall.toast());

        Screens.tap(row(cart, "家用燃气报警器").findViewById(R.id.rlSelect));
        Mall.tap(cart, "删除");
        confirmDialog("确定");
        assertEquals(0, Mall.cartNum(100801));
        assertEquals(1, StubServer.start().list("storeCarts").size());
        // After a delete the screen leaves edit mode, and the right-hand button reads "编辑" again.
        assertEquals("编辑", bottom(cart, R.id.tvRight));

        Mall.tap(cart, "编辑");
        Mall.tap(cart, R.id.rlSelectAll);
        Mall.tap(cart, "删除");
        confirmDialog("确定");
        assertEquals(0, StubServer.start().list("storeCarts").size());
        // An empty cart shows the nothing layout.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.layoutNothing).getVisibility());

        // Goods come back on the server; a pull shows them and the edit button again.
        JsonObject again = new JsonObject();
        // A row added straight into the server list, with the same fields as the other cart rows,
        // shows up only after a refresh.
        again.addProperty("martShopCartId", 803);
        again.addProperty("memberId", "M1001");
        again.addProperty("goodsStandardId", 100801);
        again.addProperty("goodsNum", 1);
        StubServer.start().list("storeCarts").add(again);
        ((PullToRefreshListView) cart.findViewById(R.id.ptrLvGoods)).doPullRefreshing(true, 0);
        settle(1200);
        // The refresh hides the empty layout again and keeps the button out of edit mode.
        assertEquals(View.GONE, cart.findViewById(R.id.layoutNothing).getVisibility());
        assertEquals("编辑", bottom(cart, R.id.tvRight));
    }
}

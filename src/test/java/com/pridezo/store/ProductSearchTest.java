/*
 * Drives the search screen by typing a keyword and firing the keyboard's search action. It then
 * checks the product list that opens, the search history kept on the device, and clearing that
 * history through a dialog. The same list screen is reused for a second search started from it, so
 * ProductListTest.goods reads both results from one activity.
 */
package com.pridezo.store;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pridezo.common.utils.storage.SearchHistory;
import com.pridezo.store.view.ProductListActivity;
import com.pridezo.store.view.ProductSearchActivity;
import com.pridezo.stub.Screens;
import com.pridezo.stub.StubServer;
import com.pridezo.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.pridezo.stub.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods search with its local history. */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        Mall.login();
    }

    private static void search(ProductSearchActivity screen, String keyword) {
        EditText input = (EditText) screen.findViewById(R.id.edtSearch);
        input.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor action listener, as
        // pressing search on the keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(300);
    }

    @Test
    public void searchListsMatchesAndKeepsHistory() {
        ProductSearchActivity screen = Mall.open(ProductSearchActivity.class, null);
        // No history block is shown at the start.
        assertEquals(View.GONE, screen.findViewById(R.id.rlSearch).getVisibility());
        // Whitespace alone counts as an empty keyword.
        search(screen, "  ");
        assertEquals("请输入关键字", Mall.toast());

        search(screen, "报警器");
        // The search screen finishes itself and starts the list.
        assertTrue(screen.isFinishing());
        ProductListActivity list = Mall.next(ProductListActivity.class);
        assertEquals("[家用燃气报警器, 智能燃气报警器]", ProductListTest.goods(list).toString());

        // From the list, a new keyword goes back to the same list.
        Mall.tap(list, R.id.edtSearch);
        // Tapping the list's search field opens a new search screen, which shows the earlier
        // keyword from the history.
        ProductSearchActivity again = Mall.next(ProductSearchActivity.class);
        Mall.find(again, "报警器");
        search(again, "燃气灶");
        settle(800);
        // The list opened earlier now shows the new results, so the second search fed the existing
        // list rather than starting a new one.
        assertEquals("[双眼嵌入式燃气灶, 台式不锈钢燃气灶, 铸铁燃气灶架]", ProductListTest.goods(list).toString());
        // The history keeps the newest keyword first.
        assertEquals("[燃气灶, 报警器]", SearchHistory.load().toString());

        // A history row searches again; the history can be cleared.
        ProductSearchActivity third = Mall.open(ProductSearchActivity.class, null);
        Mall.tap(third, "报警器");
        // A history row starts the next screen with its keyword under this extra.
        assertEquals("报警器", Screens.nextScreen().getStringExtra("com.pridezo.store.view.productSearchActivity"));
        third = Mall.open(ProductSearchActivity.class, null);
        Mall.tap(third, R.id.imgSearchDelete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clearing asks for confirmation. Afterwards the stored history is empty and its block is
        // hidden.
        Screens.tap(Screens.findText(dialog.getWindow().getDecorView(), "确认"));
        assertTrue(SearchHistory.load().isEmpty());
        assertEquals(View.GONE, third.findViewById(R.id.rlSearch).getVisibility());
    }
}

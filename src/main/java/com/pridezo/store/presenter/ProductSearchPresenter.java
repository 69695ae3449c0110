/*
 * Drives a product search screen. Stored search history is loaded at construction and handed to
 * the view, and the soft keyboard is shown shortly after start. Tapping a history row and pressing
 * the keyboard's search action both end in search. search saves the keyword and then either posts
 * it on the event bus with code 1000 (when the arguments' "ProductListActivity" entry equals
 * "goToSearchType") or opens ProductListActivity with it; in both cases it then closes the view
 * and hides the keyboard. The view is cast to ProductSearchActivity in several methods, so it must
 * be that activity.
 */
package com.pridezo.store.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.KeyboardUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.storage.SearchHistory;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.SearchContract;
import com.pridezo.store.view.ProductListActivity;
import com.pridezo.store.view.ProductSearchActivity;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ProductSearchPresenter implements SearchContract.SearchPresenter {
    ClearEditText searchInput;
    InputMethodManager inputMethodManager;
    /**
     * Holds the same history list the view shows: loadHistory replaces it with whatever
     * SearchHistory.load returns, and onItemClick indexes it by row position, so its order must
     * match the rows on screen.
     */
    private List<String> keywords = new ArrayList<>();
    private String fromPage = "";
    SearchContract.SearchView view;
    Bundle arguments;

    public ProductSearchPresenter(SearchContract.SearchView view, ClearEditText searchInput, Bundle arguments) {
        this.view = view;
        this.searchInput = searchInput;
        this.arguments = arguments;
        loadHistory();
    }

    /**
     * 加载历史数据
     */
    private void loadHistory() {
        keywords = SearchHistory.load();
        // When storage returns null, the view gets no history list at all.
        if (null != keywords) {
            view.initHistoryList(keywords);
            view.showSearchHistory(keywords);
        }
    }

    public void clearHistory() {
        // The in-memory list and the stored history are both cleared, and the view is then shown
        // the now-empty list.
        keywords.clear();
        SearchHistory.clear();
        view.showSearchHistory(keywords);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
        // 点击历史搜索条目进行搜索
        if (parent instanceof ListView) {
            // The adapter position is used directly as the index into keywords.
            search(keywords.get(position));
        }
    }

    /**
     * 获取焦点后延迟弹出软键盘
     */
    private void showKeyboardDelayed() {
        // The task runs 300 ms later on the Timer's own thread, giving the input time to take
        // focus before the keyboard is requested.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // This is the only place the inputMethodManager field is assigned.
                inputMethodManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // the fist way
                inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
                // the second way
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // peekDecorView returns null when the window has no decor view yet; in that case nothing
        // is hidden.
        View v = ((ProductSearchActivity) view).getWindow().peekDecorView();
        if (null != v) {
            KeyboardUtils.getInstance((ProductSearchActivity) view).hideKeyboard(v);
        }
    }

    @Override
    public void start() {
        showKeyboardDelayed();
    }

    @Override
    public void stop() {
    }

    /**
     * 关闭键盘事件
     */
    public boolean closeKeyboard(ProductSearchActivity activity, EditText editText) {
        // The result is true only when some view has focus and the hide request was sent.
        boolean falg = false;
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            falg = true;
        }
        return falg;
    }

    /**
     * 检验搜索输入项是否输入
     */
    public boolean checkSearchInput(ProductSearchActivity activity, EditText v) {
        boolean flag = true;
        // Whitespace counts as empty. For example, "   " trims to "", so the toast is shown and
        // false is returned.
        if (TextUtils.isEmpty(v.getText().toString().trim())) {
            ToastUtils.showToastText(activity, "请输入关键字");
            flag = false;
        }
        return flag;
    }


    /**
     * 搜索方法
     */
    public void search(String keyword) {
        // 保存搜索记录
        SearchHistory.add(keyword);
        // 跳转到搜索结果页面
        if (arguments != null) {
            // fromPage is re-read on every search. A missing key gives "", which leads to the
            // ProductListActivity branch.
            fromPage = arguments.getString("ProductListActivity", "");
        }
        if ("goToSearchType".equals(fromPage)) {
            // The keyword travels in an EventCenter with code 1000 instead of opening a new page.
            EventBus.getDefault().post(new EventCenter<String>(1000, keyword));

        } else {
            view.readyGo(ProductListActivity.class, buildSearchArgs(keyword));
        }
        view.close();
        // 关闭软键盘
        hideKeyboard();
    }

    private Bundle buildSearchArgs(String keyword) {
        Bundle bundle = new Bundle();
        // The result page reads the keyword under this key.
        bundle.putString("com.pridezo.store.view.productSearchActivity", keyword);
        return bundle;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // handled starts as true, so other actions and failed input checks are reported as
        // consumed. After a search, the value comes from closeKeyboard.
        boolean handled = true;
        if (actionId == EditorInfo.IME_ACTION_SEARCH && checkSearchInput((ProductSearchActivity) view, searchInput)) {
            // The trimmed text is searched, so "  sofa " is searched and stored as "sofa".
            search(searchInput.getText().toString().trim());
            handled = closeKeyboard((ProductSearchActivity) view, searchInput);
        }
        return handled;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // back
                view.close();
                hideKeyboard();
                break;
            case R.id.imgSearchDelete:
                // 清空列表
                hideKeyboard();
                // Only the right-hand button clears the history; the left button and dismiss do
                // nothing.
                EcswDialog.showChooseAddressDialog((ProductSearchActivity) view, "温馨提示", "确认要清空搜索历史吗?", "取消", "确认", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {

                    }

                    @Override
                    public void rightOnclick() {
                        clearHistory();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
        }
    }

}

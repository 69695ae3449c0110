/*
 * Runs the product search screen: a search box, a cancel action, a delete icon and a list of past
 * searches. A ProductSearchPresenter, built with the search box and the extras, handles editor
 * actions, clicks and list taps. It fills the history list through initHistoryList and updates it
 * through showSearchHistory.
 */
package com.pridezo.store.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.store.contract.SearchContract;
import com.pridezo.store.presenter.ProductSearchPresenter;
import com.pridezo.store.view.adapter.HistoryAdapter;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 商品搜索界面
 */
public class ProductSearchActivity extends BaseActivity implements
        SearchContract.SearchView {

    /**
     * Created in initHistoryList. showSearchHistory needs it to exist already.
     */
    private HistoryAdapter searchHistoryAdapter;

    @Bind(R.id.rlTargetView)
    RelativeLayout rlTargetView;
    @Bind(R.id.rlSearch)
    RelativeLayout rlSearch;
    @Bind(R.id.edtSearch)
    ClearEditText edtSearch;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.imgSearchDelete)
    ImageView imgSearchDelete;
    @Bind(R.id.divLine)
    View divLine;
    @Bind(R.id.listView)
    ListView listView;

    private SearchContract.SearchPresenter presenter;
    Bundle bundleExtras;
    private String keyword;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_product_search;
    }

    @Override
    protected View getLoadingTargetView() {
        return rlTargetView;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            keyword = extras.getString("com.pridezo.store.view.ProductSearchActivity", "");
            bundleExtras = extras;
        }
    }

    /**
     * The presenter is created first because it serves as every listener set below. A keyword from
     * the extras is shown only when it is non-empty.
     */
    @Override
    protected void initViewsAndEvents() {
        presenter = new ProductSearchPresenter(this, edtSearch, bundleExtras);
        listView.setOnItemClickListener(presenter);
        edtSearch.requestFocus();
        presenter.start();
        edtSearch.setOnEditorActionListener(presenter);
        tvCancel.setOnClickListener(presenter);
        imgSearchDelete.setOnClickListener(presenter);
        if (!TextUtils.isEmpty(keyword)){
            setSearchText(keyword);
        }
    }

    /**
     * Calls presenter.start on every start, in addition to the call in initViewsAndEvents.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void initHistoryList(List<String> items) {
        searchHistoryAdapter = new HistoryAdapter(this, items);
        listView.setAdapter(searchHistoryAdapter);
    }

    /**
     * This screen does not subscribe to the event bus.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    /**
     * A null or empty list hides the history header and the divider; any other list shows both.
     */
    @Override
    public void showSearchHistory(List<String> items) {
        if (items == null || items.size() == 0) {
            rlSearch.setVisibility(View.GONE);
            divLine.setVisibility(View.GONE);
        } else {
            rlSearch.setVisibility(View.VISIBLE);
            divLine.setVisibility(View.VISIBLE);
        }
        // Requires initHistoryList to have built the adapter first; otherwise this call fails.
        searchHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * str must be non-null because its length is read. The cursor goes to the end of the text; for
     * example, "shoes" puts it at index 5.
     */
    public void setSearchText(String str) {
        edtSearch.setText(str);
        edtSearch.setSelection(str.length());
    }

    @Override
    public void close() {
        this.finish();
    }

}

/*
 * Sends the typed key, together with the stored city id, to the search endpoint and shows the
 * reply. The search button and the keyboard's search action both call search(). search() trims the
 * key, refuses an empty one, hides the keyboard and shows a loading dialog. The callback dismisses
 * the dialog, parses the body into result groups, and then shows either the empty text or an
 * expandable list with every group opened.
 */
package com.pridezo.ui.home.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.KeyboardUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ui.R;
import com.pridezo.ui.home.adapter.HomeSearchAdapter;
import com.pridezo.ui.home.bean.HomeSearchBean;

import java.util.List;

/**
 * Home search: the key is searched in the chosen city's repair services, life-pay classes, vendors
 * and mall goods; the results are shown in one group per business.
 */
public class SearchActivity extends BaseActivity {

    private EditText edtSearch;
    private ExpandableListView elvSearchResult;
    /**
     * Shown instead of the list when the reply has no groups.
     */
    private TextView tvSearchEmpty;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_search;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        elvSearchResult = (ExpandableListView) findViewById(R.id.elvSearchResult);
        tvSearchEmpty = (TextView) findViewById(R.id.tvSearchEmpty);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Group headers only name the business; a tap on one must not fold its results away.
        elvSearchResult.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvSearch) {
            search();
        }
    }

    private void search() {
        // Trimmed, so a key made only of spaces counts as empty and sends no request.
        String searchKey = edtSearch.getText().toString().trim();
        if (searchKey.isEmpty()) {
            showToast(getString(R.string.home_search_input));
            return;
        }
        KeyboardUtils.getInstance(this).hideKeyboard(this);
        LoadingDialog.show(this, null);
        RequestParams params = new RequestParams();
        params.put("searchKey", searchKey);
        // Read from preferences on every search, so a city chosen after the screen opened is used.
        params.put("cityId", SharedPreferencesHelper.getInstance().getString("city_id"));
        RequestManager.getInstance().request(RequestManager.getInstance().getCommonApi().searchSomething(params.getParams()),
                ApiUrls.HomeUrls.searchUrl, new RequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String body, String message) {
                        LoadingDialog.dismissCurrent();
                        // The TypeToken keeps the list's element type for Gson. An empty result
                        // shows the empty text and hides the list.
                        List<HomeSearchBean> groups = GsonUtils.fromJsonWithType(body, new TypeToken<List<HomeSearchBean>>() {
                        }.getType());
                        boolean empty = ListUtils.isEmpty(groups);
                        tvSearchEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                        elvSearchResult.setVisibility(empty ? View.GONE : View.VISIBLE);
                        if (!empty) {
                            // A new adapter on every successful search replaces the old results.
                            elvSearchResult.setAdapter(new HomeSearchAdapter(SearchActivity.this, groups));
                            // Every group is opened here because group clicks are consumed and
                            // could never open them.
                            for (int i = 0; i < groups.size(); i++) {
                                elvSearchResult.expandGroup(i);
                            }
                        }
                    }

                    @Override
                    public void requestFail(String tag, String body, int errorCode, String message) {
                        // On failure the previous results stay on screen; only the message is
                        // shown.
                        LoadingDialog.dismissCurrent();
                        showToast(message);
                    }
                });
    }
}

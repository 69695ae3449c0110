/*
 * Runs a search screen that shows hot words fetched from the server and a list of earlier searches
 * kept in shared preferences. A chosen keyword is handed to MerchantCashBackActivity with
 * nearest-first sorting. When the launching intent carries any extras, the screen only shows
 * rvNoVendro and blocks input, and wires no listeners and loads nothing. Otherwise
 * initViewsAndEvents wires the clear button, editor action and clicks, then loadTopSearch builds
 * both adapters and starts the hot-word request. History is a comma-joined string under
 * history_search in the ecej_share file; saveSearchHistory and clearHistory write it, and
 * autoAdapter.loadHistory is called to refresh the list afterwards.
 */
package com.pridezo.ebiz.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.enums.SortTypeEnum;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.KeyboardUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.widgets.KeyboardListenRelativeLayout;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.adapter.StringGridAdapter;
import com.pridezo.ebiz.adapter.SearchAutoAdapter;
import com.pridezo.ebiz.bean.SearchAutoBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * Serves as the item-click listener for both the hot-word grid and the history list; view clicks
 * arrive through onClick below.
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @Bind(R.id.klrl)
    KeyboardListenRelativeLayout klrl;

    @Bind(R.id.edt_search)
    EditText edtSearch;

    @Bind(R.id.tvSearch)
    TextView tvSearch;

    @Bind(R.id.gv_top_search)
    GridView gvTopSearch;

    @Bind(R.id.tvSousuolishi)
    TextView tvSousuolishi;

    @Bind(R.id.llAllLv)
    LinearLayout llAllLv;

    @Bind(R.id.auto_listview)
    ListView autoListview;

    @Bind(R.id.imgClear)
    ImageButton imgClear;

    @Bind(R.id.rvNoVendor)
    RelativeLayout rvNoVendro;

    /**
     * Both adapters are created in loadTopSearch and stay null when the screen opens with extras,
     * so anything reading autoAdapter needs the no-extras branch to have run.
     */
    StringGridAdapter<String> topSearchAdapter;
    SearchAutoAdapter autoAdapter;

    /**
     * Parses the hot-word body; it is set in loadTopSearch before the request is issued, so the
     * callback can rely on it.
     */
    Gson gson;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle bundle = getIntent().getExtras();
        // Any extras at all, whatever their keys, select the display-only branch; getBundleExtras
        // ignores their contents.
        if (bundle != null) {//有参数时不加载数据
            rvNoVendro.setVisibility(View.VISIBLE);
            // Making the field unfocusable keeps the keyboard from opening, since no search
            // handling is wired in this branch.
            edtSearch.setFocusable(false);
            KeyboardUtils.getInstance(this).hideKeyboard(SearchActivity.this);
        }else {//正常请求数据
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edtSearch.setText("");
                }
            });
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the field rather than s; the clear button hides only for exactly empty
                    // text, so a lone space still shows it.
                    if (edtSearch.getText().toString().equals("")){
                        imgClear.setVisibility(View.GONE);
                    }else {
                        imgClear.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Grid taps reach onItemClick, which ignores them; opening a hot word is done by the
            // StringClickListener given to the grid adapter.
            gvTopSearch.setOnItemClickListener(this);
            klrl.setOnTouchListener(createTouchListener());
            tvSearch.setOnClickListener(this);
            bindEditorAction();
            loadTopSearch();
        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * 加载热词
     */
    private void loadTopSearch() {
        gson = new Gson();
        // A tapped hot word opens the result screen directly, without touching the field or the
        // stored history.
        topSearchAdapter = new StringGridAdapter<String>(this, new StringGridAdapter.StringClickListener() {
            @Override
            public void onClick(String value) {
                Bundle bundle = new Bundle();
                bundle.putString("searchKey", value);
                bundle.putString("vendorSort", String.valueOf(SortTypeEnum.NEAREST.getIndex()));
                ActivityLauncher.startActivityWithExtras(SearchActivity.this, MerchantCashBackActivity.class, bundle);
            }
        });
        gvTopSearch.setAdapter(topSearchAdapter);

        // The dialog is closed in both callbacks, so a failed request still leaves the screen
        // usable.
        LoadingDialog.show(this, null);
        RequestParams requestParams = new RequestParams();
        // The city comes from the app-wide preference helper under city_no, not from the
        // ecej_share file.
        requestParams.put("cityNo", SharedPreferencesHelper.getInstance().getString("city_no"));
        /** 获取热词 */
        Observable<String> getHotWordsObservable = RequestManager.getInstance().getUserApi().getHotWords(requestParams.getParams());
        RequestManager.getInstance().request(getHotWordsObservable, ApiUrls.ServiceUrls.hotWordsUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String body, String message) {
                LoadingDialog.dismissCurrent();
                // Visibility is refreshed whatever the outcome, once autoAdapter exists.
                updateHistoryVisibility();
                // A null body adds nothing; otherwise it must be a JSON array of strings, so
                // ['a','b'] appends two cells after any already present.
                if (body != null) {
                    List<String> resultList = gson.fromJson(body, new TypeToken<List<String>>() {
                    }.getType());
                    topSearchAdapter.addListBottom(resultList);
                }
            }

            @Override
            public void requestFail(String tag, String body, int errorCode, String message) {
                LoadingDialog.dismissCurrent();
                updateHistoryVisibility();
            }
        });

        //设置Listview的脚视图
        LayoutInflater inflater = (LayoutInflater) SearchActivity.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view= inflater.inflate(R.layout.auto_search_list_foot_view,null,false);
        // The footer clears all history on tap and then hides the emptied list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
                updateHistoryVisibility();
            }
        });
        // The footer is added before setAdapter, which older ListView versions require; it sits
        // after the data rows, so row positions still index the data list.
        autoListview.addFooterView(view);
        autoAdapter = new SearchAutoAdapter(this);
        autoListview.setAdapter(autoAdapter);
        autoListview.setOnItemClickListener(this);
        updateHistoryVisibility();
    }

    /**
     * Empties both the stored string and the in-memory rows; callers refresh visibility
     * themselves, as the footer click does.
     */
    private void clearHistory(){
        SharedPreferences sharedPreferences = getSharedPreferences("ecej_share", MODE_PRIVATE);
        sharedPreferences.edit().putString("history_search", "").commit();
        autoAdapter.getDataList().clear();
        autoAdapter.notifyDataSetChanged();
    }

    /**
     * 创建触摸时隐藏键盘的监听
     */
    private View.OnTouchListener createTouchListener() {
        // Returning false leaves the touch unconsumed, so the layout still handles it normally;
        // only the keyboard is hidden.
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setKeyboardListening(false);
                return false;
            }
        };
    }

    /**
     * True shows the soft keyboard and false hides it, both through the shared KeyboardUtils
     * instance.
     */
    protected void setKeyboardListening(boolean isShow) {
        if (isShow) {
            KeyboardUtils.getInstance(SearchActivity.this).showKeyboard(SearchActivity.this);
        } else {
            KeyboardUtils.getInstance(SearchActivity.this).hideKeyboard(SearchActivity.this);
        }
    }

    private void bindEditorAction() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; any other action returns false and keeps
                // its default handling.
                boolean isSearch = false;
                // 搜索按钮被点击
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // History is saved and reloaded before doSearch, so the new entry is listed on
                    // return; empty trimmed text saves nothing, and doSearch then shows a prompt
                    // instead.
                    saveSearchHistory(edtSearch.getText().toString().trim());
                    autoAdapter.loadHistory();
                    autoAdapter.notifyDataSetChanged();
                    doSearch();
                    isSearch = true;
                }
                return isSearch;
            }
        });
    }

    /**
     * Moves the keyword to the front of the stored list, dropping an earlier copy, and keeps at
     * most 20 entries. With stored 'a,b,' and keyword 'b', split gives [a, b], b is removed and
     * re-added at index 0, and 'b,a,' is written.
     */
    private void saveSearchHistory(String keyWord) {
        // An empty keyword returns before the store is read, leaving history unchanged.
        if (keyWord.length() < 1) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("ecej_share", MODE_PRIVATE);
        String history = sharedPreferences.getString("history_search", "");
        String[] histories = history.split(",");
        List<String> histList = new ArrayList<String>(Arrays.asList(histories));
        int size = histList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (keyWord.equals(histList.get(i))) {
                    // Only the first match is removed; the break also stops the loop before it
                    // reads past the shortened list.
                    histList.remove(i);
                    break;
                }
            }
            histList.add(0, keyWord);
        }
        size = histList.size();
        if (size > 0) {
            StringBuilder stb = new StringBuilder();
            // size was counted before the removal, so size - 1 is the new length: 21 entries
            // become 20, and all of them are written with a trailing comma each.
            if (size >= 21) {
                histList.remove(histList.size() - 1);
                for (int i = 0; i < size - 1; i++) {
                    stb.append(histList.get(i) + ",");
                }
            } else {
                for (int i = 0; i < size; i++) {
                    stb.append(histList.get(i) + ",");
                }
            }
            // commit writes synchronously, so the following loadHistory call sees the new string.
            sharedPreferences.edit().putString("history_search", stb.toString()).commit();
        } else {
            sharedPreferences.edit().putString("history_search", keyWord + ",").commit();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // This screen does not register with the event bus, so eventComming stays empty.
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    public void onClick(View view) {
        // Only tvSearch is handled: it hides the keyboard and closes this screen without
        // searching.
        switch (view.getId()) {
            case R.id.tvSearch:
                KeyboardUtils.getInstance(SearchActivity.this).hideKeyboard(SearchActivity.this);
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == autoListview){
            Bundle bundle = new Bundle();
            // Position maps straight onto the data list because no header is added and the footer
            // handles its own clicks; each row must be a SearchAutoBean.
            bundle.putString("searchKey",((SearchAutoBean) autoAdapter.getDataList().get(position)).getContent());
            bundle.putString("vendorSort", String.valueOf(SortTypeEnum.NEAREST.getIndex()));
            ActivityLauncher.startActivityWithExtras(this, MerchantCashBackActivity.class, bundle);
        }
    }

    /**
     * 搜索
     */
    private void doSearch(){
        String searchKey = edtSearch.getText().toString().trim();
        // The text is trimmed, so whitespace-only input counts as empty and shows the prompt
        // instead of launching.
        if (searchKey.equals("")){
            ToastUtils.showToastWithDuration(this,"请输入搜索条件",Toast.LENGTH_SHORT);
        }else {
            // Refreshes the history section so it reflects the entry just saved when the user
            // comes back.
            updateHistoryVisibility();
            Bundle bundle = new Bundle();
            bundle.putString("searchKey",searchKey);
            bundle.putString("vendorSort", String.valueOf(SortTypeEnum.NEAREST.getIndex()));
            ActivityLauncher.startActivityWithExtras(this, MerchantCashBackActivity.class, bundle);
        }
    }

    private void updateHistoryVisibility()  {
        // autoAdapter must already exist; it is created only in loadTopSearch, so calls before
        // that point would fail.
        if (autoAdapter.getDataList().size() == 0) {
            llAllLv.setVisibility(View.GONE);
            tvSousuolishi.setVisibility(View.GONE);
        } else {
            llAllLv.setVisibility(View.VISIBLE);
            tvSousuolishi.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected View getLoadingTargetView() {
        // No loading target view is given to the base class.
        return null;
    }
}

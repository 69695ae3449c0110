/*
 * Lets the user pick a city from a pinyin-sorted list with a letter side bar, a header row showing
 * the located city, and a search panel that falls back to saved search history. Extras read in
 * getBundleExtras set citySave before initViewsAndEvents runs, and that flag decides whether the
 * cached city JSON is used, which endpoint is called and what a pick does. Every pick path copies
 * the chosen city into the shared cityName, cityNo, cityId, longitude, latitude and hotline fields
 * before calling onCityPicked. onCityPicked then either returns those fields to the caller as a
 * result or saves them and moves on to another screen. onNewIntent reruns both setup steps on the
 * same instance.
 */
package com.pridezo.ui.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.AppUtils;
import com.pridezo.common.utils.CityComparator;
import com.pridezo.common.utils.CityUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.common.widgets.SideBar;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.bean.CityBean;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.location.ui.AddressLocationActivity;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.adapter.CityAdapter;
import com.pridezo.ui.mine.ui.InputCodeActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择<br>
 */
public class CityChooseActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener {
    /**
     * The bound views below are assigned by the generated ViewBinder from these layout ids and set
     * back to null by its unbind.
     */
    @Bind(R.id.tvSearch)
    TextView tvSearch;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.llSearchLv)
    LinearLayout llSearchLv;
    @Bind(R.id.lvCitySearch)
    ListView lvCitySearch;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.edSearchs)
    ClearEditText edSearchs;
    @Bind(R.id.llTops)
    RelativeLayout llTops;
    @Bind(R.id.tvInfo)
    TextView tvInfo;
    @Bind(R.id.tvMidLetter)
    TextView tvMidLetter;
    @Bind(R.id.sideBar)
    SideBar sideBar;
    @Bind(R.id.lvCity)
    ListView lvCity;
    /**
     * Kept so initLocHeader can remove the previous header before adding a new one when the views
     * are set up again.
     */
    private View locHeaderView;
    private LayoutInflater inflater;
    private View historyHeaderView;
    private View historyFooterView;
    /**
     * The picked city; each click path overwrites all six before onCityPicked reads them, and
     * hotline is kept alongside them.
     */
    private String cityNo = "", cityId = "", cityName = "", longitude = "", latitude = "";
    private String hotline;
    private CityAdapter cityAdapter;
    private CityAdapter searchAdapter;
    /**
     * May be null until a list is parsed; the search filter, the located-city lookup and the
     * located-city click all check for that.
     */
    private List<CityBean> cities;
    private CityComparator pinyinComparator;
    /**
     * Filled from extras; a non-empty mobileNo sends a pick to InputCodeActivity, which receives
     * all three values.
     */
    String mobileNo, password, verifyCode;
    /**
     * Read from extras only when citySave is false and sent as request parameters for the
     * per-business city list.
     */
    private int lifepayType, bizType;
    /**
     * True by default: a pick is saved and navigation continues, and the cached full list is used.
     * False: a pick is returned to the caller and the per-business list is always fetched.
     */
    private boolean citySave = true;
    TextView locCityText;
    /**
     * The value "100" routes a pick to AddressLocationActivity instead of saving it.
     */
    private String address;
    private boolean isLocation;
    private boolean goHome;
    /**
     * Kept so the previous watcher can be removed before a new one is attached when the views are
     * set up again.
     */
    private TextWatcher searchWatcher;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter center) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent replaces the old one, but extras are read only when present, so fields
        // from the earlier intent stay otherwise.
        setIntent(intent);
        if (intent.getExtras() != null) {
            getBundleExtras(intent.getExtras());
        }
        initViewsAndEvents();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // String extras overwrite a field only when non-empty, so earlier values survive an intent
        // without them.
        if (!TextUtils.isEmpty(extras.getString("mobileNo"))) {
            mobileNo = extras.getString("mobileNo");
        }
        if (!TextUtils.isEmpty(extras.getString("password"))) {
            password = extras.getString("password");
        }
        if (!TextUtils.isEmpty(extras.getString("verifyCode"))) {
            verifyCode = extras.getString("verifyCode");
        }
        citySave = extras.getBoolean("com.pridezo.epay.citysave", true);
        // When citySave is true the two ints are not read and keep their previous values, which
        // start at zero.
        if (!citySave) {
            lifepayType = extras.getInt("com.pridezo.epay.lifepay_type");
            bizType = extras.getInt("com.ecje.pay.bizType");
        }
        if (!TextUtils.isEmpty(extras.getString("address"))) {
            address = extras.getString("address");
        }
        // Unlike the strings, these two are always overwritten and default to false when absent.
        isLocation = extras.getBoolean("isLocation");
        goHome = extras.getBoolean("com.pridezo.epay.gohome", false);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_city_choose;
    }

    @Override
    protected View getLoadingTargetView() {
        return lvCity;
    }

    @Override
    protected void initViewsAndEvents() {
        inflater = LayoutInflater.from(mContext);
        tvTitle.setTextSize(18);
        tvCancel.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        pinyinComparator = new CityComparator();

        sideBar.setTextView(this, tvMidLetter);
        /* used for locate */
        EcejApplicationLike.startLocation(getApplicationContext());
        setTitleString("当前城市-" + SharedPreferencesHelper.getInstance().getString("cityName"));

        imgbtnBack.setImageResource(R.drawable.common_close);

        // No saved city_id means no city has been chosen yet, so closing is hidden here and
        // onKeyDown also swallows back.
        if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("city_id"))) {
            imgbtnBack.setVisibility(View.INVISIBLE);
            setTitleString("请选择城市");
        }
        // 获取城市列表; the cache holds every city, so a business's list is always asked for.
        String cityInfo = citySave ? SharedPreferencesHelper.getInstance().getString("new_city_info") : "";

        // Parsing the cached list now, unsorted, lets initLocHeader resolve the located city
        // before the sorted list is loaded.
        cities = GsonUtils.fromJsonWithType(cityInfo, new TypeToken<List<CityBean>>() {
        }.getType());

        // The header is added before lvCity gets its adapter, which older Android versions require
        // for ListView headers.
        initLocHeader();
        cityAdapter = new CityAdapter(this, true, new CityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(CityBean item) {
                cityName = item.getCityName();
                cityNo = item.getCityNo();
                cityId = item.getCityId();
                longitude = item.getLongitude();
                latitude = item.getLatitude();
                hotline = item.getHotline();
                onCityPicked();
            }
        });
        lvCity.setAdapter(cityAdapter);

        // With nothing cached the list is requested and drawn from the reply; otherwise the cache
        // is drawn at once and fetchCityList only refreshes it for the next visit.
        if (TextUtils.isEmpty(cityInfo) || cityInfo.equals("[]")) {
            requestCities(cityInfo);
        } else {
            loadCities(cityInfo);
            fetchCityList();
        }

        sideBar.setOnTouchingLetterChangedListener(this);
        // The clicked row is replaced by the city CityUtils.findCityByName returns for its name,
        // and that city is what enters the search history and is picked.
        searchAdapter = new CityAdapter(this, false, new CityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(CityBean item) {
                item = CityUtils.findCityByName(item.getCityName());
                AppUtils.getInstance().addCitySearchHistory(item);
                cityName = item.getCityName();
                cityNo = item.getCityNo();
                cityId = item.getCityId();
                longitude = item.getLongitude();
                latitude = item.getLatitude();
                hotline = item.getHotline();
                onCityPicked();
            }
        });

        // 历史城市选择
        if (historyHeaderView == null) {
            historyHeaderView = inflater.inflate(R.layout.layout_city_search_history_lv_head, null);
        }
        // These count checks keep repeated setup from adding a second header or footer, since the
        // inflated views are reused.
        if (lvCitySearch.getHeaderViewsCount() == 0) {
            lvCitySearch.addHeaderView(historyHeaderView, null, false);
        }

        if (historyFooterView == null) {
            historyFooterView = inflater.inflate(R.layout.layout_city_search_history_lv_foot, null);
        }
        if (lvCitySearch.getFooterViewsCount() == 0) {
            lvCitySearch.addFooterView(historyFooterView, null, false);
        }
        // History stays hidden until the search panel is opened by tvSearch.
        hideSearchHistory();

        lvCitySearch.setAdapter(searchAdapter);

        // onNewIntent runs this again, so the old watcher goes before the new one is added.
        edSearchs.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text, so a query of only spaces is treated as empty and shows the
                // history.
                filterCities(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        edSearchs.addTextChangedListener(searchWatcher);
    }

    /**
     * citySave picks between finishing with a result and saving the city to continue the app flow.
     */
    private void onCityPicked() {
        if (citySave) {
            proceedAfterSelect();
        } else {
            returnCityResult();
        }
    }

    /**
     * After parsing and sorting, the header text is refreshed against the new list. The side bar
     * then gets each sort letter once, in list order; letters A, A, B, C, C become A, B, C.
     */
    private void loadCities(String cityInfo) {
        parseCities(cityInfo);
        refreshLocCity();
        List<String> letter = extractLetters(cities);
        String[] b = new String[letter.size()];
        for (int i = 0; i < letter.size(); i++) {
            b[i] = letter.get(i);
        }
        sideBar.setLetters(b);
        sideBar.invalidate();
    }

    /**
     * cityInfo is the cache content at call time, and the reply is drawn only if that was empty or
     * "[]". The ternary builds the request for just one endpoint, chosen by citySave.
     */
    private void requestCities(final String cityInfo) {
        showLoading(null);

        RequestManager.getInstance().request(citySave ? RequestManager.getInstance().getCommonApi().getCityList(buildRequestParams().getParams()) : RequestManager.getInstance().getCommonApi().getCityListByBiz(buildRequestParams().getParams()), citySave ? ApiUrls.HomeUrls.cityListUrl : ApiUrls.HomeUrls.cityListByBizUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String msg) {
                if (lvCity.getVisibility() == View.GONE) {
                    lvCity.setVisibility(View.VISIBLE);
                }
                hideLoading();
                hideError();

                if (TextUtils.isEmpty(cityInfo) || cityInfo.equals("[]")) {
                    // Only the full list is cached, so a per-business reply never overwrites the
                    // cache that citySave reads.
                    if (citySave) {
                        SharedPreferencesHelper.getInstance().putString("new_city_info", result);
                    }
                    loadCities(result);
                }
            }

            @Override
            public void requestFail(String tag, String msg, int errorCode, String data) {
                hideLoading();
                showError(getResources().getString(R.string.common_error_msg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry re-reads the cache when citySave is true, and passes an empty
                        // string otherwise.
                        requestCities(citySave ? SharedPreferencesHelper.getInstance().getStringWithDefault("new_city_info","") : "");
                    }
                });
            }
        });
    }

    @NonNull
    private RequestParams buildRequestParams() {
        RequestParams params = new RequestParams();
        if (!citySave) {
            params.put("type", String.valueOf(lifepayType));
            params.put("bizType", String.valueOf(bizType));
        }
        return params;
    }

    /**
     * Result code 20. The "com.pridezo.epay.city_no" key holds cityId while "city_no" holds
     * cityNo; hotline is not returned.
     */
    private void returnCityResult() {
        Bundle bd = new Bundle();
        bd.putString("com.pridezo.epay.cityName", cityName);
        bd.putString("com.pridezo.epay.city_no", cityId);
        bd.putString("city_no", cityNo);
        bd.putString("longitude", longitude);
        bd.putString("latitude", latitude);
        setResult(20, new Intent().putExtras(bd));
        finish();
    }

    /**
     * A fresh header is inflated on each call and the old one removed first, so lvCity keeps one
     * header row, which onTouchingLetterChanged counts on. Taps on its text go to onClick.
     */
    private void initLocHeader() {
        View header = inflater.inflate(R.layout.layout_city_choose_lv_head, null);
        if (locHeaderView != null) {
            lvCity.removeHeaderView(locHeaderView);
        }
        locHeaderView = header;
        lvCity.addHeaderView(header, null, false);
        locCityText = (TextView) ButterKnife.findById(header, R.id.tvLocCity);
        locCityText.setOnClickListener(this);
        refreshLocCity();
    }

    /**
     * Three states: no located city gives a fixed message and no clicks; a located city missing
     * from cities shows its name without "市" plus a not-open marker, still clickable; a match
     * shows the matched name.
     */
    private void refreshLocCity() {
        final boolean locFailed = TextUtils.isEmpty(EcejApplicationLike.city);
        locCityText.setClickable(!locFailed);
        if (locFailed) {
            locCityText.setText("定位不到城市");
        } else {
            String loc = getLocatedCityName();
            if (TextUtils.isEmpty(loc)) {
                locCityText.setText(EcejApplicationLike.city.replace("市", "") + "（暂未开通）");
            } else {
                locCityText.setText(loc);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // tvSearch opens the panel with history, and tvCancel closes it.
        switch (view.getId()) {
            case R.id.tvSearch:
                showSearchView();
                showSearchHistory();
                break;
            case R.id.tvCancel:
                hideSearchView();
                break;
            case R.id.tvLocCity:
                // The break inside the if leaves the switch after a pick, so the not-open toast
                // shows only when the list is empty or no city matches.
                if (cities != null && cities.size() > 0) {
                    CityBean city = CityUtils.resolveCity(cities);
                    if (city != null) {
                        cityName = city.getCityName();
                        cityNo = city.getCityNo();
                        cityId = city.getCityId();
                        longitude = city.getLongitude();
                        latitude = city.getLatitude();
                        hotline = city.getHotline();
                        onCityPicked();
                        break;
                    }
                }
                ToastUtils.showToastWithDuration(this, "该城市暂未开通", Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前位置的城市
     *
     * @return 当前城市，换回null说明尚未开通
     */
    private String getLocatedCityName() {
        // Returns null without calling CityUtils when the list is null or empty.
        return cities != null && cities.size() > 0 ? CityUtils.resolveCityName(cities) : null;
    }

    private void showSearchHistory() {
        // Hides the no-result text. Non-empty history then replaces the panel rows and shows
        // header and footer. Tapping the footer empties the stored history and hides them.
        tvInfo.setVisibility(View.GONE);
        List<CityBean> historyEntities = AppUtils.getInstance().getCitySearchHistory();
        if (historyEntities != null && historyEntities.size() > 0) {
            historyHeaderView.setVisibility(View.VISIBLE);
            historyFooterView.setVisibility(View.VISIBLE);
            historyFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesHelper.getInstance().putString("city_search_history", "");
                    hideSearchHistory();
                }
            });
            searchAdapter.clearList();
            searchAdapter.addListBottom(historyEntities);
        } else {
            hideSearchHistory();
        }
    }

    private void proceedAfterSelect() {
        // A non-empty mobileNo means the signup flow continues to code entry; any other pick goes
        // toward the main screen.
        if (!TextUtils.isEmpty(mobileNo)) {
            goToInputCode();
        } else {
            goToMain();
        }
    }

    private void goToMain() {
        // For "100" the pick is handed on to AddressLocationActivity without saving it. Otherwise
        // the six city values are saved to preferences, event 22 is posted, and MainActivity is
        // opened through readyGoThenKill.
        if ("100".equals(address)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.pridezo.epay.cityName", cityName);
            bundle.putString("com.pridezo.epay.city_no", cityId);
            bundle.putString("longitude", longitude);
            bundle.putString("latitude", latitude);
            bundle.putString("city_no", cityNo);
            bundle.putString("hotline", hotline);
            bundle.putBoolean("com.pridezo.epay.gohome", goHome);
            bundle.putString("address", address);
            bundle.putBoolean("isLocation", isLocation);
            readyGoThenKill(AddressLocationActivity.class, bundle);
        } else {
            SharedPreferencesHelper.getInstance().putString("latitude", latitude);
            SharedPreferencesHelper.getInstance().putString("longitude", longitude);
            SharedPreferencesHelper.getInstance().putString("city_no", cityNo);
            SharedPreferencesHelper.getInstance().putString("cityName", cityName);
            SharedPreferencesHelper.getInstance().putString("city_id", cityId);
            SharedPreferencesHelper.getInstance().putString("city_hotline", hotline);
            EventBus.getDefault().post(new EventCenter<String>(22, ""));
            readyGoThenKill(MainActivity.class);
        }
    }

    private void goToInputCode() {
        // Only the signup values and cityNo are passed on; the other picked fields are not saved
        // on this path.
        Bundle bd = new Bundle();
        bd.putString("mobileNo", mobileNo);
        bd.putString("password", password);
        bd.putString("verifyCode", verifyCode);
        bd.putString("city_no", cityNo);
        readyGoThenKill(InputCodeActivity.class, bd);
    }

    /**
     * 解析城市
     *
     * @param cityInfo
     */
    private void parseCities(String cityInfo) {
        // The adapter is cleared first. If the parsed list is null or empty, it stays empty while
        // cities keeps its previous value.
        List<CityBean> listCity = GsonUtils.fromJsonWithType(cityInfo, new TypeToken<List<CityBean>>() {
        }.getType());
        cityAdapter.clearList();
        if (!ListUtils.isEmpty(listCity)) {
            cities = assignSortLetters(listCity);
            Collections.sort(cities, pinyinComparator);
            cityAdapter.addListBottom(cities);
        }
    }

    /**
     * Changes the given list in place and returns it. The sort letter is the uppercased first
     * pinyin character when it is A–Z, else "#"; "beijing" gives "B", and an empty pinyin gives
     * "#".
     */
    private List<CityBean> assignSortLetters(List<CityBean> city) {

        for (int i = 0; i < city.size(); i++) {
            CityBean entity = city.get(i);
            String cityPingYin = entity.getCityPinyin();
            String sortStr = TextUtils.isEmpty(cityPingYin) ? "" : cityPingYin.substring(0, 1).toUpperCase();
            if (sortStr.matches("[A-Z]")) {
                entity.setSortLetters(sortStr.toUpperCase());
            } else {
                entity.setSortLetters("#");
            }
        }

        return city;
    }


    private List<String> extractLetters(List<CityBean> entityList) {
        // Keeps the first appearance of each letter, so the order follows the sorted list.
        List<String> tall = new ArrayList<>();
        List<String> letter = new ArrayList<>();
        for (int i = 0; i < entityList.size(); i++) {
            tall.add(entityList.get(i).getSortLetters());
        }
        for (String l : tall) {
            if (!letter.contains(l)) {
                letter.add(l);
            }
        }
        return letter;
    }

    /**
     * 根据字符匹配城市
     *
     * @param filterStr
     */
    private void filterCities(String filterStr) {
        // The query is uppercased. A city matches when its name or uppercased pinyin contains the
        // query, or its sort letter or the uppercased first character of cityNo equals it. "bei"
        // becomes "BEI" and matches pinyin "beijing".
        List<CityBean> filterData = new ArrayList<>();
        if (!TextUtils.isEmpty(filterStr)) {
            filterStr = filterStr.toUpperCase();

            filterData.clear();
            // With no list the method returns before the panel is shown.
            if (cities == null) {
                return;
            }
            for (CityBean city : cities) {
                String cityName = city.getCityName();
                String cityPingYin = city.getCityPinyin();
                String upperPin = TextUtils.isEmpty(cityPingYin) ? "" : cityPingYin.toUpperCase();
                String sortString = city.getSortLetters();
                String cityNo = city.getCityNo().substring(0, 1);
                String strCityNo = TextUtils.isEmpty(cityNo) ? "" : cityNo.toUpperCase();
                if (cityName.contains(filterStr) || upperPin.contains(filterStr) || sortString.equals(filterStr) || strCityNo.equals(filterStr)) {
                    filterData.add(city);
                }
            }

            // This also clears the adapter, so matches replace the previous results instead of
            // adding to them.
            hideSearchHistory();
            if (filterData.size() > 0) {
                tvInfo.setVisibility(View.GONE);
                searchAdapter.addListBottom(filterData);
            } else {
                tvInfo.setVisibility(View.VISIBLE);
            }
        } else {
            showSearchHistory();
        }
        // Reached for both results and history, so typing alone opens the panel.
        showSearchView();
    }

    private void hideSearchHistory() {
        // The null and count checks allow the call before the header or footer is attached; the
        // adapter rows are cleared either way.
        if (historyHeaderView != null && lvCitySearch.getHeaderViewsCount() > 0) {
            historyHeaderView.setVisibility(View.GONE);
        }
        searchAdapter.clearList();
        if (historyFooterView != null && lvCitySearch.getFooterViewsCount() > 0) {
            historyFooterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Uses the letter's first character; -1 means no city has that letter, so the list does
        // not move.
        int position = cityAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            // One is added for the located-city header, which sits ahead of the adapter rows in
            // lvCity.
            lvCity.setSelection(position + 1);
        }
    }

    private void showSearchView() {
        // The guard matters because toggleSoftInput flips the keyboard, and filterCities calls
        // this on every keystroke.
        if (llSearchLv.getVisibility() == View.GONE) {
            tvSearch.setVisibility(View.GONE);
            llTops.setVisibility(View.VISIBLE);
            edSearchs.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            llSearchLv.setVisibility(View.VISIBLE);
        }
    }

    private void hideSearchView() {
        if (llSearchLv.getVisibility() == View.VISIBLE) {
            // Clearing the text fires the watcher, which loads history and calls showSearchView
            // while the panel is still visible, so it does not reopen. The history rows are then
            // cleared below.
            edSearchs.setText("");
            llTops.setVisibility(View.GONE);
            tvSearch.setVisibility(View.VISIBLE);
            llSearchLv.setVisibility(View.GONE);
            searchAdapter.clearList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before any city is saved, back returns false and skips super, so the default back
            // handling does not run.
            if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("city_id"))) {
                return false;
            } else {
                // With goHome, MainActivity is opened and super still handles back.
                if (goHome) {
                    readyGo(MainActivity.class);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always fetches the full list with no parameters and only writes the cache; the shown list is
     * not redrawn, and failures are ignored.
     */
    private void fetchCityList() {

        RequestManager.getInstance().request(RequestManager.getInstance().getCommonApi().
                        getCityList(new RequestParams().getParams()), ApiUrls.HomeUrls.cityListUrl,
                new RequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String result, String msg) {

                        SharedPreferencesHelper.getInstance().putString("new_city_info", result);
                    }

                    @Override
                    public void requestFail(String tag, String msg, int errorCode, String data) {

                    }
                });
    }
}

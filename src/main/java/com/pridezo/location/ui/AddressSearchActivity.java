/*
 * Runs a keyword search for points of interest within 1000 m of the location passed in,
 * reverse-geocodes that location, and lists the results. Each edit of the search box starts a new
 * search. Tapping a result does one of two things. When the "address" extra is "100", it builds a
 * parameter map, reverse-geocodes the picked point on a separate geocoder, posts event 1 with the
 * map and finishes. Otherwise it stores the area in shared preferences, posts event 22 and
 * finishes. Province and district are shared fields overwritten by every successful
 * reverse-geocode result.
 */
package com.pridezo.location.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.location.adapter.PoiResultAdapter;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百度地图搜索和选择
 */
public class AddressSearchActivity extends BaseActivity {
    @Bind(R.id.cetSearch)
    ClearEditText cetSearch;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.lvSearch)
    ListView lvSearch;
    @Bind(R.id.tv_noaddrss)
    TextView tvNoaddrss;
    @Bind(android.R.id.empty)
    LinearLayout empty;
    /**
     * Created once in initViewsAndEvents and reused by every keyword search.
     */
    private PoiSearch poiSearch;
    private GeoCoder geoCoder = null;
    /**
     * Set after a pick lookup starts and cleared by the first pick result, so that result posts
     * the event and finishes only once.
     */
    private boolean awaitingGeoResult;
    /**
     * Read when a result is picked, so it holds whatever the last successful reverse-geocode gave,
     * or null if none has arrived.
     */
    private String province;
    private String district;
    /**
     * Built only in the "100" pick branch; the pick listener adds "district" before posting it.
     */
    Map<String, String> resultParams;
    private List<PoiInfo> poiList;
    private PoiResultAdapter resultAdapter;
    /**
     * The centre of every keyword search; when the "currentLL" extra is missing, searchPoi never
     * runs a search.
     */
    private LatLng currentLocation;
    private boolean hasResults;
    private String cityId;
    /**
     * Chooses the pick behaviour: "100" posts event 1 with a map, and any other value, including
     * null, saves to preferences and posts event 22.
     */
    private String address;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_address_search;
    }

    @Override
    protected View getLoadingTargetView() {
        return lvSearch;
    }

    @Override
    protected void initViewsAndEvents() {
        currentLocation = getIntent().getParcelableExtra("currentLL");
        cityId = getIntent().getStringExtra("city_id");
        address = getIntent().getStringExtra("address");
        poiList = new ArrayList<>();
        resultAdapter = new PoiResultAdapter(this, poiList, R.layout.item_location);
        lvSearch.setAdapter(resultAdapter);
        geoCoder = GeoCoder.newInstance();
        poiSearch = PoiSearch.newInstance();
        // Attached only after the geocoder and search objects exist, because afterTextChanged
        // calls searchPoi, which uses both.
        cetSearch.addTextChangedListener(searchTextWatcher);

        tvCancel.setOnClickListener(this);
        empty.setOnClickListener(this);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row's PoiInfo is read from its tag under this key; a row without that tag
                // is ignored.
                Object obj = view.getTag(R.string.abc_action_mode_done);
                if (obj != null) {
                    PoiInfo info = (PoiInfo) obj;
                    // Comparing from the literal side keeps a null "address" extra in the else
                    // branch.
                    if ("100".equals(address)){
                        resultParams = new HashMap<>();
                        resultParams.put("cityid", cityId);
                        resultParams.put("city", info.city);
                        resultParams.put("location", info.location.toString());
                        resultParams.put("name", info.name);
                        resultParams.put("address", info.address);
                        // Taken from the last earlier reverse-geocode, not from the picked point;
                        // only district is filled from the pick lookup.
                        resultParams.put("province", province);
                        LatLng location = info.location;
                        // searchPoi returns early when the search box is empty, so the picked
                        // point is also looked up on a geocoder of its own.
                        searchPoi(location);
                        // forPick makes this listener post the map and finish, rather than only
                        // refreshing the list.
                        GeoCodeResultListener pickListener = new GeoCodeResultListener();
                        pickListener.forPick = true;
                        GeoCoder pickCoder = GeoCoder.newInstance();
                        pickCoder.setOnGetGeoCodeResultListener(pickListener);
                        pickCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
                        // Must be true when the pick result arrives, or that result only refreshes
                        // the list.
                        awaitingGeoResult = true;
                    }else {
                        // These keys are the ones onClick reads back when opening
                        // LocationActivity; CommonAddressFrg writes the same keys.
                        SharedPreferencesHelper.getInstance().putString("areaName",info.name);
                        SharedPreferencesHelper.getInstance().putString("latitude",String.valueOf(info.location.latitude));
                        SharedPreferencesHelper.getInstance().putString("longitude",String.valueOf(info.location.longitude));
                        SharedPreferencesHelper.getInstance().putString("cityName",info.city);
                        SharedPreferencesHelper.getInstance().putString("city_id",cityId);
                        // Event code 22 with the area name is the same event CommonAddressFrg
                        // posts when an address is chosen.
                        EventBus.getDefault().post(new EventCenter<>(22, info.name));
                        // MainActivity is opened only when the caller set this flag; the activity
                        // finishes either way.
                        if (getIntent().getExtras().getBoolean("com.pridezo.epay.gohome")){
                            readyGo(MainActivity.class);
                        }
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Does nothing if the box is empty or loc is null; otherwise clears the list, then starts both
     * a reverse-geocode and a nearby keyword search with a 1000 m radius.
     */
    private void searchPoi(LatLng loc) {
        if (TextUtils.isEmpty(cetSearch.getText().toString()) || loc == null)
            return;
        resultAdapter.clearData();
        resultAdapter.notifyDataSetChanged();
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(loc));
        poiSearch.searchNearby(new PoiNearbySearchOption().keyword(cetSearch.getText().toString()).location(loc).radius(1000));
        // Each call installs fresh listeners with forPick false, so these results only update the
        // list and the province and district fields.
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener());
        poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener());
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Redraws the list and clears hasResults.
     */
    private void refreshAdapter() {
        resultAdapter.notifyDataSetChanged();
        hasResults = false;
    }

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Clearing the box also calls searchPoi, which returns before clearing, so the previous
        // results stay on screen.
        @Override
        public void afterTextChanged(Editable editable) {
            searchPoi(currentLocation);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            // Opens the location picker using values stored by earlier picks, then closes this
            // screen.
            case android.R.id.empty:
                Bundle bundle=new Bundle();
                //定位城市
                bundle.putString("latitude", SharedPreferencesHelper.getInstance().getString("latitude"));//纬度
                bundle.putString("longitude", SharedPreferencesHelper.getInstance().getString("longitude"));//经度
                bundle.putString("com.pridezo.epay.cityName", SharedPreferencesHelper.getInstance().getString("cityName"));
                // The nearby-community list saves the picked area's city from these.
                bundle.putString("com.pridezo.epay.city_no", SharedPreferencesHelper.getInstance().getString("city_id"));
                // "city_no" and "city_hotline" are written by CommonAddressFrg when an address is
                // chosen there.
                bundle.putString("city_no", SharedPreferencesHelper.getInstance().getString("city_no"));
                bundle.putString("hotline", SharedPreferencesHelper.getInstance().getString("city_hotline"));
                readyGo(LocationActivity.class, bundle);
                finish();
                break;
        }
    }

    private class PoiResultListener implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null result or "not found" shows a prompt suggesting nearby communities and makes
            // the cleared list display the empty view. Other error codes leave the screen
            // unchanged.
            if (poiResult == null||poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                tvNoaddrss.setText(Html.fromHtml("您可以选择<u><font  color='#d81300' >附近小区</font></u>哦~"));
                lvSearch.setEmptyView(empty);
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Adds the results to the adapter's data, which searchPoi cleared before starting
                // the search.
                resultAdapter.addData(poiResult.getAllPoi());
                hasResults = true;
                refreshAdapter();
            }
        }
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }
        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    }

    private class GeoCodeResultListener implements OnGetGeoCoderResultListener {
        private boolean forPick;

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // A failed lookup changes nothing, so province and district keep their earlier values,
            // and a pick lookup neither posts nor finishes.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            district = reverseGeoCodeResult.getAddressDetail().district;
            province = reverseGeoCodeResult.getAddressDetail().province;
            // Only the pick listener posts. Clearing the flag first makes the event and finish
            // happen once.
            if (forPick && awaitingGeoResult) {
                awaitingGeoResult = false;
                resultParams.put("district", district);
                EventBus.getDefault().post(new EventCenter<Object>(1, resultParams));
                finish();
            }
            // Runs for every successful result, including a pick that has just called finish.
            refreshAdapter();
        }
    }
}

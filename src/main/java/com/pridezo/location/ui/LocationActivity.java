/*
 * Lets the user pick a location on a Baidu map, with two tab pages below it for nearby places and
 * common addresses. initData reads the intent extras, builds the tabs and the map, attaches
 * listeners and starts a location client that reports a fix every ten seconds to LocationReceiver.
 * The first valid fix after creation or resume places the marker, centres the camera and calls
 * searchNearbyPoi, which hands the point to locationFragment; ending a map drag searches the new
 * centre the same way. The geocoder and POI listeners add results to poiList and call
 * matchNewCity, which clears the poiResolved and geoResolved pair. currentPoi, followMap and
 * poiList are shared by all these callbacks.
 */
package com.pridezo.location.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.location.LocationFailureHelper;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.widgets.DrawableCenterTextView;
import com.pridezo.ebiz.bean.CityBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.location.adapter.LocationTabAdapter;
import com.pridezo.ui.R;
import com.pridezo.ui.home.ui.CityChooseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.tvBack)
    TextView tvBack;
    @Bind(R.id.tvAddressSearch)
    DrawableCenterTextView tvAddressSearch;
    @Bind(R.id.vp_FindFragment_pager)
    ViewPager vpFindFragmentPager;
    @Bind(R.id.llAdderrs)
    LinearLayout llAdderrs;
    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.ivHeader)
    ImageView ivHeader;
    @Bind(R.id.ivPosition)
    ImageView ivPosition;
    @Bind(R.id.tbLayout)
    TabLayout tbLayout;
    @Bind(R.id.view)
    ImageView view;

    private LocationFrg locationFragment;//附近小区
    private CommonAddressFrg commonAddressFragment;//常用地址
    private BaiduMap baiduMap;
    private LatLng currentLatLng;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private LocationTabAdapter tabAdapter;
    private MapStatusUpdate locationStatusUpdate;
    private String cityName;//城市名称
    private String district;//区县名称
    private List<PoiInfo> poiList;
    private boolean goHome;
    private String address;
    private LocationClient locationClient;
    /**
     * The same instance is registered in startLocating and unregistered in onDestroy, so
     * unregistering finds it.
     */
    public LocationReceiver locationListener = new LocationReceiver();
    private boolean isLocation;
    private String cityId;
    /**
     * Starts at 0; the first failed fix sets it to 1, and afterwards it holds whatever state the
     * failure helper reports.
     */
    private int locationState;
    private PoiSearch poiSearch;

    /**
     * While null, the next fix is processed; the first valid fix sets it, and onPause clears it
     * again, so the ten-second fixes in between are ignored.
     */
    private PoiInfo currentPoi = null;
    /**
     * POI检索和反向地理编码是否已返回结果
     */
    private boolean poiResolved;
    private boolean geoResolved;

    /**
     * Set to true by a map touch, the position button, a processed fix and onResume; the map
     * status listener acts only while it is true.
     */
    private boolean followMap = true;
    private GeoCoder geoCoder = null;
    /**
     * Cleared by searchNearbyPoi once a nearby search has started.
     */
    boolean autoLocate = true;
    /**
     * Last coordinates passed in through the intent. When present, the camera and the nearby search
     * are centred here, not on the live fix. The fallback is 0.0/0.0 when the intent carries no longitude.
     */
    private Double lastLongitude = 0.0;
    private Double lastLatitude = 0.0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_location;
    }

    @Override
    protected View getLoadingTargetView() {
        // ivHeader is handed to the base class as its loading target view.
        return ivHeader;
    }

    @Override
    protected void initViewsAndEvents() {
        initData();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    private void initData() {

        if (getIntent().getExtras() != null) {
            Bundle extra = getIntent().getExtras();
            address = extra.getString("address");

            cityName = extra.getString("com.pridezo.epay.cityName");
            goHome = extra.getBoolean("com.pridezo.epay.gohome", false);
            // An empty or missing city number falls back to the city_id stored in preferences.
            if (TextUtils.isEmpty(extra.getString("com.pridezo.epay.city_no"))) {
                cityId = SharedPreferencesHelper.getInstance().getString("city_id");
            } else {
                cityId = extra.getString("com.pridezo.epay.city_no");
            }
            // Latitude is read only when longitude is present. Both are parsed with
            // Double.valueOf, so "121.47" gives 121.47, while a non-numeric string throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(extra.getString("longitude"))) {
                lastLongitude = Double.valueOf(extra.getString("longitude"));
                lastLatitude = Double.valueOf(extra.getString("latitude"));
            }
            isLocation = extra.getBoolean("isLocation");
        }

        tvBack.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        // Removes every 市 character from the city name before showing it in tvCity.
        String shortCityName = cityName.replace("市", "");
        tvCity.setText(shortCityName);
        tvAddressSearch.setOnClickListener(this);
        ivPosition.setOnClickListener(this);
        //创建地理编码对象
        geoCoder = GeoCoder.newInstance();
        poiList = new ArrayList<>();
        // The list order fixes the tab positions: index 0 is locationFragment and index 1 is
        // commonAddressFragment, matching tabTitles.
        locationFragment = new LocationFrg();
        commonAddressFragment = new CommonAddressFrg();
        fragments = new ArrayList<>();
        fragments.add(locationFragment);
        fragments.add(commonAddressFragment);
        //初始化tab标题
        tabTitles = new ArrayList<>();
        tabTitles.add("附近小区");
        tabTitles.add("常用地址");
        tbLayout.addTab(tbLayout.newTab().setText(tabTitles.get(0)));
        tbLayout.addTab(tbLayout.newTab().setText(tabTitles.get(1)));

        tabAdapter = new LocationTabAdapter(this.getSupportFragmentManager(), fragments, tabTitles, getApplicationContext());
        vpFindFragmentPager.setAdapter(tabAdapter);
        // With only two pages, a limit of 3 keeps both fragments retained rather than destroyed
        // when they are off screen.
        vpFindFragmentPager.setOffscreenPageLimit(3);
        // setupWithViewPager repopulates the tabs from the adapter, so the pager and the tab strip
        // stay in step.
        tbLayout.setupWithViewPager(vpFindFragmentPager);
        tabAdapter.setTabCount(tabTitles.size());


        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap = bmapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        //设置缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        baiduMap.setMapStatus(msu);

        //POI检索实例
        poiSearch = PoiSearch.newInstance();

        bmapView.setLongClickable(true);
        bmapView.showZoomControls(false);

        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));
        // Without a stored city_id, the back button is hidden. onKeyDown blocks the back key under
        // the same condition.
        if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("city_id"))) {
            tvBack.setVisibility(View.GONE);
        }
        // The listeners are attached before locating starts, so the map status listener is already
        // in place when the first fix moves the camera.
        bindListeners();
        startLocating();
    }

    private void bindListeners() {
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Any touch turns following back on, so the end of the drag triggers a new nearby
                // search.
                followMap = true;
            }
        });

        baiduMap.setOnMapStatusChangeListener(new MapStatusListener());
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener());
        poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddressSearch:
                Intent intent = new Intent(this, AddressSearchActivity.class);
                // currentLatLng is the last searched centre, from a fix or a drag. It is still
                // null before the first fix.
                intent.putExtra("currentLL", currentLatLng);
                intent.putExtra("address", address);
                intent.putExtra("cityName", getIntent().getStringExtra("com.pridezo.epay.cityName"));
                intent.putExtra("city_no", getIntent().getStringExtra("city_no"));
                intent.putExtra("city_id", cityId);
                boolean gohome = getIntent().getExtras().getBoolean("com.pridezo.epay.gohome");
                intent.putExtra("com.pridezo.epay.gohome", gohome);
                startActivity(intent);
                break;
            case R.id.ivPosition:
                followMap = true;
                // locationStatusUpdate is built only when isLocation is true; otherwise the fix
                // handler hides this button.
                baiduMap.animateMapStatus(locationStatusUpdate);
                break;
            case R.id.tvCity:
                intent = new Intent(this, CityChooseActivity.class);
                intent.putExtra("address", address);
                intent.putExtra("com.pridezo.epay.gohome", goHome);
                intent.putExtra("isLocation", isLocation);
                startActivity(intent);
                // This activity closes after handing off to the city chooser, passing on its
                // address, go-home flag and isLocation.
                finish();
                break;

            case R.id.tvBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);

        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);// 打开gps
        // bd09ll asks for coordinates in Baidu's own system, the one the map draws in.
        locationOption.setCoorType("bd09ll");
        locationOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
        // 10000 ms means the client reports a fix every ten seconds; those arriving while
        // currentPoi is set are dropped.
        locationOption.setScanSpan(10000);
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }

    @Override
    protected void onPause() {
        bmapView.onPause();
        super.onPause();
        // Clearing currentPoi lets the first fix after resuming place the marker and re-centre the
        // map again.
        currentPoi = null;
    }



    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // The listener is unregistered before the client stops, so no later fix reaches this
            // activity.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        // geoCoder and poiSearch are created in initData; the map view is destroyed last, before
        // the base class.
        geoCoder.destroy();
        poiSearch.destroy();
        bmapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 定位结果回调
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Once currentPoi is set, fixes are ignored until onPause clears it.
            if (location != null && currentPoi == null) {
                //获取纬度信息
                double latitude = location.getLatitude();
                //获取经度信息
                double longitude = location.getLongitude();
                AppLogger.logDebug("lat = " + latitude + "lng = " + longitude);

                // Double.MIN_VALUE coordinates mark a failed fix from the location SDK.
                if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
                    // Setting the state to 1 stops repeated failed fixes, ten seconds apart, from
                    // opening the failure helper again. When the helper reports a state, the
                    // nearby search runs around the intent coordinates.
                    if (locationState == 0) {
                        locationState = 1;
                        LocationFailureHelper.onLocationFailed(mContext, new LocationFailureHelper.OnStateListener() {
                            @Override
                            public void onStateChanged(int state) {
                                locationState = state;
                                currentLatLng = new LatLng(lastLatitude, lastLongitude);
                                searchNearbyPoi(currentLatLng);
                            }
                        });
                    }
                    // currentPoi stays null, so the next fix is tried again.
                    return;
                }
                // Reached only for a valid fix, so the marker is placed at real coordinates.
                if (currentPoi == null) {
                    currentPoi = new PoiInfo();
                    //清除地图上已有的覆盖物
                    baiduMap.clear();
                    //创建坐标点对象
                    LatLng currentLng = new LatLng(latitude, longitude);
                    currentPoi.location = currentLng;
                    currentPoi.address = location.getAddrStr();
                    // The first POI of the fix names the marker; with none, the name stays unset.
                    if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                        currentPoi.name = location.getPoiList().get(0).getName();
                    }

                    /**
                     * 将纬度减去0.0002后作为定位点
                     */
                    currentLng = new LatLng(latitude - 0.0002, longitude);
                    // 构造定位数据
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius()).direction(100).latitude(currentLng.latitude)
                            .longitude(currentLng.longitude).build();
                    // 设置定位数据
                    baiduMap.setMyLocationData(locData);
                    // Only with isLocation does the position button get a target: the offset point
                    // at zoom 15. For example, a fix at latitude 31.2304 puts the marker at
                    // 31.2302, about 22 m south.
                    if (isLocation) {
                        locationStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(currentLng, 15);
                    } else {
                        ivPosition.setVisibility(View.GONE);
                    }

                    // The camera goes to the intent coordinates, not to the fix. Without them it
                    // goes to the fix.
                    currentLatLng = TextUtils.isEmpty(getIntent().getStringExtra("longitude"))
                            ? new LatLng(latitude, longitude) : new LatLng(lastLatitude, lastLongitude);
                    // Zoom 15 matches the initial zoom set in initData.
                    MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(currentLatLng).zoom(15).build());
                    baiduMap.setMapStatus(status);

                    followMap = true;

                    // The search uses the camera target, so when intent coordinates are present it
                    // searches there and not around the fix.
                    searchNearbyPoi(currentLatLng);
                }
            }
        }
    }

    /**
     * 获取指定位置的周围地址
     */
    public void searchNearbyPoi(LatLng latLng) {
        autoLocate = false;
        if (poiList != null) {
            poiList.clear();
        }

        // poiList is emptied first, so results for the old point are not mixed with the new ones;
        // locationFragment runs the actual search.
        locationFragment.searchLocation(latLng);

        // The loading view stays until an event with code 26 reaches eventComming.
        showLoading("加载中...", true);
    }

    private class GeoCodeResultListener implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

            // Reuses the PoiInfo from the location fix if one exists, otherwise creates one, and
            // adds it to poiList; an empty POI list keeps the name it had.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getPoiList() != null) {
                if (currentPoi == null) {
                    currentPoi = new PoiInfo();
                }
                currentPoi.address = result.getAddress();
                currentPoi.location = result.getLocation();
                if (!result.getPoiList().isEmpty()) {
                    currentPoi.name = result.getPoiList().get(0).name;
                }
                poiList.add(currentPoi);
                geoResolved = true;
                // district is kept so that later POI results can match against it in matchNewCity.
                district = result.getAddressDetail().district;
                matchNewCity(result.getAddressDetail().city, district);

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a stored city_id, the back key returns false and never reaches the base
        // handling. This matches the hidden tvBack.
        if (keyCode == KeyEvent.KEYCODE_BACK && TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("city_id"))) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * poi检索回调监听器
     */
    private class PoiResultListener implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult result) {
            // Only NO_ERROR results with a POI list are used. The first POI's city is matched
            // together with the district kept from the last reverse geocode.
            if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND
                    && result.getAllPoi() != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                poiList.addAll(result.getAllPoi());
                poiResolved = true;
                matchNewCity(result.getAllPoi().get(0).city, district);

            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

    }

    private class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            if (followMap) {
                // A drag empties the old list as soon as the camera starts moving.
                poiList.clear();
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            if (followMap) {
                // When a move ends, the new centre becomes currentLatLng and is searched directly.
                // Unlike searchNearbyPoi, this path shows no loading view and leaves autoLocate as
                // it is.
                currentLatLng = mapStatus.target;
                poiList.clear();
                view.setVisibility(View.VISIBLE);
                llAdderrs.setVisibility(View.VISIBLE);
                locationFragment.searchLocation(currentLatLng);
            }
        }
    }

    /**
     * POI检索和反向地理编码都已返回时，重置状态
     */
    private void resetSearchState() {
        // The flags clear only when both callbacks have succeeded; with just one set, nothing
        // changes.
        if (poiResolved && geoResolved) {

            poiResolved = false;
            geoResolved = false;
        }
    }

    /**
     * 解析返回的结果，与新城市匹配
     */
    public void matchNewCity(String city, String dis) {
        // The stored value is a JSON list of cities. An empty value or "[]" leaves cityBeans null,
        // so nothing matches.
        String newCities = SharedPreferencesHelper.getInstance().getString("new_city_info");
        List<CityBean> cityBeans = null;
        if (TextUtils.isEmpty(newCities) || newCities.equals("[]")) {

        } else {
            List<CityBean> listResult = GsonUtils.fromJsonWithType(newCities,
                    new TypeToken<List<CityBean>>() {
                    }.getType());
            cityBeans = listResult;
        }

        if (cityBeans != null && cityBeans.size() > 0) {
            for (int i = 0; i < cityBeans.size(); i++) {
                String cityName = cityBeans.get(i).getCityName();
                // Matching is by substring in either direction, on the city or on the district.
                // For example, a stored "Springfield" matches the city "Springfield City". Each
                // match calls resetSearchState, which changes nothing after the first call clears
                // the flags.
                if (cityName.contains(city) || city.contains(cityName) || dis.contains(cityName) || cityName.contains(dis)) {
                    resetSearchState();
                }
            }
        }
    }


    @Override
    protected void eventComming(EventCenter eventCenter) {
        // Codes 1 and 22 close the activity, and code 26 ends the loading view started by
        // searchNearbyPoi.
        if (eventCenter.getEventCode() == 1 || eventCenter.getEventCode() == 22) {
            finish();
        }

        if (eventCenter.getEventCode() == 26) {
            hideLoading();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
        // Resuming turns map following back on, so the next drag searches again.
        followMap = true;
    }
}

/*
 * Lets the user pick an address on a Baidu map for a city passed in by the caller. Startup reads
 * the intent extras, sets up the map, reverse geocoder, POI search and list adapter, and then
 * starts the location client. The first fix, or the caller's fallback coordinates, centers the map
 * and calls searchAt. Each search pairs a reverse geocode with a nearby POI search, and each of
 * their listeners fills the shared adapter and sets one ready flag. The list is refreshed only
 * once both flags are set and checkCityInList finds the city in the stored city list. Dragging the
 * map repeats the search at the new center, and tapping an entry posts the choice on the EventBus
 * and closes the screen.
 */
package com.pridezo.location.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.CityUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.location.LocationFailureHelper;
import com.pridezo.common.widgets.DrawableCenterTextView;
import com.pridezo.ebiz.bean.CityBean;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.location.adapter.AddressPoiAdapter;
import com.pridezo.ui.R;
import com.pridezo.ui.home.ui.CityChooseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also handles its own clicks through onClick, for the search box, the position button, the city
 * label and the back label.
 */
public class AddressLocationActivity extends BaseActivity implements View.OnClickListener{
	private LocationClient locationClient;
	@Bind(R.id.bmapView) MapView bmapView;
	private BaiduMap baiduMap;
	@Bind(R.id.tvArea)  TextView tvArea;
	/**
	 * Set by the POI listener and the geocode listener respectively; notifyAdapterIfReady needs
	 * both to be true, and it clears both after refreshing.
	 */
	private boolean poiResultReady;
	private boolean geoResultReady;
	/**
	 * 0 until the first fix without valid coordinates; then set to 1, and later to whatever
	 * LocationFailureHelper reports, so the fallback runs at most once.
	 */
	private int locationFallbackState;
	/**
	 * Center of the most recent search, taken from the fix, the fallback coordinates or the map
	 * target after a drag; it is passed to the search screen as "currentLL".
	 */
	private LatLng currentLatLng;
	private List<Fragment> fragments;
	private List<String> tabTitles;
	private String address;
	private String city;
	private String province;
	private String district;
	private LocationFrg locationFragment;
	private CommonAddressFrg commonAddressFragment;
	@Bind(R.id.ivPosition) ImageView ivPosition;
	@Bind(R.id.tvAddressSearch)
	DrawableCenterTextView tvAddressSearch;
	@Bind(R.id.lvAddress) ListView lvAddress; // 选择地址列表
	private List<PoiInfo> poiList; // 附近的POI兴趣点
	private AddressPoiAdapter addressAdapter; // 在当前定位城市选择地址的adapter

	@Bind(R.id.tvCity) TextView tvCity; // 当前定位城市按钮
	@Bind(R.id.tvBack)  TextView tvBack; // 返回按钮
	public MyLocationListener locationListener=new MyLocationListener();
	private PoiInfo currentPoi=null; // 当前使用的地址POI
	private PoiSearch poiSearch; // 百度地图POI检索
	@Bind(R.id.activity_location)
	LinearLayout activityLocation;
	@Bind(R.id.ivLocal)
	ImageView ivLocal;
	public static LocationActivity locationActivity = null;
	private MapStatusUpdate locationStatusUpdate; // 定位中心点更新变量，用于将地图中心点移动到当前定位位置
	private boolean followMapMove=true; // 前端与地图同步进行定位的标志
	private String cityName, cityId; // 传入的城市名、城市id
	private GeoCoder geoCoder=null;

	private boolean isLocation;
	boolean needsInitialSearch = true;
	/**
	 * Boxed values that default to 0.0 and are replaced only when the intent carries a non-empty
	 * "longitude" extra.
	 */
	private Double fallbackLongitude = 0.0d;
	private Double fallbackLatitude = 0.0d;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_address_location;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		bmapView.onResume();
		followMapMove=true;// 通过定位后切换回来请求附近小区的问题
	}

	@Override
	protected void initViewsAndEvents() {
		initData();
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	// 初始化各个控件、变量等参数
    // 1 接受地址管理调用的参数
    // 2 对各按钮、列表等控件设置监听
    // 3 设置百度地图基本信息（地图类型、缩放尺度、中心点位置等）
    // 4 初始化地址反编码、POI检索、列表adapter
    // 5 初始化百度地图位置管理client，赋予其更新配置项
    // 6 开始定位
	private void initData()
	{
		// Without extras, address, cityName and the fallback coordinates keep their defaults and
		// isLocation stays false.
		if (getIntent().getExtras()!=null)
		{
			Bundle bundle=getIntent().getExtras();
			address=bundle.getString("address");
			cityName = bundle.getString("com.pridezo.epay.cityName"); // 已选择的地址城市名称
			// An empty or absent "com.pridezo.epay.city_no" extra falls back to the "city_id"
			// stored in SharedPreferences.
			if (TextUtils.isEmpty(bundle.getString("com.pridezo.epay.city_no")))
				cityId = SharedPreferencesHelper.getInstance().getString(
						"city_id");	 // 已选择的地址城市city_no
			else
				cityId = bundle.getString("com.pridezo.epay.city_no");
			if (!TextUtils.isEmpty(bundle.getString("longitude"))) {
				// Both values are parsed with Double.valueOf, so "116.40" becomes 116.4; latitude
				// is read only when longitude is present.
				fallbackLongitude = Double.valueOf(bundle.getString("longitude"));
				fallbackLatitude = Double.valueOf(bundle.getString("latitude"));
			}
			isLocation=bundle.getBoolean("isLocation");
		}
		tvBack.setOnClickListener(this);
		tvCity.setOnClickListener(this);
		// Runs even without extras, so "com.pridezo.epay.cityName" is required or this line throws
		// NullPointerException. Removes every "市", e.g. "北京市" shows as "北京".
		String ct = cityName.replace("市", "");
		tvCity.setText(ct);
        tvAddressSearch.setOnClickListener(this);
        ivPosition.setOnClickListener(this);
        geoCoder = GeoCoder.newInstance(); //初始化地址信息转化客户端
        
        poiList = new ArrayList<>();
        addressAdapter = new AddressPoiAdapter(this, poiList, R.layout.item_location);
        lvAddress.setAdapter(addressAdapter);
      
	    locationFragment = new LocationFrg();
		commonAddressFragment = new CommonAddressFrg();
		fragments = new ArrayList<>();
		fragments.add(locationFragment);
		fragments.add(commonAddressFragment);
		tabTitles = new ArrayList<>();
		tabTitles.add("附近小区");
		tabTitles.add("常用地址");

        MyLocationConfiguration.LocationMode mCurrentMode=MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap = bmapView.getMap();						//获得MapVIew的map对象，进而操控map的一些功能
		baiduMap.setMyLocationEnabled(true);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f); // 缩放
        baiduMap.setMapStatus(msu);
        poiSearch = PoiSearch.newInstance(); // 创建PoiSearch实例
		bmapView.setLongClickable(true);
		bmapView.showZoomControls(false);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode,true,null));
        
        // 没有城市时隐藏返回按钮
        if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString(
				"city_id")))
			tvBack.setVisibility(View.GONE);
     
        bindListeners();
		// Runs last, because the location callback uses the map, adapter, geocoder and search
		// objects created above.
		startLocating();
	}

	// 为各个控件设置监听
	private void bindListeners() {
		// Any touch on the map re-enables following, so the drag that follows triggers a new
		// search.
		baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent motionEvent) {
				followMapMove=true;				
			}
		});
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener()); // 为地图添加MapStatus变化监听器
        lvAddress.setOnItemClickListener(new PoiItemClickListener());   // 为地址列表添加点击监听器
        geoCoder.setOnGetGeoCodeResultListener(new GeoCoderResultListener());
        poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener());
	}

	// 4点击动作 1.进入详细的搜索 2.重新显示当前位置 3.重新选择城市 4.返回
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvAddressSearch:
			Intent intent = new Intent(AddressLocationActivity.this,
					AddressSearchActivity.class);
			intent.putExtra("currentLL", currentLatLng);
			intent.putExtra("address", address);
			intent.putExtra("cityName",AddressLocationActivity.this.getIntent()
					.getStringExtra("com.pridezo.epay.cityName"));
			intent.putExtra("city_no",AddressLocationActivity.this.getIntent()
					.getStringExtra("city_no"));
			intent.putExtra("city_id", cityId);
			intent.putExtra("com.pridezo.epay.gohome", AddressLocationActivity.this.getIntent().getExtras()
					.getBoolean("com.pridezo.epay.gohome"));
			startActivity(intent);
			break;
		case R.id.ivPosition:
			followMapMove=true;
			// 定位当前位置
			baiduMap.animateMapStatus(locationStatusUpdate);
			break;
		case R.id.tvCity:
			// 选择城市
			Intent intent1 = new Intent(AddressLocationActivity.this,
					CityChooseActivity.class);
			intent1.putExtra("address", address);
			intent1.putExtra("isLocation", isLocation);
			startActivity(intent1);
			// Closes this screen after starting the city chooser, so choosing a city does not
			// return here.
			finish();
			break;
		case R.id.tvBack:
			finish();
			break;
		default:
			break;
		}
	}

	// 实现定位SDK的回调接口
	public class MyLocationListener implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// With the scan span set in startLocating, fixes keep arriving; once currentPoi is set
			// they are all ignored until onPause clears it.
			if (location==null||currentPoi!=null) return;
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			AppLogger.logDebug("lat = " + latitude + "lng = "
					+ longitude);

			// 定位不成功，从传入的经度纬度继续定位, 仅限第一次定位
			if (locationFallbackState==0 && (latitude == Double.MIN_VALUE
					|| longitude == Double.MIN_VALUE)) {
				locationFallbackState = 1;
				latitude = fallbackLatitude; longitude = fallbackLongitude;
				// The helper reports a state number later; its callback stores that number and
				// runs a second search at the fallback coordinates.
				LocationFailureHelper.onLocationFailed(mContext, new LocationFailureHelper.OnStateListener(){
					@Override
					public void onStateChanged(int num) {
						locationFallbackState = num;
						currentLatLng = new LatLng(fallbackLatitude, fallbackLongitude);
						searchAt(currentLatLng);
					}
				});
			}

			if (currentPoi == null)
			{
				// These come from the fix and may be replaced by the reverse-geocode result that
				// searchAt triggers.
				province = location.getProvince();
				city=location.getCity();
				district=location.getDistrict();
				currentPoi = new PoiInfo();

				baiduMap.clear();
				LatLng ll = new LatLng(latitude, longitude);
				currentPoi.location = ll;
				currentPoi.address = location.getAddrStr();
				if (location.getPoiList()!=null && !location.getPoiList().isEmpty())
					currentPoi.name = location.getPoiList().get(0).getName();

				// The marker is drawn 0.0002 degrees south of the fix, so a latitude of 39.9000
				// puts it at 39.8998.
				ll = new LatLng(latitude-0.0002, longitude);
				MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                                // 此处设置开发者获取到的方向信息，顺时针
                                // 0-360
                        .direction(100).latitude(ll.latitude)
                        .longitude(ll.longitude).build();
                baiduMap.setMyLocationData(locData);

            	// isLocation 为 true 时记录定位位置，否则隐藏定位按钮
                if (isLocation)
            		locationStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(
                		ll, 15.0f);
                else
                	ivPosition.setVisibility(View.GONE);

                // 将中心点经纬度换成传入的经纬度
    			currentLatLng = TextUtils.isEmpty(getIntent().getStringExtra("longitude"))
    					? new LatLng(latitude, longitude) : new LatLng(fallbackLatitude, fallbackLongitude);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
        				.newMapStatus(new MapStatus.Builder()
        						.target(currentLatLng).zoom(15.0f).build());
        		baiduMap.setMapStatus(mapStatusUpdate);
        		followMapMove=true;
        		// followMapMove is set just before, so the map change caused by setMapStatus can
        		// also start a search through MapStatusListener.
        		searchAt(currentLatLng);
			}
		}
	}

	@Override
	protected void onPause() {
    	bmapView.onPause();
    	super.onPause();
		// Clearing currentPoi lets the next fix after resuming re-center the map and search again.
		currentPoi = null;
	}

	@Override
	protected void onDestroy() {
		// locationClient is null only if startLocating never ran; the listener is unregistered
		// before stopping so no fix arrives during teardown.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop(); // 停止地址定位
		}
		geoCoder.destroy();
		poiSearch.destroy();
        bmapView.onDestroy();
		super.onDestroy();
	}

	private class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus) {
			// 拖动时需要清空原有的listview
			if (followMapMove)
				addressAdapter.clear();
		}

		@Override
		public void onMapStatusChange(MapStatus mapStatus) {
		}

		// 进行地址搜索，获取列表
		@Override
		public void onMapStatusChangeFinish(MapStatus mapStatus) {
			if(followMapMove)
			{
				// Used as the new center; the two listeners are registered again after each
				// search, just as searchAt does.
				currentLatLng = mapStatus.target;
				addressAdapter.clear(); // 清空listview中元素
				// 地址信息反编码 ,拖动时获取详细地址
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
						.location(currentLatLng));
				poiSearch.searchNearby(new PoiNearbySearchOption().keyword(
						"小区").location(currentLatLng).radius(1000));// 搜索半径，单位是米
				geoCoder.setOnGetGeoCodeResultListener(new GeoCoderResultListener());
				poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener());
			}
		}
	}

	private class PoiResultListener implements OnGetPoiSearchResultListener {
		@Override
		public void onGetPoiResult(PoiResult arg0) {
			// Results are used only with NO_ERROR and a non-null list; a RESULT_NOT_FOUND or any
			// other error leaves the flag unset, so the list is not refreshed.
			if (arg0 != null && arg0.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				if (arg0.getAllPoi() != null
						&& arg0.error == SearchResult.ERRORNO.NO_ERROR) {
					// 获取POI检索结果
					addressAdapter.addPois(arg0.getAllPoi());
					poiResultReady = true;
					// The city check uses the city of the first POI and the district from the last
					// fix or geocode; an empty city skips the check.
					String city = arg0.getAllPoi().get(0).city;
					if (!city.isEmpty())
						checkCityInList(city, district);
				}
			}
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
		}
	}

	private class GeoCoderResultListener implements OnGetGeoCoderResultListener {
		// 地址反编码
		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) { // 经纬度转化为 地址、市区名称 等
			// A result is accepted only with NO_ERROR and a non-null POI list; in that case
			// currentPoi is created if onPause had cleared it.
			if (arg0 != null && arg0.error == SearchResult.ERRORNO.NO_ERROR && arg0.getPoiList()!=null) {
				if(currentPoi==null)
					currentPoi=new PoiInfo();
				currentPoi.address=arg0.getAddress();
				currentPoi.location=arg0.getLocation();
				district=arg0.getAddressDetail().district;
				province=arg0.getAddressDetail().province;
				city=arg0.getAddressDetail().city;
				// An empty POI list (no place near the point) keeps the name the point had.
				if (!arg0.getPoiList().isEmpty())
					currentPoi.name = arg0.getPoiList().get(0).name;
				// The reverse-geocoded point is added to the same adapter as the nearby POIs, next
				// to them in the list.
				addressAdapter.addPoi(currentPoi);
				geoResultReady = true;
				// This passes the city from the address detail directly, while the district field
				// was already updated on the line above.
				checkCityInList(arg0.getAddressDetail().city, district); // 判定选中市区是否在列表中
			}
		}
		@Override
		public void onGetGeoCodeResult(GeoCodeResult arg0) {}
	}
	
	// 5、地址选择成功
	// 列表点击 返回给前端并finish掉本地图界面
	private class PoiItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {
			// City, province and district come from the latest fix or geocode, not from the tapped
			// entry; cityId comes from the extras or the stored preference.
			Map<String, String> map=new HashMap<>() ;
			map.put("city",city);
			map.put("location", poiList.get(i).location.toString());
			map.put("name", poiList.get(i).name);
			map.put("address", poiList.get(i).address);
			map.put("province", province);
			map.put("district", district);
			map.put("cityid", cityId);
			// Event code 1 is also one of the two codes eventComming closes this screen on.
			EventBus.getDefault().post(new EventCenter<>(1,map));
			finish();
		}
	}

	// 对指定位置进行地址反编码并搜索附近小区
	public void searchAt(LatLng ll) {
		// Resets the list and both requests for ll, then registers fresh listeners, the same
		// sequence as a finished drag.
		needsInitialSearch = false;
		addressAdapter.clear(); //清空
        lvAddress.setVisibility(View.VISIBLE);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
        poiSearch.searchNearby(new PoiNearbySearchOption().keyword("小区").location(ll).radius(1000));// 搜索半径，单位是米
        geoCoder.setOnGetGeoCodeResultListener(new GeoCoderResultListener());
		poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener());
	}

	private void notifyAdapterIfReady()
	{
		// The refresh happens only after both the POI listener and the geocode listener have
		// reported; it is posted to the main looper, and the flags are cleared there so the next
		// pair of results has to set them again.
		if (!poiResultReady || !geoResultReady) return;
		android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				addressAdapter.notifyDataSetChanged();
				// 防止多次返回
				poiResultReady = false;
				geoResultReady = false;
			}
		});
	}

	// 启动定位SDK，注册定位监听
	private void startLocating()
	{
		// Options: GPS on, bd09ll coordinates, address lookup enabled, and a 10000 ms scan span,
		// which makes the fixes repeat.
		locationClient = new LocationClient(this); 
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option=new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setScanSpan(10000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	// 判断当前选中地址所在城市是否在可维护列表中
	public void checkCityInList(final String city, String district) {
		final String cityInfo = SharedPreferencesHelper.getInstance()
				.getString("new_city_info");
		List<CityBean> cityInfoList = null;
		// An empty preference value or the literal "[]" leaves the list null, so the adapter is
		// not notified.
		if (!TextUtils.isEmpty(cityInfo) && !cityInfo.equals("[]"))
		{
			cityInfoList = GsonUtils.fromJsonWithType(cityInfo,
					new TypeToken<List<CityBean>>() {}.getType());
		}
		{
			if (cityInfoList != null&&cityInfoList.size()>0) {
				for (int i = 0; i < cityInfoList.size(); i++) {
					// An entry matches when CityUtils.matchesCityName accepts either the city or
					// the district; every matching entry calls notifyAdapterIfReady.
					if (CityUtils.matchesCityName(cityInfoList.get(i).getCityName(),
							city) || CityUtils.matchesCityName(cityInfoList.get(i).getCityName(),
							district))
					{
						notifyAdapterIfReady();
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 未选择城市时禁止返回
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When no "city_id" is stored, returning false without calling super means the back
			// key does not close the screen.
			if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance()
					.getString("city_id")))
				return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 事件码为1或22时关闭本页面
	@Override
	protected void eventComming(EventCenter eventCenter)
	{
		// Event code 1 is the code PoiItemClickListener posts, and code 22 also closes the screen.
		if (eventCenter.getEventCode() == 1
				|| eventCenter.getEventCode() == 22) {
			finish();
		}
	}
}

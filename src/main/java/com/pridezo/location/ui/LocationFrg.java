/*
 * Lists residential points of interest around a map centre and saves the row the user taps as
 * their chosen area. searchLocation issues a reverse geocode and a nearby keyword search. Both
 * callbacks check the result against a city list stored in preferences, write into the shared
 * poiResults list, and hand it to the adapter through a Handler on the fragment's thread. A tap
 * stores the area, its coordinates and the host intent's city extras in preferences, posts an
 * event and finishes the activity.
 */
package com.pridezo.location.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ebiz.bean.CityBean;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.location.adapter.LocationAdapter;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;

import it.carlom.stikkyheader.core.StikkyHeaderBuilder;
import it.carlom.stikkyheader.core.animator.AnimatorBuilder;
import it.carlom.stikkyheader.core.animator.HeaderStikkyAnimator;

import java.util.ArrayList;
import java.util.List;

public class LocationFrg extends Fragment {
	ListView listView;
	private GeoCoder geoCoder = null;
	private PoiSearch poiSearch;
	private LocationAdapter adapter;
	private Handler handler = new Handler();
	/**
	 * The list given to the adapter at construction; afterwards the code only checks it for null,
	 * and new rows arrive through adapter.setData.
	 */
	private List<PoiInfo> pois;
	private PoiInfo currentPoi;
	/**
	 * Filled only by the reverse-geocode callback and read by the nearby-search callback's city
	 * match, so it keeps its initial value until a reverse result arrives.
	 */
	private String district = "";
	/**
	 * Set true by the nearby-search callback and set false whenever a posted adapter update runs.
	 */
	private boolean hasResults;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_location, container, false);
		setupListView(rootView);
		return rootView;
	}

	private void setupListView(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.bmap_listview);
		// The header view is looked up in the host activity, not in this fragment's layout, so the
		// activity must already have inflated R.id.headers when onCreateView runs.
		StikkyHeaderBuilder.stickTo(listView).setHeader(getActivity().findViewById(R.id.headers))
				.minHeightHeaderDim(R.dimen.location_height_120dp).animator(new HeaderAnimator()).build();
		pois = new ArrayList<>();
		adapter = new LocationAdapter(getActivity(), pois, R.layout.item_location);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Each call creates a fresh GeoCoder and PoiSearch, and the two requests run independently, so
	 * either callback may arrive first.
	 */
	public void searchLocation(LatLng center) {
		// 发起反地理编码请求(经纬度->地址信息)
		geoCoder = GeoCoder.newInstance();
		poiSearch = PoiSearch.newInstance();
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));
		// 发起poi检索请求
		PoiNearbySearchOption t = new PoiNearbySearchOption().keyword("小区").location(center).radius(1000);
		poiSearch.searchNearby(t);
		geoCoder.setOnGetGeoCodeResultListener(new GeoCoderListener());
		poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener());
	}

	/**
	 * Gives the map view and header image a vertical parallax as the list scrolls; if either view
	 * is absent from the header it falls back to the library's default animator.
	 */
	private class HeaderAnimator extends HeaderStikkyAnimator {
		@Override
		public AnimatorBuilder getAnimatorBuilder() {
			View mToolbar = getHeader().findViewById(R.id.bmapView);
			View mHeaderPic = getHeader().findViewById(R.id.ivHeader);
			if (mToolbar == null || mHeaderPic == null) {
				return super.getAnimatorBuilder();
			}
			return AnimatorBuilder.create().applyVerticalParallax(mToolbar).applyVerticalParallax(mHeaderPic);
		}
	}

	/**
	 * Results may be delivered off the UI thread, so the adapter is changed only inside a Runnable
	 * posted to the Handler created with this fragment; onDestroy clears any update still queued.
	 */
	private void updateAdapter(final List<PoiInfo> poiList) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adapter != null) {
					adapter.setData(poiList);
					hasResults = false;
				}
			}
		});

	}

	private class GeoCoderListener implements OnGetGeoCoderResultListener {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {

		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				if (result.getPoiList() != null) {
					// The district is recorded before the city check, so the nearby-search
					// callback can use it even when this result is rejected.
					district = result.getAddressDetail().district;
					if (matchesCity(result.getAddressDetail().city, result.getAddressDetail().district)) {
						if (pois != null && !result.getPoiList().isEmpty()) {
							adapter.clearData();
							// Builds one entry: the reverse result's full address and coordinates,
							// named after its first nearby POI. The list then shows just this row
							// until nearby-search results replace it.
							currentPoi = new PoiInfo();
							currentPoi.address = result.getAddress();
							currentPoi.location = result.getLocation();
							// The POI list is known to be non-empty here.
							currentPoi.name = result.getPoiList().get(0).name;
							poiResults.clear();
							poiResults.add(currentPoi);
							updateAdapter(poiResults);
						}
					}
				}
			}

		}
	}

	/**
	 * Shared by both callbacks. The reverse-geocode path clears and refills this list in place.
	 * The nearby-search path points the field at the SDK's result list instead.
	 */
	List<PoiInfo> poiResults = new ArrayList<>();

	/**
	 * Returns true when a stored city name and the given city or district contain one another in
	 * either direction. For example, a stored "Hangzhou" matches city "Hangzhou City" through
	 * city.contains(name). It returns false when nothing is stored or the stored JSON is "[]".
	 */
	public boolean matchesCity(String city, String district) {
		String cityStr = SharedPreferencesHelper.getInstance().getString("new_city_info");
		List<CityBean> cityBeans = null;
		if (!TextUtils.isEmpty(cityStr) && !cityStr.equals("[]")) {
			cityBeans = GsonUtils.fromJsonWithType(cityStr, new TypeToken<List<CityBean>>() {
			}.getType());
		}
		if (cityBeans != null && cityBeans.size() > 0)
			for (int i = 0; i < cityBeans.size(); i++) {
				String name = cityBeans.get(i).getCityName();
				if(name.contains(city) || city.contains(name)
						|| district.contains(name)|| name.contains(district)){
					return  true;
				}
			}
		return false;
	}

	private class PoiSearchListener implements OnGetPoiSearchResultListener {

		@Override
		public void onGetPoiResult(PoiResult result) {
			if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND
					&& result.getAllPoi() != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				// Only the first POI's city is checked; that one match accepts or rejects the
				// whole result list.
				if(matchesCity(result.getAllPoi().get(0).city,district)){
					poiResults.clear();
					// The field now refers to the result's own list rather than a copy, so a later
					// clear() from the reverse-geocode path empties that list.
					poiResults = result.getAllPoi();
					if (poiResults != null && pois != null) {
						updateAdapter(poiResults);
					}
					hasResults = true;
					EventBus.getDefault().post(new EventCenter<String>(26, ""));
				}
			}
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {

		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult result) {

		}
	}

	/**
	 * The PoiInfo is read from the row view's tag under key R.string.abc_action_mode_done; taps on
	 * rows without a tag under that key do nothing.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object poi = view.getTag(R.string.abc_action_mode_done);
			if (poi != null) {
                PoiInfo poiInfo = (PoiInfo)poi;
				SharedPreferencesHelper.getInstance().putString("areaName", poiInfo.name);
				SharedPreferencesHelper.getInstance().putString("latitude", String.valueOf(poiInfo.location.latitude));
				SharedPreferencesHelper.getInstance().putString("longitude", String.valueOf(poiInfo.location.longitude));
				// The city values come from the host activity's intent extras, under several
				// different extra keys, and are written to preferences alongside the tapped area.
				SharedPreferencesHelper.getInstance().putString("city_no", getActivity().getIntent().getStringExtra("city_no"));
				SharedPreferencesHelper.getInstance().putString("cityName",getActivity().getIntent().getStringExtra("com.pridezo.epay.cityName"));
				String city_no = getActivity().getIntent().getStringExtra("com.pridezo.epay.city_no");
				SharedPreferencesHelper.getInstance().putString("city_id",getActivity().getIntent().getStringExtra("com.pridezo.epay.city_no"));
				SharedPreferencesHelper.getInstance().putString("city_hotline",getActivity().getIntent().getStringExtra("hotline"));
				EventBus.getDefault().post(new EventCenter<String>(22, poiInfo.name));
				// When the gohome extra is true, MainActivity is started before this activity
				// finishes; otherwise the activity just closes.
				if(getActivity().getIntent().getExtras().getBoolean("com.pridezo.epay.gohome")){
					getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
				}
				getActivity().finish();
			}

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes queued adapter updates so none run against a destroyed fragment, then releases
		// the geocoder.
		handler.removeCallbacksAndMessages(null);
		if (geoCoder != null) {
			geoCoder.destroy();
		}
	}
}

/*
 * Gets a device location with the Baidu SDK, stores it, then refines the place name. The
 * constructor initialises the SDK, and startLocation creates a fresh client and geocoder and
 * starts locating. The first callback copies the coordinates and address parts into static fields
 * of EcejApplicationLike and stops the client. It then requests a reverse geocode, whose listener
 * replaces currentName with the first nearby place returned. startLocation must run before any
 * callback, because the receiver calls stop on locationClient.
 */
package com.pridezo.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.tinker.app.AppContextHolder;

/**
 * @描述 百度定位, 反地理编码获取地址
 */
public class LocationHelper {

    private LocationClient locationClient;
    private BDLocationListener locationListener = new BaiduLocationReceiver();

    private GeoCoder geoCoder;

    public LocationHelper() {
        try {
            // Initialises the SDK with the application context. A failure is logged through
            // DebugUtils instead of propagating, so the helper can still be constructed.
            SDKInitializer.initialize(AppContextHolder.context);
        } catch (Throwable throwable) {
            DebugUtils.checkOrLogThrowable(true, throwable);
        }
    }

    public void startLocation(Context context) {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        geoCoder = GeoCoder.newInstance();
        LocationClientOption option = new LocationClientOption();
        // Battery-saving mode, bd09ll coordinates, and address lookup enabled, so the city,
        // district and street getters are filled in.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll"); //设置坐标类型
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public class BaiduLocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                AppLogger.logDebug("lat = " + lat + "lng = " + lng);

                // Coordinates equal to Double.MIN_VALUE are treated as no fix, which leaves the
                // previously stored position and address untouched.
                if (lat != Double.MIN_VALUE && lng != Double.MIN_VALUE) {
                    EcejApplicationLike.dbLatitude = lat;
                    EcejApplicationLike.dbLontitude = lng;
                    EcejApplicationLike.latitude = Double.toString(lat);
                    EcejApplicationLike.lontitude = Double.toString(lng);

                    // Only the city is protected against an empty value; district, province and
                    // street are overwritten even when null. streetName and areaName both take the
                    // street.
                    if (!TextUtils.isEmpty(location.getCity())) {
                        EcejApplicationLike.city = location.getCity();
                    }
                    EcejApplicationLike.district = location.getDistrict();
                    EcejApplicationLike.province = location.getProvince();
                    EcejApplicationLike.streetName = location.getStreet();
                    EcejApplicationLike.areaName = location.getStreet();

                    // A fix with no place near it leaves currentName as it was.
                    if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                        EcejApplicationLike.currentName = location.getPoiList().get(0).getName();
                    }
                    AppLogger.logDebug(location.getCity());

                    // Recreated here in case the callback arrives without a geocoder.
                    if (geoCoder == null) {
                        geoCoder = GeoCoder.newInstance();
                    }
                    try {
                        // The geocode uses the coordinates just stored above, so the result refers
                        // to this fix.
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(EcejApplicationLike.dbLatitude,
                                EcejApplicationLike.dbLontitude)));
                        geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener());
                    } catch (Exception e) {
                        AppLogger.logErrorWithThread(Log.getStackTraceString(e));
                    }
                }
            }
            // Runs for every callback, including a null location, so each startLocation yields at
            // most one stored fix.
            locationClient.stop();
        }
    }

    private class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Only a successful result with a non-empty place list changes currentName; the
            // geocoder is destroyed only in that case.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getPoiList() != null) {
                    if (!result.getPoiList().isEmpty()) {
                        PoiInfo infomation = result.getPoiList().get(0);
                        EcejApplicationLike.currentName = infomation.name;
                        AppLogger.logErrorWithThread("小区&&" + EcejApplicationLike.currentName);
                        geoCoder.destroy();
                    }
                }
            }
        }
    }
}

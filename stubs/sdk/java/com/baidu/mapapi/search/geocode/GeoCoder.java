// Stand-in for the Baidu search SDK, which no registry serves: a reverse lookup answers, on the main thread, with the configured address (LocationSetting) at the given coordinate, and the configured place when it has a name.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The answer arrives later, so a listener set just after this call still gets it. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (option.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.address = LocationSetting.address();
            result.location = option.location;
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = LocationSetting.province();
            detail.city = LocationSetting.city();
            detail.district = LocationSetting.district();
            detail.street = LocationSetting.street();
            result.addressDetail = detail;
            PoiInfo place = new PoiInfo();
            place.name = LocationSetting.name();
            place.address = result.address;
            place.city = detail.city;
            place.location = new LatLng(LocationSetting.latitude(), LocationSetting.longitude());
            result.poiList = place.name.isEmpty() ? Collections.<PoiInfo>emptyList() : Collections.singletonList(place);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** No answer is delivered after this. */
    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}

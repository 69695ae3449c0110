// Stand-in for the Baidu search SDK, which no registry serves: the only place it knows is the configured one (LocationSetting); a nearby search finds it when it lies within the radius and its name or address holds the keyword, else nothing.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** The answer arrives later on the main thread, so a listener set just after this call still gets it. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        LatLng place = new LatLng(LocationSetting.latitude(), LocationSetting.longitude());
        if (option.location != null && DistanceUtil.getDistance(option.location, place) <= option.radius
                && (option.keyword == null || LocationSetting.name().contains(option.keyword)
                || LocationSetting.address().contains(option.keyword))) {
            PoiInfo info = new PoiInfo();
            info.name = LocationSetting.name();
            info.address = LocationSetting.address();
            info.city = LocationSetting.city();
            info.location = place;
            List<PoiInfo> pois = new ArrayList<>();
            pois.add(info);
            result.pois = pois;
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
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

// Stand-in for the Baidu map SDK, which no registry serves: the map's state (status, overlays, my-location data, listeners) kept in memory; nothing is rendered.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    /** A new map is centred on the configured location. */
    private MapStatus status = new MapStatus(new LatLng(LocationSetting.latitude(), LocationSetting.longitude()), 12f);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapTouchListener touchListener;
    private OnMapStatusChangeListener statusListener;
    private OnMapClickListener clickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveTo(update);
    }

    /**
     * Applied at once, with start, change and finish all reported in this call; the real map
     * animates over time and reports changes as it moves.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        moveTo(update);
    }

    private void moveTo(MapStatusUpdate update) {
        MapStatus next = update.applyTo(status);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
        }
        status = next;
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    /**
     * Does nothing here; the real map hides the info window it is showing.
     */
    public void hideInfoWindow() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The flag is only kept; the real map draws a location layer when it is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Touches on the MapView reach the touch listener; a tap reports the map centre as the clicked point. */
    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && clickListener != null) {
            clickListener.onMapClick(status.target);
        }
    }
}

/*
 * Base for the route overlays: a subclass stores a route with setRouteLine, then addToMap builds
 * marker and polyline options from it and adds them to the BaiduMap, keeping the returned overlays
 * so removeFromMap can take them off again. zoomToSpan fits the map to the route's points. The
 * overlays list is the state shared by adding and removing; setting a new route leaves the old
 * drawing until addToMap or removeFromMap runs.
 */
package com.pridezo.common.utils.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route on a Baidu map: the line through every step's way points, with the start and
 * end markers that subclasses may give (none when null).
 */
public abstract class RouteOverlay implements BaiduMap.OnMarkerClickListener {

    /**
     * Color of the route line, in the ARGB form the polyline takes.
     */
    private static final int LINE_COLOR = 0xAA3A7BF2;

    protected final BaiduMap baiduMap;
    /**
     * Null until a subclass sets it; every read below checks for null.
     */
    private RouteLine<?> routeLine;
    /**
     * Only what this instance added, so removal leaves other overlays on the same map alone.
     */
    private final List<Overlay> overlays = new ArrayList<>();

    public RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    protected void setRouteLine(RouteLine<?> routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * Override to show a start marker; null leaves it out.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * Joins every step's way points in step order; a null route, step list or way-point list adds
     * nothing. A fresh list on each call, so callers may add to it.
     */
    private List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine != null && routeLine.getAllStep() != null) {
            for (RouteStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        return points;
    }

    private List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (routeLine == null) {
            return options;
        }
        // An override is called twice here, once to test and once for the icon.
        if (routeLine.getStarting() != null && getStartMarker() != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartMarker()));
        }
        if (routeLine.getTerminal() != null && getTerminalMarker() != null) {
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getTerminalMarker()));
        }
        List<LatLng> points = getPoints();
        // Fewer than two points make no line, so only the markers are drawn.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(LINE_COLOR));
        }
        return options;
    }

    /** Replaces what this overlay drew before. */
    public final void addToMap() {
        // Clearing first means a second addToMap doesn't draw the route twice.
        removeFromMap();
        for (OverlayOptions option : getOverlayOptions()) {
            // addOverlay returns the drawn overlay, kept for removeFromMap.
            overlays.add(baiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        // Cleared so a second removeFromMap does nothing.
        overlays.clear();
    }

    /** Moves and zooms the map so the whole route is in view. */
    public void zoomToSpan() {
        // getPoints returns a new list, so adding the start and end here changes nothing stored.
        List<LatLng> points = getPoints();
        if (routeLine != null && routeLine.getStarting() != null) {
            points.add(routeLine.getStarting().getLocation());
        }
        if (routeLine != null && routeLine.getTerminal() != null) {
            points.add(routeLine.getTerminal().getLocation());
        }
        // With no route and no points the map is left where it is.
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * Returns false for every marker, so the click is not consumed here.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}

/*
 * Binds a Baidu driving route to RouteOverlay, which does all drawing; no start or end markers are
 * given.
 */
package com.pridezo.common.utils.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Draws a driving route.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * Only stores the route; addToMap draws it.
     */
    public void setData(DrivingRouteLine line) {
        setRouteLine(line);
    }
}

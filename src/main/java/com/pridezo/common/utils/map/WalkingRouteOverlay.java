/*
 * Binds a Baidu walking route to RouteOverlay, which does all drawing; no start or end markers are
 * given.
 */
package com.pridezo.common.utils.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * Draws a walking route.
 */
public class WalkingRouteOverlay extends RouteOverlay {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * Only stores the route; addToMap draws it.
     */
    public void setData(WalkingRouteLine line) {
        setRouteLine(line);
    }
}

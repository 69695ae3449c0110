/*
 * Binds a Baidu transit route to RouteOverlay, which does all drawing; no start or end markers are
 * given.
 */
package com.pridezo.common.utils.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Draws a transit route.
 */
public class TransitRouteOverlay extends RouteOverlay {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * Only stores the route; addToMap draws it.
     */
    public void setData(TransitRouteLine line) {
        setRouteLine(line);
    }
}

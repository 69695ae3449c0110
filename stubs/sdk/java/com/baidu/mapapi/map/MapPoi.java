// Stand-in for the Baidu map SDK, which no registry serves: a labelled place tapped on the map (the stand-in map draws none, so none is ever reported).
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}

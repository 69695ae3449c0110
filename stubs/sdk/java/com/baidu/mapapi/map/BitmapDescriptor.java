// Stand-in for the Baidu map SDK, which no registry serves: an icon for a map marker (a drawable resource).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

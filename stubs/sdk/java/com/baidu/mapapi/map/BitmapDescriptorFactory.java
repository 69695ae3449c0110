// Stand-in for the Baidu map SDK, which no registry serves: makes marker icons.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        // Only keeps the id; the real factory loads the drawable into a bitmap.
        return new BitmapDescriptor(resourceId);
    }
}

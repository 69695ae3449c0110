// Stand-in for the Baidu search SDK, which no registry serves: the bus or metro line of a transit step.
package com.baidu.mapapi.search.core;

public class VehicleInfo {

    private final String title;

    public VehicleInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

// Stand-in for the Baidu location SDK, which no registry serves: one location fix, filled from LocationSetting.
package com.baidu.location;

import java.util.Collections;
import java.util.List;

public class BDLocation {

    private final double latitude = LocationSetting.latitude();
    private final double longitude = LocationSetting.longitude();
    private final String province = LocationSetting.province();
    private final String city = LocationSetting.city();
    private final String district = LocationSetting.district();
    private final String street = LocationSetting.street();
    private final String address = LocationSetting.address();
    /** Empty when the name setting is empty: no place near the fix. */
    private final List<Poi> poiList = LocationSetting.name().isEmpty() ? Collections.<Poi>emptyList()
            : Collections.singletonList(new Poi(LocationSetting.name()));

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres; the setting is exact. */
    public float getRadius() {
        return 0f;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return address;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}

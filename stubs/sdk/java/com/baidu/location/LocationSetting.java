// Stand-in for the Baidu location SDK, which no registry serves: the setting that every stand-in location and address comes from.
package com.baidu.location;

/**
 * The place the stand-in "device" is at, read from system properties on every use so that tests
 * can change it: pridezo.location.lat / .lng (bd09ll), .province, .city, .district, .street,
 * .address and .name (the place's name; empty: no place near the fix).
 */
public final class LocationSetting {

    private LocationSetting() {
    }

    public static double latitude() {
        return Double.parseDouble(System.getProperty("pridezo.location.lat", "39.9087"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty("pridezo.location.lng", "116.3975"));
    }

    public static String province() {
        return System.getProperty("pridezo.location.province", "北京市");
    }

    public static String city() {
        return System.getProperty("pridezo.location.city", "北京市");
    }

    public static String district() {
        return System.getProperty("pridezo.location.district", "东城区");
    }

    public static String street() {
        return System.getProperty("pridezo.location.street", "东长安街");
    }

    public static String address() {
        return System.getProperty("pridezo.location.address", province().equals(city())
                ? city() + district() + street() : province() + city() + district() + street());
    }

    public static String name() {
        return System.getProperty("pridezo.location.name", "天安门");
    }
}

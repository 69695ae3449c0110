/*
 * Public fields with matching getters, so code can read or set them directly. Coordinates are
 * strings, not numbers, and addressId is a boxed Integer that stays null when no id was set.
 */
package com.pridezo.store.data.source.entity;

/**
 * Delivery address of a mall order: read from the order preview and sent with the new order.
 */
public class StoreAddressBean {

    public String nickName;
    public String detailAddress;
    public String userPhone;
    public String cityName;
    public String province;
    public String districtName;
    public String community;
    public String longitude;
    public String latitude;
    /**
     * Boxed, so an absent id is null rather than 0.
     */
    public Integer addressId;

    public String getNickName() {
        return nickName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getCommunity() {
        return community;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public Integer getAddressId() {
        return addressId;
    }
}

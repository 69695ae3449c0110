/*
 * Serializable saved address with contact name and phone, region names, city id, detail line, map
 * coordinates and a default flag, exposed through getters only.
 */
package com.pridezo.ui.mine.bean;

import java.io.Serializable;

public class UsedAddressBean implements Serializable {
    private String username;
    private String districtName;
    private int addressid;
    /**
     * remark has no getter; it is visible only through toString.
     */
    private String remark;
    private int cityId;
    private String community;
    private String province;
    /**
     * Coordinates are doubles that stay 0.0 when never set, so an unset location reads as 0,0.
     */
    private double longitude;
    private double latitude;
    private String cityname;
    private String iphone;
    private int defaultflag;
    private String detailaddress;

    public int getCityId() {
        return cityId;
    }

    public String getUsername() {
        return username;
    }

    public String getDistrictName() {
        return districtName;
    }

    public int getAddressid() {
        return addressid;
    }

    public String getCommunity() {
        return community;
    }

    public String getProvince() {
        return province;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }


    public String getCityname() {
        return cityname;
    }

    public String getIphone() {
        return iphone;
    }

    public int getDefaultflag() {
        return defaultflag;
    }

    public String getDetailaddress() {
        return detailaddress;
    }

    @Override
    public String toString() {
        // Lists every field except cityId, quoting the text fields, so an empty string shows as ''
        // and a null one as 'null'.
        return "UsedAddressBean{" +
                "username='" + username + '\'' +
                ", districtName='" + districtName + '\'' +
                ", addressid=" + addressid +
                ", remark='" + remark + '\'' +
                ", community='" + community + '\'' +
                ", province='" + province + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", cityname='" + cityname + '\'' +
                ", iphone='" + iphone + '\'' +
                ", defaultflag=" + defaultflag +
                ", detailaddress='" + detailaddress + '\'' +
                '}';
    }
}

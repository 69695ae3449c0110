/*
 * Holds one major class with its id, name and the list of device entries under it. Each
 * ComeDeviceListBean carries the device's id, names, text and icon fields and its reservation
 * type. The fields are read-only except categoryPosition.
 */
package com.pridezo.ehome.bean;

import java.io.Serializable;
import java.util.List;

public class HomeListViewBean implements Serializable{

    private int bigClassId;
    private String bigClassName;
    /**
     * The device list is returned by reference and is null if absent, so callers should check it
     * before iterating.
     */
    private List<ComeDeviceListBean> comeDeviceList;

    public int getBigClassId() {
        return bigClassId;
    }

    public String getBigClassName() {
        return bigClassName;
    }

    public List<ComeDeviceListBean> getComeDeviceList() {
        return comeDeviceList;
    }

    public static class ComeDeviceListBean implements Serializable {

        private int deviceId;
        private String deviceName;
        private String activityName;
        private String subTitle;
        private String descUrl;
        private String iconUrl;
        private int reserveType;

        /**
         * This field is not part of the device data. It is the only field with a setter, so
         * callers fill it in after the object is built, and it reads 0 until setCategoryPosition
         * is called.
         */
        private int categoryPosition;

        public int getCategoryPosition() {
            return categoryPosition;
        }

        public void setCategoryPosition(int categoryPosition) {
            this.categoryPosition = categoryPosition;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getDescUrl() {
            return descUrl;
        }

        public String getActivityName() {
            return activityName;
        }

        public int getReserveType() {
            return reserveType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }
    }
}

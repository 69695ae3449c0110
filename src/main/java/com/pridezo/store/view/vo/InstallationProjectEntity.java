/*
 * A Serializable pair of reservation time lists, noReservedTimes and hasReservedTimes, both
 * holding the same ReservedTimesBean type. Each bean mixes fields that have getters only (reserve
 * item, service order code, store order id) with settable fields for work date and time, location,
 * city, station, service ids, state, order flag and two choice flags. A bean can therefore be
 * edited in place. Field declarations are interleaved with accessors, and Java does not depend on
 * that order.
 */
package com.pridezo.store.view.vo;

import java.io.Serializable;
import java.util.List;

public class InstallationProjectEntity implements Serializable {


    /**
     * Which list a bean is in is separate from that bean's hasReserved flag; nothing here keeps
     * the two in agreement.
     */
    private List<ReservedTimesBean> noReservedTimes;
    private List<ReservedTimesBean> hasReservedTimes;

    public List<ReservedTimesBean> getNoReservedTimes() {
        return noReservedTimes;
    }

    public List<ReservedTimesBean> getHasReservedTimes() {
        return hasReservedTimes;
    }



    /**
     * Every field is a primitive or a String, so default Java serialization covers the whole bean.
     */
    public static class ReservedTimesBean implements java.io.Serializable {
        private String reserveItem;
        private int serviceCategoryId;
        private int state;
        private String serviceOrderCode;

        private String workdate;
        private String worktime;
        private int orderFlag;
        private boolean timeHasChoosed;//时间是否被选择过  默认都为false
        private boolean hasReserved;

        public int getExtendEmpId() {
            return extendEmpId;
        }

        public void setExtendEmpId(int extendEmpId) {
            this.extendEmpId = extendEmpId;
        }

        private int extendEmpId;

        /**
         * oldWorkdate and oldWorktime are stored apart from workdate and worktime; setting one
         * pair never changes the other.
         */
        public String getOldWorkdate() {
            return oldWorkdate;
        }

        public void setOldWorkdate(String oldWorkdate) {
            this.oldWorkdate = oldWorkdate;
        }

        private String oldWorkdate;

        public String getOldWorktime() {
            return oldWorktime;
        }

        public void setOldWorktime(String oldWorktime) {
            this.oldWorktime = oldWorktime;
        }

        private String oldWorktime;

        public boolean isTimeHasChoosed() {
            return timeHasChoosed;
        }

        public void setTimeHasChoosed(boolean timeHasChoosed) {
            this.timeHasChoosed = timeHasChoosed;
        }

        private  String communityName;

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public boolean isHasReserved() {
            return hasReserved;
        }

        public void setHasReserved(boolean hasReserved) {
            this.hasReserved = hasReserved;
        }

        private int stationHeadId;

        public int getStationHeadId() {
            return stationHeadId;
        }

        public void setStationHeadId(int stationHeadId) {
            this.stationHeadId = stationHeadId;
        }

        private int stationId;

        public int getBigServiceId() {
            return bigServiceId;
        }

        public void setBigServiceId(int bigServiceId) {
            this.bigServiceId = bigServiceId;
        }

        private int bigServiceId;


        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        private int cityId;

        /**
         * Coordinates are kept as strings; any parsing is left to whoever reads them.
         */
        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        private String latitude;
        private String longitude;


        /**
         * martOrderId, reserveItem and serviceOrderCode have no setters and are only read through
         * this class.
         */
        public int getMartOrderId() {
            return martOrderId;
        }

        public String getReserveItem() {
            return reserveItem;
        }

        private int martOrderId;



        public int getServiceCategoryId() {
            return serviceCategoryId;
        }

        public void setServiceCategoryId(int serviceCategoryId) {
            this.serviceCategoryId = serviceCategoryId;
        }

        public String getServiceOrderCode() {
            return serviceOrderCode;
        }

        /**
         * state and orderFlag are raw ints with no meaning assigned in this class.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getStationId() {
            return stationId;
        }

        public void setStationId(int stationId) {
            this.stationId = stationId;
        }

        public String getWorkdate() {
            return workdate;
        }

        public void setWorkdate(String workdate) {
            this.workdate = workdate;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public int getOrderFlag() {
            return orderFlag;
        }

        public void setOrderFlag(int orderFlag) {
            this.orderFlag = orderFlag;
        }
    }
}

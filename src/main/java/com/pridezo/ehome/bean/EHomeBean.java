/*
 * Serializable record for one service entry: device id and name, icon strings, reservation type,
 * subtitle and description URL. It has getters only.
 */
package com.pridezo.ehome.bean;

import java.io.Serializable;

/**
 * 生活服务查询实体
 */
public class EHomeBean implements Serializable{

    /**
     * deviceId	电器ID
     * deviceName	电器名称
     * activityIcon icon
     * reserveType	预约类型
     * subTitle	子标题
     * descUrl	描述url
     *
     */
    private int deviceId;
    private String deviceName;
    private String activityIcon;
    private int reserveType;
    private String subTitle;
    private String descUrl;
    /**
     * iconUrl is not in the field list above. It is stored apart from activityIcon, and both are
     * plain strings.
     */
    private String iconUrl;


    public int getDeviceId() {
        return deviceId;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public int getReserveType() {
        return reserveType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}

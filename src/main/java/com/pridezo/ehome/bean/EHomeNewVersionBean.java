/*
 * Serializable read-only record for one service product: its fee, service count, reservation type,
 * text fields and image and page addresses. Only getters are provided, so values can be set only
 * when the object is built or read in from outside.
 */
package com.pridezo.ehome.bean;

import java.io.Serializable;

public class EHomeNewVersionBean implements Serializable{

    /**
     * 服务费用
     */
    private double serviceFee;
    /**
     * 商品id
     */
    private int deviceId;
    /**
     * 描述页面地址
     */
    private String descUrl;
    /**
     * 服务次数
     */
    private int serviceNum;
    /**
     * 预约类型
     */
    private int reserveType;
    /**
     * 顶部大图
     */
    private String topPictureUrl;
    /**
     * 标签图
     */
    private String labelPic;
    /**
     * 商品名称
     */
    private String deviceName;
    /**
     * 副标题
     */
    private String subTitle;

    /**
     * The fee is returned as the stored double. Nothing here rounds or formats it.
     */
    public double getServiceFee() {
        return serviceFee;
    }

    /**
     * The service count is an int and defaults to 0 when absent.
     */
    public int getServiceNum() {
        return serviceNum;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public int getReserveType() {
        return reserveType;
    }

    public String getTopPictureUrl() {
        return topPictureUrl;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getLabelPic() {
        return labelPic;
    }
}

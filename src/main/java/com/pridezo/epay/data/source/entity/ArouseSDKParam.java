/*
 * Read-only holder of the WeChat pay request fields, all kept as strings just as the server sends
 * them.
 */
package com.pridezo.epay.data.source.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay request the server prepares for an order (read from the prepay answer).
 */
public class ArouseSDKParam {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so the field is named packageX and Gson maps the JSON key package
     * onto it.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}

/*
 * Models one recommended device: a headline, a subhead, a price kept as a string, picture and
 * description links, a device id and two ints. Only the protected Parcel constructor is declared,
 * so code outside the package and its subclasses gets instances through CREATOR rather than new.
 * Getters and setters give plain read and write access, and none of them validates or converts
 * values.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recommended device entry. Its parcel format is six strings followed by the ints bigClassId
 * and reserveType, written and read in that order.
 */
public class HomepageRecommend implements Parcelable {

    private String recommendHeadline;
    private String recommendSubhead;
    /**
     * Held as a string, so the price text passes through as given; no numeric parsing happens in
     * this class.
     */
    private String cityRecommendDevicePrice;
    private String recommendPictureUrl;
    private String deviceId;
    private String descUrl;
    /**
     * Read as an int with no range check, so any value passes through unchanged, including 0 when
     * it was never set.
     */
    private int reserveType;



    public int getReserveType() {
        return reserveType;
    }

    public void setReserveType(int reserveType) {
        this.reserveType = reserveType;
    }


    /**
     * Each readString and readInt moves the parcel's position forward. Adding a new field here
     * needs the matching write at the same spot in writeToParcel.
     */
    protected HomepageRecommend(Parcel in) {
        this.recommendHeadline = in.readString();
        this.recommendSubhead = in.readString();
        this.cityRecommendDevicePrice = in.readString();
        this.recommendPictureUrl = in.readString();
        this.deviceId = in.readString();
        this.descUrl = in.readString();
        this.bigClassId = in.readInt();
        this.reserveType = in.readInt();
    }

    /**
     * Its place below the constructor has no effect, because a field without an initializer can be
     * used anywhere in the class.
     */
    private int bigClassId;

    public int getBigClassId() {
        return bigClassId;
    }

    public void setBigClassId(int bigClassId) {
        this.bigClassId = bigClassId;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public String getRecommendHeadline() {
        return recommendHeadline;
    }

    public void setRecommendHeadline(String recommendHeadline) {
        this.recommendHeadline = recommendHeadline;
    }

    public String getRecommendSubhead() {
        return recommendSubhead;
    }

    public void setRecommendSubhead(String recommendSubhead) {
        this.recommendSubhead = recommendSubhead;
    }

    public String getCityRecommendDevicePrice() {
        return cityRecommendDevicePrice;
    }

    public void setCityRecommendDevicePrice(String cityRecommendDevicePrice) {
        this.cityRecommendDevicePrice = cityRecommendDevicePrice;
    }

    public String getRecommendPictureUrl() {
        return recommendPictureUrl;
    }

    public void setRecommendPictureUrl(String recommendPictureUrl) {
        this.recommendPictureUrl = recommendPictureUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.recommendHeadline);
        dest.writeString(this.recommendSubhead);
        dest.writeString(this.cityRecommendDevicePrice);
        dest.writeString(this.recommendPictureUrl);
        dest.writeString(this.deviceId);
        dest.writeString(this.descUrl);
        dest.writeInt(this.bigClassId);
        dest.writeInt(this.reserveType);
    }

    /**
     * newArray lets Parcel build HomepageRecommend arrays when typed arrays of this class are
     * read.
     */
    public static final Creator<HomepageRecommend> CREATOR = new Creator<HomepageRecommend>() {
        @Override
        public HomepageRecommend createFromParcel(Parcel source) {
            return new HomepageRecommend(source);
        }

        @Override
        public HomepageRecommend[] newArray(int size) {
            return new HomepageRecommend[size];
        }
    };
}

/*
 * Holds one vendor with its location: an int vendorId, name, bonus rate, category, zone, image, a
 * label image, and longitude and latitude as strings. writeToParcel writes the int and then seven
 * strings, and the Parcel constructor reads them back in that order. No public constructor is
 * declared, so code outside the package obtains instances through CREATOR.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomepageVendorBean implements Parcelable {

    /**
     * An int here, while HomepageVendor keeps its vendorId as a string. The parcel carries it with
     * writeInt and readInt.
     */
    private int vendorId;
    private String vendorName;
    private String bonusRate;
    private String categoryName;
    private String zoneName;
    private String vendorImg;
    /**
     * Typed as Object, so the setter accepts any value and callers must cast whatever the getter
     * returns.
     */
    private Object labelImg;
    /**
     * Coordinates are stored as strings, so any numeric use needs the caller to parse them; no
     * parsing happens here.
     */
    private String longitude;
    private String latitude;


    protected HomepageVendorBean(Parcel in) {
        // The int is read first because writeToParcel writes it first. Reading a string here
        // instead would misread every field after it.
        this.vendorId = in.readInt();
        this.vendorName = in.readString();
        this.bonusRate = in.readString();
        this.categoryName = in.readString();
        this.zoneName = in.readString();
        this.vendorImg = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getBonusRate() {
        return bonusRate;
    }

    public void setBonusRate(String bonusRate) {
        this.bonusRate = bonusRate;
    }


    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getVendorImg() {
        return vendorImg;
    }

    public void setVendorImg(String vendorImg) {
        this.vendorImg = vendorImg;
    }

    public Object getLabelImg() {
        return labelImg;
    }

    public void setLabelImg(Object labelImg) {
        this.labelImg = labelImg;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vendorId);
        dest.writeString(this.vendorName);
        dest.writeString(this.bonusRate);
        dest.writeString(this.categoryName);
        dest.writeString(this.zoneName);
        dest.writeString(this.vendorImg);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
    }

    public static final Creator<HomepageVendorBean> CREATOR = new Creator<HomepageVendorBean>() {
        @Override
        public HomepageVendorBean createFromParcel(Parcel source) {
            return new HomepageVendorBean(source);
        }

        @Override
        public HomepageVendorBean[] newArray(int size) {
            return new HomepageVendorBean[size];
        }
    };
}

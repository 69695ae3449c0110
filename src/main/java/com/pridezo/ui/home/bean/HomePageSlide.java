/*
 * Describes one homepage slide as public fields: twelve strings for texts, addresses and switch
 * values, plus two ints, bannerType and type. It flattens them into an Android Parcel in a fixed
 * order that the Parcel constructor reads back.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageSlide implements Parcelable {
    public String imgUrl;
    public String title;
    public String subTitle;
    public String closingDate;
    public String jumpUrl;
    /**
     * shareSwitch, loginFlag and isExpired are held as strings, so this class neither parses nor
     * checks them and any text sent passes through as is.
     */
    public String shareSwitch;
    public String sharePic;
    public String activityDesc;
    public String loginFlag;
    public String isExpired;
    public String textContent;
    public String shareAddress;
    public int bannerType;
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.closingDate);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.shareSwitch);
        dest.writeString(this.sharePic);
        dest.writeString(this.activityDesc);
        dest.writeString(this.loginFlag);
        dest.writeString(this.isExpired);
        dest.writeString(this.textContent);
        dest.writeString(this.shareAddress);
        // The two ints follow all twelve strings, and the reader must take them in the same place
        // and order.
        dest.writeInt(this.bannerType);
        dest.writeInt(this.type);
    }

    /**
     * Leaves every string null and both ints 0 until the fields are set directly.
     */
    public HomePageSlide() {
    }

    protected HomePageSlide(Parcel in) {
        this.imgUrl = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.closingDate = in.readString();
        this.jumpUrl = in.readString();
        this.shareSwitch = in.readString();
        this.sharePic = in.readString();
        this.activityDesc = in.readString();
        this.loginFlag = in.readString();
        this.isExpired = in.readString();
        this.textContent = in.readString();
        this.shareAddress = in.readString();
        this.bannerType = in.readInt();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<HomePageSlide> CREATOR = new Parcelable.Creator<HomePageSlide>() {
        @Override
        public HomePageSlide createFromParcel(Parcel source) {return new HomePageSlide(source);}

        @Override
        public HomePageSlide[] newArray(int size) {return new HomePageSlide[size];}
    };
}

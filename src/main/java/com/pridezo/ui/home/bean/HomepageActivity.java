/*
 * Holds one activity entry as eleven public strings and carries them through an Android Parcel.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them back
 * in that same order. Because every field is a string, a mismatch would not throw; it would shift
 * values into the wrong fields. Null strings come back as null after the round trip.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomepageActivity implements Parcelable {
    
    public String imgUrl;
    public String title;
    public String subTitle;
    public String closingDate;
    public String jumpUrl;
    public String activityDesc;
    public String sharePic;
    public String shareSwitch;
    public String isExpired;
    public String loginFlag;
    public String shareAddress;
    
    
    public HomepageActivity() {
    
    }
    
    /**
     * Zero means the parcel holds no file descriptors.
     */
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
        dest.writeString(this.activityDesc);
        dest.writeString(this.sharePic);
        dest.writeString(this.shareSwitch);
        dest.writeString(this.isExpired);
        dest.writeString(this.loginFlag);
        dest.writeString(this.shareAddress);
    }
    
    /**
     * Used by CREATOR and by the containing bean's createTypedArrayList. It must make exactly one
     * readString per field, in the order writeToParcel wrote them.
     */
    protected HomepageActivity(Parcel in) {
        this.imgUrl = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.closingDate = in.readString();
        this.jumpUrl = in.readString();
        this.activityDesc = in.readString();
        this.sharePic = in.readString();
        this.shareSwitch = in.readString();
        this.isExpired = in.readString();
        this.loginFlag = in.readString();
        this.shareAddress = in.readString();
    }
    
    public static final Creator<HomepageActivity> CREATOR = new Creator<HomepageActivity>() {
        @Override
        public HomepageActivity createFromParcel(Parcel source) {
            return new HomepageActivity(source);
        }
        
        @Override
        public HomepageActivity[] newArray(int size) {
            return new HomepageActivity[size];
        }
    };
}

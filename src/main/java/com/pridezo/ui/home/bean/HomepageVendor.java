/*
 * Holds one vendor entry as nine public strings and moves it through an Android Parcel. The parcel
 * order differs from declaration order: defaultBonusRate comes after labelImg, and activityFlag
 * comes last. writeToParcel and the Parcel constructor both follow that same order. toString lists
 * seven of the fields and leaves out defaultBonusRate and activityFlag.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomepageVendor implements Parcelable {
    
    public String vendorId;
    public String vendorName;
    public String bonusRate;
    public String defaultBonusRate;
    public String categoryName;
    public String zoneName;
    public String vendorImg;
    public String labelImg;
    public String activityFlag;
    
    
    @Override
    public String toString() {
        return "HomepageVendor{" +
            "vendorId='" + vendorId + '\'' +
            ", vendorName='" + vendorName + '\'' +
            ", bonusRate='" + bonusRate + '\'' +
            ", categoryName='" + categoryName + '\'' +
            ", zoneName='" + zoneName + '\'' +
            ", vendorImg='" + vendorImg + '\'' +
            ", labelImg='" + labelImg + '\'' +
            '}';
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vendorId);
        dest.writeString(this.vendorName);
        dest.writeString(this.bonusRate);
        dest.writeString(this.categoryName);
        dest.writeString(this.zoneName);
        dest.writeString(this.vendorImg);
        dest.writeString(this.labelImg);
        // Written at this position rather than next to bonusRate, and the constructor reads it at
        // the same position. Because every field is a string, moving only one side would not
        // throw; it would swap values, for example putting bonusRate's text into defaultBonusRate.
        dest.writeString(this.defaultBonusRate);
        dest.writeString(this.activityFlag);
    }
    
    public HomepageVendor() {
    }
    
    protected HomepageVendor(Parcel in) {
        this.vendorId = in.readString();
        this.vendorName = in.readString();
        this.bonusRate = in.readString();
        this.categoryName = in.readString();
        this.zoneName = in.readString();
        this.vendorImg = in.readString();
        this.labelImg = in.readString();
        this.defaultBonusRate = in.readString();
        this.activityFlag = in.readString();
    }
    
    public static final Creator<HomepageVendor> CREATOR = new Creator<HomepageVendor>() {
        @Override
        public HomepageVendor createFromParcel(Parcel source) {
            return new HomepageVendor(source);
        }
        
        @Override
        public HomepageVendor[] newArray(int size) {
            return new HomepageVendor[size];
        }
    };
}

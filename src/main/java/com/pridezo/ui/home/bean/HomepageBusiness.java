/*
 * Holds one business category entry, nine strings and an int showType, and moves it through an
 * Android Parcel. The Parcel constructor and writeToParcel both follow declaration order, nine
 * strings and then the int, and they must stay in step. toString reports only bigClassId and
 * categoriesShowName.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomepageBusiness implements Parcelable {

    public String businessClassName;
    public String businessClassId;
    public String openFlag;
    public String businessKey;
    public String iconUrl;
    public String businessDesc;
    public String bigClassId;
    public String categoriesShowName;
    public String pictureUrl;
    /**
     * Written and read as a plain int, so a value that was never set travels as 0.
     */
    public int showType;

    public HomepageBusiness() {

    }

    protected HomepageBusiness(Parcel in) {
        this.businessClassName = in.readString();
        this.businessClassId = in.readString();
        this.openFlag = in.readString();
        this.businessKey = in.readString();
        this.iconUrl = in.readString();
        this.businessDesc = in.readString();
        this.bigClassId = in.readString();
        this.categoriesShowName = in.readString();
        this.pictureUrl = in.readString();
        // showType is read last because writeToParcel writes it last. Reading it at any other
        // position would pick up part of a string entry instead.
        this.showType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.businessClassName);
        dest.writeString(this.businessClassId);
        dest.writeString(this.openFlag);
        dest.writeString(this.businessKey);
        dest.writeString(this.iconUrl);
        dest.writeString(this.businessDesc);
        dest.writeString(this.bigClassId);
        dest.writeString(this.categoriesShowName);
        dest.writeString(this.pictureUrl);
        dest.writeInt(this.showType);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this class from a parcel. newArray
     * supplies typed arrays of the requested size.
     */
    public static final Creator<HomepageBusiness> CREATOR = new Creator<HomepageBusiness>() {
        @Override
        public HomepageBusiness createFromParcel(Parcel source) {
            return new HomepageBusiness(source);
        }

        @Override
        public HomepageBusiness[] newArray(int size) {
            return new HomepageBusiness[size];
        }
    };

    @Override
    public String toString() {
        return "HomepageBusiness{" +
                ", bigClassId='" + bigClassId + '\'' +
                ", categoriesShowName='" + categoriesShowName + '\'' +
                '}';
    }
}

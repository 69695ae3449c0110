/*
 * Carries one business entry (image address, name, introduction and an int type) through an
 * Android Parcel. writeToParcel and the Parcel constructor handle the four fields in one fixed
 * order.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageBussListBean implements Parcelable {

    private String busImgUrl;
    private String busName;
    private String busIntroduce;
    private int type;

    public String getBusImgUrl() {
        return busImgUrl;
    }

    public void setBusImgUrl(String busImgUrl) {
        this.busImgUrl = busImgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getBusIntroduce() {
        return busIntroduce;
    }

    public void setBusIntroduce(String busIntroduce) {
        this.busIntroduce = busIntroduce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.busImgUrl);
        // type sits second, between the image address and the name, in both writing and reading.
        // Moving it on one side only shifts every later field.
        dest.writeInt(this.type);
        dest.writeString(this.busName);
        dest.writeString(this.busIntroduce);
    }

    /**
     * There is no no-argument constructor; the only one is protected and reads from a Parcel.
     */
    protected HomePageBussListBean(Parcel in) {
        this.busImgUrl = in.readString();
        this.type = in.readInt();
        this.busName = in.readString();
        this.busIntroduce = in.readString();
    }

    public static final Parcelable.Creator<HomePageBussListBean> CREATOR = new Parcelable.Creator<HomePageBussListBean>() {
        @Override
        public HomePageBussListBean createFromParcel(Parcel source) {return new HomePageBussListBean(source);}

        @Override
        public HomePageBussListBean[] newArray(int size) {return new HomePageBussListBean[size];}
    };
}

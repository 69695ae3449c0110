/*
 * Holds one homepage video (cover image, video address, name, share picture, share switch, share
 * address and description) and passes it through an Android Parcel. The protected Parcel
 * constructor is the only constructor, and CREATOR calls it. writeToParcel writes the seven fields
 * in the order that constructor reads them. HomeDateBean carries one of these as a nested
 * Parcelable.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主页视频bean
 */
public class HomePageVideoBean implements Parcelable {

    private String coverPhoto;
    private String videoUrl;
    private String videoName;
    private String sharePic;
    /**
     * Unlike the other share fields, shareSwitch is an int and travels with writeInt and readInt.
     */
    private int shareSwitch;
    private String shareAddress;
    private String activityDesc;

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public int getShareSwitch() {
        return shareSwitch;
    }

    public void setShareSwitch(int shareSwitch) {
        this.shareSwitch = shareSwitch;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    /**
     * Must read in the same order writeToParcel writes. shareSwitch is the one int, fifth of
     * seven, and reading it as a string would misalign the rest.
     */
    protected HomePageVideoBean(Parcel in) {
        this.coverPhoto = in.readString();
        this.videoUrl = in.readString();
        this.videoName = in.readString();
        this.sharePic = in.readString();
        this.shareSwitch = in.readInt();
        this.shareAddress = in.readString();
        this.activityDesc = in.readString();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverPhoto);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoName);
        dest.writeString(this.sharePic);
        dest.writeInt(this.shareSwitch);
        dest.writeString(this.shareAddress);
        dest.writeString(this.activityDesc);
    }

    /**
     * Parcel looks up this static field by reflection when HomeDateBean calls readParcelable.
     * newArray only allocates the array.
     */
    public static final Parcelable.Creator<HomePageVideoBean> CREATOR = new Parcelable.Creator<HomePageVideoBean>() {
        @Override
        public HomePageVideoBean createFromParcel(Parcel source) {return new HomePageVideoBean(source);}

        @Override
        public HomePageVideoBean[] newArray(int size) {return new HomePageVideoBean[size];}
    };
}

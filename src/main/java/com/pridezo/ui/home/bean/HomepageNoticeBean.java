/*
 * Holds one homepage notice: a title, a link, an icon, an int type, share settings and an int
 * loginFlag, all private behind getters and setters. writeToParcel and the Parcel constructor use
 * the same order, which matches declaration order: two strings, the int type, five strings, then
 * the int loginFlag. toString reports only the title, the URL and the type.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomepageNoticeBean implements Parcelable {

    private String noticeTitle;
    private String noticeUrl;
    /**
     * Kept as an int both in memory and in the parcel, so a missing value reads back as 0.
     */
    private int type;

    private String noticeIcon;

    private String activityDesc;
    private String sharePic;
    private String shareSwitch;
    private String shareAddress;

    /**
     * An int here, read with readInt, unlike the string loginFlag on HomepageActivity. Copying a
     * value between the two classes needs a conversion.
     */
    private int loginFlag;



    public HomepageNoticeBean() {

    }

    protected HomepageNoticeBean(Parcel in) {
        this.noticeTitle = in.readString();
        this.noticeUrl = in.readString();
        // Ints and strings are interleaved here, so the read order must match writeToParcel
        // exactly. For example, moving readInt for type after the noticeIcon read would misplace
        // both the type and the icon values.
        this.type = in.readInt();
        this.noticeIcon = in.readString();
        this.activityDesc = in.readString();
        this.sharePic = in.readString();
        this.shareSwitch = in.readString();
        this.shareAddress = in.readString();
        this.loginFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.noticeTitle);
        dest.writeString(this.noticeUrl);
        dest.writeInt(this.type);
        dest.writeString(this.noticeIcon);
        dest.writeString(this.activityDesc);
        dest.writeString(this.sharePic);
        dest.writeString(this.shareSwitch);
        dest.writeString(this.shareAddress);
        dest.writeInt(this.loginFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR lets a Parcel, or the Bundle behind Intent extras, rebuild notices. createFromParcel
     * hands the work to the protected constructor.
     */
    public static final Creator<HomepageNoticeBean> CREATOR = new Creator<HomepageNoticeBean>() {
        @Override
        public HomepageNoticeBean createFromParcel(Parcel source) {
            return new HomepageNoticeBean(source);
        }

        @Override
        public HomepageNoticeBean[] newArray(int size) {
            return new HomepageNoticeBean[size];
        }
    };

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNoticeIcon() {
        return noticeIcon;
    }

    public void setNoticeIcon(String noticeIcon) {
        this.noticeIcon = noticeIcon;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareSwitch() {
        return shareSwitch;
    }

    public void setShareSwitch(String shareSwitch) {
        this.shareSwitch = shareSwitch;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public int getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    @Override
    public String toString() {
        return "HomepageNoticeBean{" +
                "noticeTitle='" + noticeTitle + '\'' +
                ", noticeUrl='" + noticeUrl + '\'' +
                ", type=" + type +
                '}';
    }
}

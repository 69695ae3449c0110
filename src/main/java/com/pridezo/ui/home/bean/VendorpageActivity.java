/*
 * Holds one promotional entry's image URL, title, subtitle, closing date and jump URL as public
 * strings, and lets it travel through an Android Parcel. CREATOR rebuilds an instance through the
 * protected Parcel constructor.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VendorpageActivity implements Parcelable {

    public String imgUrl;
    public String title;
    public String subTitle;
    public String closingDate;
    public String jumpUrl;

    public static final Creator<VendorpageActivity> CREATOR = new Creator<VendorpageActivity>() {
        @Override
        public VendorpageActivity createFromParcel(Parcel source) {
            return new VendorpageActivity(source);
        }

        @Override
        public VendorpageActivity[] newArray(int size) {
            return new VendorpageActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order, so adding or reordering a field means changing both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.closingDate);
        dest.writeString(this.jumpUrl);
    }

    public VendorpageActivity() {
    }

    protected VendorpageActivity(Parcel in) {
        this.imgUrl = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.closingDate = in.readString();
        this.jumpUrl = in.readString();
    }
}

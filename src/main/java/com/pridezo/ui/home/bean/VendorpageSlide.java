/*
 * Holds five strings for one slide entry (image URL, title, subtitle, closing date and jump URL)
 * and makes it Parcelable. CREATOR rebuilds an entry from a Parcel, and newArray supplies typed
 * arrays.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VendorpageSlide implements Parcelable {

    public String imgUrl;
    public String title;
    public String subTitle;
    public String closingDate;
    public String jumpUrl;

    public static final Creator<VendorpageSlide> CREATOR = new Creator<VendorpageSlide>() {
        @Override
        public VendorpageSlide createFromParcel(Parcel source) {
            return new VendorpageSlide(source);
        }

        @Override
        public VendorpageSlide[] newArray(int size) {
            return new VendorpageSlide[size];
        }
    };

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
    }

    public VendorpageSlide() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; a mismatch would silently
     * shift values into the wrong fields, since Parcel reads are positional.
     */
    protected VendorpageSlide(Parcel in) {
        this.imgUrl = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.closingDate = in.readString();
        this.jumpUrl = in.readString();
    }
}

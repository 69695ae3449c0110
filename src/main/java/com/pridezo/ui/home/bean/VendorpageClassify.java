/*
 * Carries a category's picture, cat1No and name as public strings, and makes the object Parcelable
 * so it can be passed between Android components.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VendorpageClassify implements Parcelable {

    public String classPic;
    public String cat1No;
    public String categoryName;

    public static final Creator<VendorpageClassify> CREATOR = new Creator<VendorpageClassify>() {
        @Override
        public VendorpageClassify createFromParcel(Parcel source) {
            return new VendorpageClassify(source);
        }

        @Override
        public VendorpageClassify[] newArray(int size) {
            return new VendorpageClassify[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order classPic, cat1No, categoryName must match the read order in the Parcel
     * constructor, because Parcel values are read back by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classPic);
        dest.writeString(this.cat1No);
        dest.writeString(this.categoryName);
    }

    public VendorpageClassify() {
    }

    protected VendorpageClassify(Parcel in) {
        this.classPic = in.readString();
        this.cat1No = in.readString();
        this.categoryName = in.readString();
    }
}

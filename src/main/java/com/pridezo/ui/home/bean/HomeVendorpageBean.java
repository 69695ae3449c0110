/*
 * Groups one vendor page's content: two tip strings and lists of activities, categories, vendors
 * and slides, passed around through an Android Parcel. writeToParcel and the Parcel constructor
 * share one fixed order, the two strings first and then the four lists, so both must change
 * together.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomeVendorpageBean implements Parcelable {

    public String vendorpageFindTip;
    public List<HomepageActivity> vendorpageActivity;
    public List<VendorpageClassify> vendorpageClassify;
    public List<HomepageVendor> vendorpageVendor;
    public List<HomePageSlide> vendorpageSlide;
    public String vendorpageClassifyTip;

   public HomeVendorpageBean() {

   }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vendorpageFindTip);
        dest.writeString(this.vendorpageClassifyTip);
        // Typed lists store each element through that element's own writeToParcel. A null list is
        // written as a -1 count, and createTypedArrayList returns null for it.
        dest.writeTypedList(this.vendorpageActivity);
        dest.writeList(this.vendorpageClassify);
        dest.writeTypedList(this.vendorpageVendor);
        dest.writeTypedList(this.vendorpageSlide);
    }

    protected HomeVendorpageBean(Parcel in) {
        this.vendorpageFindTip = in.readString();
        this.vendorpageClassifyTip = in.readString();
        this.vendorpageActivity = in.createTypedArrayList(HomepageActivity.CREATOR);
        // readList appends into an existing list, so one is created first. A null list written by
        // writeList therefore comes back as an empty list, not null.
        this.vendorpageClassify = new ArrayList<VendorpageClassify>();
        in.readList(this.vendorpageClassify, VendorpageClassify.class.getClassLoader());
        this.vendorpageVendor = in.createTypedArrayList(HomepageVendor.CREATOR);
        this.vendorpageSlide = in.createTypedArrayList(HomePageSlide.CREATOR);
    }

    public static final Creator<HomeVendorpageBean> CREATOR = new Creator<HomeVendorpageBean>() {
        @Override
        public HomeVendorpageBean createFromParcel(Parcel source) {
            return new HomeVendorpageBean(source);
        }

        @Override
        public HomeVendorpageBean[] newArray(int size) {
            return new HomeVendorpageBean[size];
        }
    };
}

/*
 * Groups the homepage slides, vendors, businesses and activities with two tip strings as public
 * fields, and flattens them into an Android Parcel. Both sides use one fixed order: the two tips,
 * then activities, slides, vendors and businesses.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomeBean implements Parcelable {

    public List<HomePageSlide> homePageSlide;
    public List<HomepageVendor> homepageVendor;
    public List<HomepageBusiness> homepageBusiness;
    public List<HomepageActivity> homepageActivity;
    public String homepageFindTip;
    public String homepageActivityTip;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.homepageActivityTip);
        dest.writeString(this.homepageFindTip);
        dest.writeTypedList(this.homepageActivity);
        // Slides and vendors go through writeList, which tags each element with its type, so the
        // reader needs the element class loader. Activities and businesses use the typed form.
        dest.writeList(this.homePageSlide);
        dest.writeList(this.homepageVendor);
        dest.writeTypedList(this.homepageBusiness);
    }

    public HomeBean() {
    }

    protected HomeBean(Parcel in) {
        this.homepageActivityTip = in.readString();
        this.homepageFindTip = in.readString();
        this.homepageActivity = in.createTypedArrayList(HomepageActivity.CREATOR);
        // readList fills a list made beforehand, so slides and vendors come back as non-null lists
        // even when null was written. The typed lists stay null instead.
        this.homePageSlide = new ArrayList<HomePageSlide>();
        in.readList(this.homePageSlide, HomePageSlide.class.getClassLoader());
        this.homepageVendor = new ArrayList<HomepageVendor>();
        in.readList(this.homepageVendor, HomepageVendor.class.getClassLoader());
        this.homepageBusiness = in.createTypedArrayList(HomepageBusiness.CREATOR);
    }

    public static final Parcelable.Creator<HomeBean> CREATOR = new Parcelable.Creator<HomeBean>() {
        @Override
        public HomeBean createFromParcel(Parcel source) {return new HomeBean(source);}

        @Override
        public HomeBean[] newArray(int size) {return new HomeBean[size];}
    };
}

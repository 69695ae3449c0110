/*
 * Holds one list of HomepageActivity items and carries it through an Android Parcel, for example
 * inside an Intent or Bundle. writeToParcel and the Parcel constructor form a matched pair, and
 * CREATOR connects them.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActBean implements Parcelable{

    private List<HomepageActivity> allActivityResultModels;

    public List<HomepageActivity> getAllActivityResultModels() {
        return allActivityResultModels;
    }

    public void setAllActivityResultModels(List<HomepageActivity> allActivityResultModels) {
        this.allActivityResultModels = allActivityResultModels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written as a typed list, so the reader must use createTypedArrayList with
        // HomepageActivity.CREATOR. A null list comes back as null.
        dest.writeTypedList(allActivityResultModels);
    }

    public ActBean() {
    }

    protected ActBean(Parcel in) {
        this.allActivityResultModels = in.createTypedArrayList(HomepageActivity.CREATOR);
    }

    public static final Parcelable.Creator<ActBean> CREATOR = new Parcelable.Creator<ActBean>() {
        @Override
        public ActBean createFromParcel(Parcel source) {return new ActBean(source);}

        @Override
        public ActBean[] newArray(int size) {return new ActBean[size];}
    };
}

/*
 * Holds search results as a public list of ChildBean rows plus an int businessId, and carries both
 * through an Android Parcel: the list first, then the id.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索内容
 */
public class HomeSearchBean implements Parcelable {

    public List<ChildBean> data;
    public int businessId;

    /**
     * ChildBean is Serializable rather than Parcelable, so writeList falls back to Java
     * serialization for each row.
     */
    public static class ChildBean implements  Serializable {
        public int goodsId;
        public String goodsName;
        public String type;
        public String className;
        public String bonusRate;
        public String materialPrice;
        public String humanConsumption;
        public String goodsMasterPicture;
        public String subTitle;
        public String deviceName;
        public String iconUrl;
        public String deviceId;
        public String vendorId;
        public String vendorName;
        public String vendorImg;
        public String bigClassId;
        public String descUrl;
        public int openFlag;
        public String reserveType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.data);
        dest.writeInt(this.businessId);
    }

    public HomeSearchBean() {
    }

    protected HomeSearchBean(Parcel in) {
        // readList fills this freshly made list using ChildBean's class loader, so data is never
        // null after unparcelling, even if it was null when written.
        this.data = new ArrayList<ChildBean>();
        in.readList(this.data, ChildBean.class.getClassLoader());
        this.businessId = in.readInt();
    }

    public static final Parcelable.Creator<HomeSearchBean> CREATOR = new Parcelable.Creator<HomeSearchBean>() {
        @Override
        public HomeSearchBean createFromParcel(Parcel source) {return new HomeSearchBean(source);}

        @Override
        public HomeSearchBean[] newArray(int size) {return new HomeSearchBean[size];}
    };
}

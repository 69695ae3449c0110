/*
 * Holds one top-selling column: a column name, an int bigClassId and a list of GoodsImgs, exposed
 * through getters and setters. The Parcel constructor reads the string, the int and then the typed
 * list, in the order writeToParcel writes them. The list elements are rebuilt through
 * GoodsImgs.CREATOR. toString prints all three fields, and it prints the list through the list's
 * own toString and so through each element's.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomepageGoods implements Parcelable {

    private String topSellProductColumnName;
    private int bigClassId;
    private List<GoodsImgs> goodsImgs;

    public HomepageGoods() {

    }

    protected HomepageGoods(Parcel in) {
        this.topSellProductColumnName = in.readString();
        this.bigClassId = in.readInt();
        // A list written as null comes back as null; an empty list comes back as an empty
        // ArrayList.
        this.goodsImgs = in.createTypedArrayList(GoodsImgs.CREATOR);
    }


    public String getTopSellProductColumnName() {
        return topSellProductColumnName;
    }

    public void setTopSellProductColumnName(String topSellProductColumnName) {
        this.topSellProductColumnName = topSellProductColumnName;
    }

    public int getBigClassId() {
        return bigClassId;
    }

    public void setBigClassId(int bigClassId) {
        this.bigClassId = bigClassId;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it shows up in this
     * object.
     */
    public List<GoodsImgs> getGoodsImgs() {
        return goodsImgs;
    }

    public void setGoodsImgs(List<GoodsImgs> goodsImgs) {
        this.goodsImgs = goodsImgs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topSellProductColumnName);
        dest.writeInt(this.bigClassId);
        dest.writeTypedList(this.goodsImgs);
    }

    public static final Creator<HomepageGoods> CREATOR = new Creator<HomepageGoods>() {
        @Override
        public HomepageGoods createFromParcel(Parcel source) {
            return new HomepageGoods(source);
        }

        @Override
        public HomepageGoods[] newArray(int size) {
            return new HomepageGoods[size];
        }
    };

    @Override
    public String toString() {
        return "HomepageGoods{" +
                "topSellProductColumnName='" + topSellProductColumnName + '\'' +
                ", bigClassId=" + bigClassId +
                ", goodsImgs=" + goodsImgs +
                '}';
    }
}

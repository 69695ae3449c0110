/*
 * Bundles the four ints that identify an order line (goods, standard, city and quantity) and
 * parcels them in declaration order. The fields are public as well as having accessors, so callers
 * can change them directly without going through the setters.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderGoodsBean implements Parcelable {

    public int goodsId;
    public int standardId;
    public int cityId;
    public int goodsNum;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getStandardId() {
        return standardId;
    }

    public void setStandardId(int standardId) {
        this.standardId = standardId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Four writeInt calls in the same order as the constructor's reads. A new field must be added
     * at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.goodsId);
        dest.writeInt(this.standardId);
        dest.writeInt(this.cityId);
        dest.writeInt(this.goodsNum);
    }

    public OrderGoodsBean() {
    }

    protected OrderGoodsBean(Parcel in) {
        this.goodsId = in.readInt();
        this.standardId = in.readInt();
        this.cityId = in.readInt();
        this.goodsNum = in.readInt();
    }

    public static final Parcelable.Creator<OrderGoodsBean> CREATOR = new Parcelable.Creator<OrderGoodsBean>() {
        @Override
        public OrderGoodsBean createFromParcel(Parcel source) {
            return new OrderGoodsBean(source);
        }

        @Override
        public OrderGoodsBean[] newArray(int size) {
            return new OrderGoodsBean[size];
        }
    };
}

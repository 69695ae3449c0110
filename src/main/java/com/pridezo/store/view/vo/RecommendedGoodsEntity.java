/*
 * A Parcelable recommended goods item: ids, name, picture and several price fields kept as
 * strings, plus two int flags. writeToParcel and the Parcel constructor move all 13 fields in the
 * same fixed order. CREATOR lets Android rebuild instances from a Parcel or allocate arrays of
 * them.
 */
package com.pridezo.store.view.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendedGoodsEntity implements Parcelable {

    private int goodGoodsId;
    private int cityId;
    private int goodsId;
    private String goodsMasterPicture;
    private String goodsName;
    private String materialPrice; // 商品结算价
    private String materialActPrice; // 活动价
    private String priceTotal; // 商品市场价
    private String priceTotalAct; // 商品销售价
    /**
     * actFlag and serviceActFlag are ints passed through unchanged; no logic here reads them.
     */
    private int actFlag;
    private String servicePrice; // 安装费结算价
    private String actServicePrice; // 安装费销售价
    private int serviceActFlag;

    public int getGoodGoodsId() {
        return goodGoodsId;
    }

    public void setGoodGoodsId(int goodGoodsId) {
        this.goodGoodsId = goodGoodsId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsMasterPicture() {
        return goodsMasterPicture;
    }

    public void setGoodsMasterPicture(String goodsMasterPicture) {
        this.goodsMasterPicture = goodsMasterPicture;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMaterialPrice() {
        return materialPrice;
    }

    public void setMaterialPrice(String materialPrice) {
        this.materialPrice = materialPrice;
    }

    public String getMaterialActPrice() {
        return materialActPrice;
    }

    public void setMaterialActPrice(String materialActPrice) {
        this.materialActPrice = materialActPrice;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(String priceTotal) {
        this.priceTotal = priceTotal;
    }

    public String getPriceTotalAct() {
        return priceTotalAct;
    }

    public void setPriceTotalAct(String priceTotalAct) {
        this.priceTotalAct = priceTotalAct;
    }

    public int getActFlag() {
        return actFlag;
    }

    public void setActFlag(int actFlag) {
        this.actFlag = actFlag;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getActServicePrice() {
        return actServicePrice;
    }

    public void setActServicePrice(String actServicePrice) {
        this.actServicePrice = actServicePrice;
    }

    public int getServiceActFlag() {
        return serviceActFlag;
    }

    public void setServiceActFlag(int serviceActFlag) {
        this.serviceActFlag = serviceActFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: the constructor below must read the same types in the
        // same sequence. Example: writing an extra string after goodsName here but not reading it
        // there would shift every later read by one field.
        dest.writeInt(this.goodGoodsId);
        dest.writeInt(this.cityId);
        dest.writeInt(this.goodsId);
        // writeString accepts null and readString returns null for it, so unset picture, name or
        // price strings survive the round trip.
        dest.writeString(this.goodsMasterPicture);
        dest.writeString(this.goodsName);
        dest.writeString(this.materialPrice);
        dest.writeString(this.materialActPrice);
        dest.writeString(this.priceTotal);
        dest.writeString(this.priceTotalAct);
        dest.writeInt(this.actFlag);
        dest.writeString(this.servicePrice);
        dest.writeString(this.actServicePrice);
        dest.writeInt(this.serviceActFlag);
    }

    /**
     * The no-arg constructor leaves ints at 0 and strings null until the setters fill them.
     */
    public RecommendedGoodsEntity() {
    }

    /**
     * Builds an instance from a Parcel for CREATOR; its reads must mirror writeToParcel exactly in
     * type and order.
     */
    protected RecommendedGoodsEntity(Parcel in) {
        this.goodGoodsId = in.readInt();
        this.cityId = in.readInt();
        this.goodsId = in.readInt();
        this.goodsMasterPicture = in.readString();
        this.goodsName = in.readString();
        this.materialPrice = in.readString();
        this.materialActPrice = in.readString();
        this.priceTotal = in.readString();
        this.priceTotalAct = in.readString();
        this.actFlag = in.readInt();
        this.servicePrice = in.readString();
        this.actServicePrice = in.readString();
        this.serviceActFlag = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to unmarshal the class; newArray
     * only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<RecommendedGoodsEntity> CREATOR = new Parcelable
            .Creator<RecommendedGoodsEntity>() {
        @Override
        public RecommendedGoodsEntity createFromParcel(Parcel source) {
            return new RecommendedGoodsEntity(source);
        }

        @Override
        public RecommendedGoodsEntity[] newArray(int size) {
            return new RecommendedGoodsEntity[size];
        }
    };
}

/*
 * Holds one recommended goods entry (picture, name, price strings, totals and flags) and parcels
 * it between Android components. There is no public constructor; the only one is protected and
 * reads from a Parcel, so CREATOR is the public way to get an instance. writeToParcel and that
 * constructor both walk the thirteen fields in declaration order, eight Strings and five ints
 * interleaved.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendGoodsBean implements Parcelable {

    private int recommendGoodsId;
    private int cityId;
    private int goodsId;
    private String goodsMasterPicture;
    private String goodsName;
    private String materialPrice;
    private String materialActPrice;
    private String priceTotal;
    private String priceTotalAct;
    /**
     * Nothing in this class compares actFlag or serviceActFlag with the price strings or picks
     * which price applies; each value is only stored and parcelled.
     */
    private int actFlag;
    private String servicePrice;
    private String actServicePrice;
    private int serviceActFlag;

    public int getRecommendGoodsId() {
        return recommendGoodsId;
    }

    public void setRecommendGoodsId(int recommendGoodsId) {
        this.recommendGoodsId = recommendGoodsId;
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

    /**
     * Strings may be null; writeString records that and readString returns null again. Strings and
     * ints are interleaved, so a read that drifts by one slot yields wrong values rather than a
     * reliable error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.recommendGoodsId);
        dest.writeInt(this.cityId);
        dest.writeInt(this.goodsId);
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
     * Reads in the same order as writeToParcel. cityId is the second int and goodsId the third, so
     * swapping those reads would exchange the two ids silently.
     */
    protected RecommendGoodsBean(Parcel in) {
        this.recommendGoodsId = in.readInt();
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
     * Found by name when unparcelling. createFromParcel calls the protected constructor, and
     * newArray returns an array of null slots.
     */
    public static final Parcelable.Creator<RecommendGoodsBean> CREATOR = new Parcelable.Creator<RecommendGoodsBean>() {
        @Override
        public RecommendGoodsBean createFromParcel(Parcel source) {
            return new RecommendGoodsBean(source);
        }

        @Override
        public RecommendGoodsBean[] newArray(int size) {
            return new RecommendGoodsBean[size];
        }
    };
}

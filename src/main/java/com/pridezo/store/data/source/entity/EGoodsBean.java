/*
 * Carries one goods entry with its ids, name, main picture and several prices held as strings,
 * plus two integer flags. Its only constructor takes a Parcel, so instances are rebuilt through
 * CREATOR. toGoodsImgs copies the display-related fields into a GoodsImgs object and marks it with
 * setEGoos(true). writeToParcel and the constructor share one field order, which differs from the
 * declaration order below.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pridezo.ui.home.bean.GoodsImgs;

public class EGoodsBean implements Parcelable {

    private int goodGoodsId;
    private int cityId;
    private int goodsId;
    private String goodsName;
    /**
     * Prices stay strings and are passed on without parsing, so no rounding or number formatting
     * happens in this class.
     */
    private String materialPrice;
    private String materialActPrice;
    private String priceTotal;
    private String priceTotalAct;
    private String servicePrice;
    private String actServicePrice;
    /**
     * Both flags are copied as given into GoodsImgs; nothing here branches on them.
     */
    private int actFlag;
    private int serviceActFlag;
    private String goodsMasterPicture;

    /**
     * Reads the picture fourth and actFlag between the two price groups, matching writeToParcel
     * rather than the field list above; a change to one order must be made in the other.
     */
    protected EGoodsBean(Parcel in) {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sequence is three ints, six strings, actFlag, two strings, serviceActFlag; the Parcel
        // constructor mirrors it.
        dest.writeInt(this.goodGoodsId);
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

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The only way in this class to build an instance, since the one constructor reads from a
     * Parcel.
     */
    public static final Creator<EGoodsBean> CREATOR = new Creator<EGoodsBean>() {
        @Override
        public EGoodsBean createFromParcel(Parcel source) {
            return new EGoodsBean(source);
        }

        @Override
        public EGoodsBean[] newArray(int size) {
            return new EGoodsBean[size];
        }
    };


    /**
     * Maps the picture, name and priceTotal to the GoodsImgs top-sell fields and copies goodsId,
     * the service prices, priceTotalAct and both flags. goodGoodsId, cityId, materialPrice and
     * materialActPrice are left out. setEGoos(true) flags every result built here.
     */
    public GoodsImgs toGoodsImgs() {
        GoodsImgs dto = new GoodsImgs();
        dto.setTopSelPproductPictureUrl(this.goodsMasterPicture);
        dto.setTopSellProductName(this.goodsName);
        dto.setTopSellProductPrice(this.priceTotal);
        dto.setServicePrice(servicePrice);
        dto.setPriceTotalAct(priceTotalAct);
        dto.setGoodsId(this.goodsId);
        dto.setActFlag(actFlag);
        dto.setActServicePrice(actServicePrice);
        dto.setServiceActFlag(serviceActFlag);
        // Set on every GoodsImgs built by this method, whatever this bean holds.
        dto.setEGoos(true);
        return dto;
    }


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
}

/*
 * Holds fourteen values for one goods entry (nine strings, four ints and one boolean) and flattens
 * them into an Android Parcel. writeToParcel and the Parcel constructor handle the fields in the
 * same fixed order. CREATOR is what Parcel and Intent code call to rebuild an instance, and the
 * accessors only read and set the fields.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsImgs implements  Parcelable{

    private String topSellProductName;
    /**
     * Prices are kept as strings, so whatever text arrives is passed on unchanged and no parsing
     * or rounding happens in this class.
     */
    private String topSellProductPrice;
    private String topSelPproductPictureUrl;
    private String labelPic;
    private String deviceId;
    private String descUrl;
    private int reserveType;
    private String priceTotalAct;
    private String servicePrice;
    private int goodsId;

    /**
     * These are plain ints with no range check. A value that was never set reads as 0, the same as
     * an explicit 0.
     */
    private int actFlag;
    private int serviceActFlag;
    private String actServicePrice;
    private boolean isEGoos;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping any two reads, or
     * adding a field on only one side, shifts every later value and misreads the rest of the
     * parcel.
     */
    protected GoodsImgs(Parcel in) {
        topSellProductName = in.readString();
        topSellProductPrice = in.readString();
        topSelPproductPictureUrl = in.readString();
        labelPic = in.readString();
        deviceId = in.readString();
        descUrl = in.readString();
        reserveType = in.readInt();
        priceTotalAct = in.readString();
        servicePrice = in.readString();
        goodsId = in.readInt();
        actFlag = in.readInt();
        serviceActFlag = in.readInt();
        actServicePrice = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        isEGoos = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topSellProductName);
        dest.writeString(topSellProductPrice);
        dest.writeString(topSelPproductPictureUrl);
        dest.writeString(labelPic);
        dest.writeString(deviceId);
        dest.writeString(descUrl);
        dest.writeInt(reserveType);
        dest.writeString(priceTotalAct);
        dest.writeString(servicePrice);
        dest.writeInt(goodsId);
        dest.writeInt(actFlag);
        dest.writeInt(serviceActFlag);
        dest.writeString(actServicePrice);
        // Must stay last to match the final readByte in the Parcel constructor.
        dest.writeByte((byte) (isEGoos ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel to rebuild instances from a parcel. newArray only allocates an array of nulls
     * of the given size.
     */
    public static final Parcelable.Creator<GoodsImgs> CREATOR = new Parcelable.Creator<GoodsImgs>() {
        @Override
        public GoodsImgs createFromParcel(Parcel source) {return new GoodsImgs(source);}

        @Override
        public GoodsImgs[] newArray(int size) {return new GoodsImgs[size];}
    };

    public boolean isEGoos() {
        return isEGoos;
    }

    public void setEGoos(boolean EGoos) {
        isEGoos = EGoos;
    }

    public int getActFlag() {
        return actFlag;
    }

    public void setActFlag(int actFlag) {
        this.actFlag = actFlag;
    }

    public int getServiceActFlag() {
        return serviceActFlag;
    }

    public void setServiceActFlag(int serviceActFlag) {
        this.serviceActFlag = serviceActFlag;
    }

    public String getActServicePrice() {
        return actServicePrice;
    }

    public void setActServicePrice(String actServicePrice) {
        this.actServicePrice = actServicePrice;
    }

    /**
     * Leaves every field at its default: strings null, ints 0 and the flag false.
     */
    public GoodsImgs() {
    }

    public String getTopSellProductName() {
        return topSellProductName;
    }

    public void setTopSellProductName(String topSellProductName) {
        this.topSellProductName = topSellProductName;
    }

    public String getTopSellProductPrice() {
        return topSellProductPrice;
    }

    public void setTopSellProductPrice(String topSellProductPrice) {
        this.topSellProductPrice = topSellProductPrice;
    }

    public String getTopSelPproductPictureUrl() {
        return topSelPproductPictureUrl;
    }

    public void setTopSelPproductPictureUrl(String topSelPproductPictureUrl) {
        this.topSelPproductPictureUrl = topSelPproductPictureUrl;
    }

    public String getLabelPic() {
        return labelPic;
    }

    public void setLabelPic(String labelPic) {
        this.labelPic = labelPic;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public int getReserveType() {
        return reserveType;
    }

    public void setReserveType(int reserveType) {
        this.reserveType = reserveType;
    }

    public String getPriceTotalAct() {
        return priceTotalAct;
    }

    public void setPriceTotalAct(String priceTotalAct) {
        this.priceTotalAct = priceTotalAct;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}

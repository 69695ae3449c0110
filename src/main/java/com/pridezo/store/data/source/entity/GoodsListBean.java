/*
 * Carries one goods line (goods, chosen standard, price strings, quantity and several ids) and
 * flattens it into a Parcel for transfer between Android components. writeToParcel writes the
 * thirteen fields in declaration order, and the protected constructor reads them back in the same
 * order. Adding or moving a field means changing both together; otherwise every later value shifts
 * into the wrong field. Prices are kept as Strings, so no rounding or arithmetic happens here.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsListBean implements Parcelable{

    private int goodsId;
    private String goodsName;
    private String goodsUrl;
    private int standardId;
    private String standardName;
    private String incService;
    /**
     * Three separate price strings are stored as given; nothing in this class checks how price
     * relates to materialPrice and servicePrice.
     */
    private String price;
    private String materialPrice;
    private String servicePrice;
    /**
     * A plain int count with no bounds check, so zero or negative values are stored and parcelled
     * unchanged.
     */
    private int goodsNum;
    private int goodsCategoryId;
    private int serviceClassId;
    private int materialId;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public int getStandardId() {
        return standardId;
    }

    public void setStandardId(int standardId) {
        this.standardId = standardId;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getIncService() {
        return incService;
    }

    public void setIncService(String incService) {
        this.incService = incService;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMaterialPrice() {
        return materialPrice;
    }

    public void setMaterialPrice(String materialPrice) {
        this.materialPrice = materialPrice;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public void setGoodsCategoryId(int goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public int getServiceClassId() {
        return serviceClassId;
    }

    public void setServiceClassId(int serviceClassId) {
        this.serviceClassId = serviceClassId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints go through writeInt and Strings through writeString; writeString also accepts null, and
     * readString restores it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsUrl);
        dest.writeInt(this.standardId);
        dest.writeString(this.standardName);
        dest.writeString(this.incService);
        dest.writeString(this.price);
        dest.writeString(this.materialPrice);
        dest.writeString(this.servicePrice);
        dest.writeInt(this.goodsNum);
        dest.writeInt(this.goodsCategoryId);
        dest.writeInt(this.serviceClassId);
        dest.writeInt(this.materialId);
    }

    public GoodsListBean() {
    }

    /**
     * Must follow writeToParcel exactly. For example, if the goodsNum and goodsCategoryId reads
     * were swapped, a line with goodsNum 2 and category 15 would come back as goodsNum 15 and
     * category 2, with no error.
     */
    protected GoodsListBean(Parcel in) {
        this.goodsId = in.readInt();
        this.goodsName = in.readString();
        this.goodsUrl = in.readString();
        this.standardId = in.readInt();
        this.standardName = in.readString();
        this.incService = in.readString();
        this.price = in.readString();
        this.materialPrice = in.readString();
        this.servicePrice = in.readString();
        this.goodsNum = in.readInt();
        this.goodsCategoryId = in.readInt();
        this.serviceClassId = in.readInt();
        this.materialId = in.readInt();
    }

    /**
     * The static CREATOR that Parcelable requires. newArray only allocates, leaving every slot
     * null.
     */
    public static final Parcelable.Creator<GoodsListBean> CREATOR = new Parcelable.Creator<GoodsListBean>() {
        @Override
        public GoodsListBean createFromParcel(Parcel source) {
            return new GoodsListBean(source);
        }

        @Override
        public GoodsListBean[] newArray(int size) {
            return new GoodsListBean[size];
        }
    };
}

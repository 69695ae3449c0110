/*
 * Carries one shopping-cart line as a mutable data holder: ids for the cart entry, goods and
 * standard, display texts, price amounts kept as strings, quantity and stock counts, and a
 * selection flag, each with a plain getter and setter. The object can cross Android component
 * boundaries as a Parcelable. writeToParcel flattens all seventeen fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShoppingCartGoodsItemEntity implements Parcelable {
    
    private int martShopCartId;
    private int goodsId;
    private String goodsName;
    private String goodsMasterPicture;
    private int goodsStandardId;
    private String standardName;
    /**
     * Money amounts here and below are held as strings exactly as set, so this class does no
     * parsing, rounding or arithmetic on them; any sum or comparison must convert them first.
     */
    private String materialPrice;
    private String materialActPrice;
    private int actFlag;
    private String priceTotal;
    private String servicePrice;
    private String actServicePrice;
    private int serviceActFlag;
    private int goodsNum;
    private int retailInventory;
    private int saleStatus;
    /**
     * Starts false for objects made with the no-argument constructor; the Parcel constructor
     * overwrites it with the stored byte, so a selection survives parcelling.
     */
    private boolean isSelect = false;
    
    public boolean isSelect() {
        return isSelect;
    }
    
    public void setSelect(boolean select) {
        isSelect = select;
    }
    
    public String getPriceTotal() {
        return priceTotal;
    }
    
    public void setPriceTotal(String priceTotal) {
        this.priceTotal = priceTotal;
    }
    
    public int getMartShopCartId() {
        return martShopCartId;
    }
    
    public void setMartShopCartId(int martShopCartId) {
        this.martShopCartId = martShopCartId;
    }
    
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
    
    public String getGoodsMasterPicture() {
        return goodsMasterPicture;
    }
    
    public void setGoodsMasterPicture(String goodsMasterPicture) {
        this.goodsMasterPicture = goodsMasterPicture;
    }
    
    public int getGoodsStandardId() {
        return goodsStandardId;
    }
    
    public void setGoodsStandardId(int goodsStandardId) {
        this.goodsStandardId = goodsStandardId;
    }
    
    public String getStandardName() {
        return standardName;
    }
    
    public void setStandardName(String standardName) {
        this.standardName = standardName;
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
    
    public int getGoodsNum() {
        return goodsNum;
    }
    
    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
    
    public int getRetailInventory() {
        return retailInventory;
    }
    
    public void setRetailInventory(int retailInventory) {
        this.retailInventory = retailInventory;
    }
    
    public int getSaleStatus() {
        return saleStatus;
    }
    
    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }
    
    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which fits since every field is an int,
        // a String or a boolean.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor: Parcel stores values by position,
        // not by name, so adding, removing or reordering a field here without the same change
        // there shifts every later read and yields wrong values.
        dest.writeInt(this.martShopCartId);
        dest.writeInt(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsMasterPicture);
        dest.writeInt(this.goodsStandardId);
        dest.writeString(this.standardName);
        dest.writeString(this.materialPrice);
        dest.writeString(this.materialActPrice);
        dest.writeInt(this.actFlag);
        dest.writeString(this.priceTotal);
        dest.writeString(this.servicePrice);
        dest.writeString(this.actServicePrice);
        dest.writeInt(this.serviceActFlag);
        dest.writeInt(this.goodsNum);
        dest.writeInt(this.retailInventory);
        dest.writeInt(this.saleStatus);
        // The flag goes out as one byte, 1 for true and 0 for false, matching the readByte() != 0
        // test on the reading side.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }
    
    public ShoppingCartGoodsItemEntity() {
    }
    
    /**
     * Rebuilds an item by reading fields in exactly the order writeToParcel wrote them; a string
     * that was null when written comes back as null from readString.
     */
    protected ShoppingCartGoodsItemEntity(Parcel in) {
        this.martShopCartId = in.readInt();
        this.goodsId = in.readInt();
        this.goodsName = in.readString();
        this.goodsMasterPicture = in.readString();
        this.goodsStandardId = in.readInt();
        this.standardName = in.readString();
        this.materialPrice = in.readString();
        this.materialActPrice = in.readString();
        this.actFlag = in.readInt();
        this.priceTotal = in.readString();
        this.servicePrice = in.readString();
        this.actServicePrice = in.readString();
        this.serviceActFlag = in.readInt();
        this.goodsNum = in.readInt();
        this.retailInventory = in.readInt();
        this.saleStatus = in.readInt();
        // Any nonzero byte reads as true, so the 1 written for a selected item restores true and
        // the 0 restores false.
        this.isSelect = in.readByte() != 0;
    }
    
    /**
     * Android uses this static field to recreate items from a parcel; newArray only allocates an
     * array of nulls of the requested size for typed array reads.
     */
    public static final Creator<ShoppingCartGoodsItemEntity> CREATOR = new Creator<ShoppingCartGoodsItemEntity>() {
        @Override
        public ShoppingCartGoodsItemEntity createFromParcel(Parcel source) {
            return new ShoppingCartGoodsItemEntity(source);
        }
        
        @Override
        public ShoppingCartGoodsItemEntity[] newArray(int size) {
            return new ShoppingCartGoodsItemEntity[size];
        }
    };
}

/*
 * Holds one coupon as a mutable data holder: an int id plus seven text fields, including a
 * deduction amount, an available date and two precondition fields, each with a getter and setter.
 * Parcelable support writes the eight fields in declaration order, and the Parcel constructor,
 * called through CREATOR, reads them back in that order.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreCouponBean implements Parcelable {
    
    private int couponId;
    private String couponName;
    /**
     * Amount and date are stored as strings as given, with no parsing or validation in this class.
     */
    private String deductAmount;
    private String descInfo;
    private String availableDate;
    /**
     * couponPrecondition and couponPreconditionStr are independent fields; setting one never
     * updates the other.
     */
    private String couponPrecondition;
    private String couponPreconditionStr;
    private String settlementParty;
    
    public int getCouponId() {
        return couponId;
    }
    
    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }
    
    public String getCouponName() {
        return couponName;
    }
    
    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }
    
    public String getDeductAmount() {
        return deductAmount;
    }
    
    public void setDeductAmount(String deductAmount) {
        this.deductAmount = deductAmount;
    }
    
    public String getDescInfo() {
        return descInfo;
    }
    
    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }
    
    public String getAvailableDate() {
        return availableDate;
    }
    
    public void setAvailableDate(String availableDate) {
        this.availableDate = availableDate;
    }
    
    public String getCouponPrecondition() {
        return couponPrecondition;
    }
    
    public void setCouponPrecondition(String couponPrecondition) {
        this.couponPrecondition = couponPrecondition;
    }
    
    public String getCouponPreconditionStr() {
        return couponPreconditionStr;
    }
    
    public void setCouponPreconditionStr(String couponPreconditionStr) {
        this.couponPreconditionStr = couponPreconditionStr;
    }
    
    public String getSettlementParty() {
        return settlementParty;
    }
    
    public void setSettlementParty(String settlementParty) {
        this.settlementParty = settlementParty;
    }
    
    @Override
    public int describeContents() {
        // Only an int and strings are written, no file descriptors, so zero is returned.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int comes first and the seven strings follow; the Parcel constructor must read the
        // same sequence, because a mismatch shifts each later string into the wrong field.
        dest.writeInt(this.couponId);
        dest.writeString(this.couponName);
        dest.writeString(this.deductAmount);
        dest.writeString(this.descInfo);
        dest.writeString(this.availableDate);
        dest.writeString(this.couponPrecondition);
        dest.writeString(this.couponPreconditionStr);
        dest.writeString(this.settlementParty);
    }
    
    public StoreCouponBean() {
    }
    
    /**
     * Mirrors writeToParcel step for step; strings that were null when written are read back as
     * null.
     */
    protected StoreCouponBean(Parcel in) {
        this.couponId = in.readInt();
        this.couponName = in.readString();
        this.deductAmount = in.readString();
        this.descInfo = in.readString();
        this.availableDate = in.readString();
        this.couponPrecondition = in.readString();
        this.couponPreconditionStr = in.readString();
        this.settlementParty = in.readString();
    }
    
    /**
     * Lets Android rebuild coupons from a parcel and allocate arrays of them for typed list or
     * array reads.
     */
    public static final Parcelable.Creator<StoreCouponBean> CREATOR = new Parcelable.Creator<StoreCouponBean>() {
        @Override
        public StoreCouponBean createFromParcel(Parcel source) {
            return new StoreCouponBean(source);
        }
        
        @Override
        public StoreCouponBean[] newArray(int size) {
            return new StoreCouponBean[size];
        }
    };
}

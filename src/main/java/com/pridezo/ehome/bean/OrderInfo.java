/*
 * Carries one order's identifiers, company code, class name and money strings. Instances can be
 * built and filled through the setters, or passed between Android components as a Parcelable.
 * writeToParcel writes the seven strings in a fixed order, and the protected constructor reads
 * them back in that same order. CREATOR is what the platform calls to rebuild an instance or an
 * array. Money amounts are kept as strings and are never parsed here.
 */
package com.pridezo.ehome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单实体
 */
public class OrderInfo implements Parcelable {

    private String localOrderNo;
    private String orderId;
    private String companyCode;
    private String totalMoney;
    private String className;
    private String payableMoney;
    private String originalPrice;

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPayableMoney() {
        return payableMoney;
    }

    public void setPayableMoney(String payableMoney) {
        this.payableMoney = payableMoney;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * This no-argument constructor leaves every field null until its setter is called.
     */
    public OrderInfo() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor. For example,
        // swapping totalMoney and className in only one of the two places would put each value
        // into the other field after the object is rebuilt. A new field must be added at the same
        // position in both places.
        dest.writeString(this.localOrderNo);
        dest.writeString(this.orderId);
        dest.writeString(this.companyCode);
        dest.writeString(this.totalMoney);
        dest.writeString(this.className);
        dest.writeString(this.payableMoney);
        dest.writeString(this.originalPrice);
    }


    /**
     * Reads the strings in exactly the order writeToParcel wrote them. A null field is written and
     * read back as null.
     */
    protected OrderInfo(Parcel in) {
        this.localOrderNo = in.readString();
        this.orderId = in.readString();
        this.companyCode = in.readString();
        this.totalMoney = in.readString();
        this.className = in.readString();
        this.payableMoney = in.readString();
        this.originalPrice = in.readString();
    }

    /**
     * The Parcelable mechanism finds this by the exact name CREATOR as a static field.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}

/*
 * Parcelable order record for a card gas purchase: order and payment status codes, order number,
 * money amounts, gas quantity, price breakdown, date-time, user and trade class. Getters and
 * setters give plain field access. writeToParcel and the Parcel constructor carry all seventeen
 * fields in one fixed sequence. CREATOR lets Android rebuild the object from a Parcel on the
 * receiving side.
 */
package com.pridezo.epay.view.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class BlueCardOrderDetailVo implements Parcelable {

    //订单状态
    private int orderStatus;
    private String localOrderNo;
    /**
     * The money amounts in this class are strings, so any arithmetic needs parsing, and a null
     * amount stays null after parceling.
     */
    private String paymentMoney;
    /**
     * gas and the two status codes are ints, default to 0 when unset and are parceled with
     * writeInt, unlike the string fields.
     */
    private int gas;
    private String gasPriceDetail;
    private String deductible;
    private String couponMoney;
    private String balanceMoney;
    private String paidType;
    private String thirdPayMoney;
    private int payStatus;
    private String paidMoney;
    private String orderDateTime;
    private String codeId;
    private String userName;
    private String userAddress;
    private String tradeClass;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getPaymentMoney() {
        return paymentMoney;
    }

    public void setPaymentMoney(String paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public int getGas() {
        return gas;
    }

    public void setGas(int gas) {
        this.gas = gas;
    }

    public String getGasPriceDetail() {
        return gasPriceDetail;
    }

    public void setGasPriceDetail(String gasPriceDetail) {
        this.gasPriceDetail = gasPriceDetail;
    }

    public String getDeductible() {
        return deductible;
    }

    public void setDeductible(String deductible) {
        this.deductible = deductible;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(String balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public String getPaidType() {
        return paidType;
    }

    public void setPaidType(String paidType) {
        this.paidType = paidType;
    }

    public String getThirdPayMoney() {
        return thirdPayMoney;
    }

    public void setThirdPayMoney(String thirdPayMoney) {
        this.thirdPayMoney = thirdPayMoney;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPaidMoney() {
        return paidMoney;
    }

    public void setPaidMoney(String paidMoney) {
        this.paidMoney = paidMoney;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        this.orderDateTime = orderDateTime;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getTradeClass() {
        return tradeClass;
    }

    public void setTradeClass(String tradeClass) {
        this.tradeClass = tradeClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must match the Parcel constructor exactly. A Parcel has no field names, so
        // each read takes the next value by position. Adding a field in only one of the two
        // methods shifts every later value, so later reads pick up the wrong data, for example a
        // String read where an int was written.
        dest.writeInt(this.orderStatus);
        dest.writeString(this.localOrderNo);
        dest.writeString(this.paymentMoney);
        dest.writeInt(this.gas);
        dest.writeString(this.gasPriceDetail);
        dest.writeString(this.deductible);
        dest.writeString(this.couponMoney);
        dest.writeString(this.balanceMoney);
        dest.writeString(this.paidType);
        dest.writeString(this.thirdPayMoney);
        dest.writeInt(this.payStatus);
        dest.writeString(this.paidMoney);
        dest.writeString(this.orderDateTime);
        dest.writeString(this.codeId);
        dest.writeString(this.userName);
        dest.writeString(this.userAddress);
        dest.writeString(this.tradeClass);
    }

    /**
     * Leaves every field at its default (null or 0) until setters run.
     */
    public BlueCardOrderDetailVo() {
    }

    /**
     * Reads back in writeToParcel's order. It is protected, so only CREATOR, subclasses and the
     * package build instances from a Parcel.
     */
    protected BlueCardOrderDetailVo(Parcel in) {
        this.orderStatus = in.readInt();
        this.localOrderNo = in.readString();
        this.paymentMoney = in.readString();
        this.gas = in.readInt();
        this.gasPriceDetail = in.readString();
        this.deductible = in.readString();
        this.couponMoney = in.readString();
        this.balanceMoney = in.readString();
        this.paidType = in.readString();
        this.thirdPayMoney = in.readString();
        this.payStatus = in.readInt();
        this.paidMoney = in.readString();
        this.orderDateTime = in.readString();
        this.codeId = in.readString();
        this.userName = in.readString();
        this.userAddress = in.readString();
        this.tradeClass = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one object and newArray to allocate an array of
     * them. A Parcelable class needs this public static CREATOR field for reading.
     */
    public static final Parcelable.Creator<BlueCardOrderDetailVo> CREATOR = new Parcelable.Creator<BlueCardOrderDetailVo>() {
        @Override
        public BlueCardOrderDetailVo createFromParcel(Parcel source) {
            return new BlueCardOrderDetailVo(source);
        }

        @Override
        public BlueCardOrderDetailVo[] newArray(int size) {
            return new BlueCardOrderDetailVo[size];
        }
    };
}

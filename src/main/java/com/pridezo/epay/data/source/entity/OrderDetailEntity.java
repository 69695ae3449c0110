/*
 * Holds one order's details and carries them across Android Parcels. The details include status
 * codes, amounts, payment type, user and company info, gas data, channel and lock status.
 * writeToParcel and the Parcel constructor handle the same 25 fields in the same sequence, and
 * that sequence differs from the declaration order. Amounts stay strings, while status, type,
 * channel and lock values are plain ints with no range checks here.
 */
package com.pridezo.epay.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderDetailEntity implements Parcelable{

    private int orderStatus;
    private int payStatus;
    private String localOrderNo;
    private String paymentMoney;
    private String couponMoney;
    private String walletMoney;
    private String paidType;
    private String paidMoney;
    private String orderDateTime;
    private String codeId;
    private String userName;
    private String userAddress;
    private String rechargeNum;
    private String phoneNumber;
    private String platformCardNo;
    private String deductible;
    private int rechargeType;
    private String companyCode;
    private String tradeClass;
    private String businessTypeDesc;
    private String companyName;
    /**
     * Starts at -1 before any setter or read runs. The Parcel constructor replaces it with the
     * written int, so -1 survives a round trip only if it was the stored value.
     */
    private int channel = -1;
    private String gas;
    private String gasPriceDetail;
    private int lockStatus;

    /**
     * Public field with no accessors, read and assigned directly. It is left out of the Parcel
     * format, so a rebuilt copy has it null even though its element type is Parcelable.
     */
    public List<OrderBillDetailDtosEntity> bankOrderBillDetailDtos;

    /**
     * Field initialisers run first, leaving channel at -1 and everything else zero or null; each
     * read then overwrites one field. Inserting, dropping or swapping one read shifts every later
     * value, and a readInt in a string's slot, or the reverse, misreads the data.
     */
    protected OrderDetailEntity(Parcel in) {
        orderStatus = in.readInt();
        payStatus = in.readInt();
        localOrderNo = in.readString();
        paymentMoney = in.readString();
        couponMoney = in.readString();
        walletMoney = in.readString();
        paidType = in.readString();
        paidMoney = in.readString();
        orderDateTime = in.readString();
        codeId = in.readString();
        userName = in.readString();
        userAddress = in.readString();
        // gas and gasPriceDetail sit here, between userAddress and deductible, because that is
        // where writeToParcel puts them.
        gas = in.readString();
        gasPriceDetail = in.readString();
        deductible = in.readString();
        tradeClass = in.readString();
        platformCardNo = in.readString();
        companyCode = in.readString();
        rechargeNum = in.readString();
        phoneNumber = in.readString();
        // rechargeType is the only int inside the run of strings; channel and lockStatus are the
        // final two values.
        rechargeType = in.readInt();
        businessTypeDesc = in.readString();
        companyName = in.readString();
        channel = in.readInt();
        lockStatus = in.readInt();
    }

    /**
     * Defines the layout the constructor reads: two ints, eighteen strings, one int, two strings,
     * then two ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderStatus);
        dest.writeInt(payStatus);
        dest.writeString(localOrderNo);
        dest.writeString(paymentMoney);
        dest.writeString(couponMoney);
        dest.writeString(walletMoney);
        dest.writeString(paidType);
        dest.writeString(paidMoney);
        dest.writeString(orderDateTime);
        dest.writeString(codeId);
        dest.writeString(userName);
        dest.writeString(userAddress);
        dest.writeString(gas);
        dest.writeString(gasPriceDetail);
        dest.writeString(deductible);
        dest.writeString(tradeClass);
        dest.writeString(platformCardNo);
        dest.writeString(companyCode);
        dest.writeString(rechargeNum);
        dest.writeString(phoneNumber);
        dest.writeInt(rechargeType);
        dest.writeString(businessTypeDesc);
        dest.writeString(companyName);
        dest.writeInt(channel);
        dest.writeInt(lockStatus);
    }

    @Override
    public int describeContents() {
        // Zero, because nothing written is a file descriptor.
        return 0;
    }

    /**
     * The framework finds this by name when unparcelling; each call builds a fresh entity through
     * the protected constructor.
     */
    public static final Creator<OrderDetailEntity> CREATOR = new Creator<OrderDetailEntity>() {
        @Override
        public OrderDetailEntity createFromParcel(Parcel in) {
            return new OrderDetailEntity(in);
        }

        @Override
        public OrderDetailEntity[] newArray(int size) {
            return new OrderDetailEntity[size];
        }
    };

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getRechargeNum() {
        return rechargeNum;
    }

    public void setRechargeNum(String rechargeNum) {
        this.rechargeNum = rechargeNum;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPlatformCardNo() {
        return platformCardNo;
    }

    public void setPlatformCardNo(String platformCardNo) {
        this.platformCardNo = platformCardNo;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getGasPriceDetail() {
        return gasPriceDetail;
    }

    public void setGasPriceDetail(String gasPriceDetail) {
        this.gasPriceDetail = gasPriceDetail;
    }

    public String getTradeClass() {
        return tradeClass;
    }

    public void setTradeClass(String tradeClass) {
        this.tradeClass = tradeClass;
    }

    public String getDeductible() {
        return deductible;
    }

    public void setDeductible(String deductible) {
        this.deductible = deductible;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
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

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getWalletMoney() {
        return walletMoney;
    }

    public void setWalletMoney(String walletMoney) {
        this.walletMoney = walletMoney;
    }

    public String getPaidType() {
        return paidType;
    }

    public void setPaidType(String paidType) {
        this.paidType = paidType;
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

    public String getBusinessTypeDesc() {
        return businessTypeDesc;
    }

    public void setBusinessTypeDesc(String businessTypeDesc) {
        this.businessTypeDesc = businessTypeDesc;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }
}

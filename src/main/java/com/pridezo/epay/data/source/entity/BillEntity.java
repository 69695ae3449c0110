/*
 * Carries a customer's bill summary, with identity, company, amounts owed and payment limits all
 * held as strings, so it can be written to an Android Parcel. writeToParcel and the Parcel
 * constructor move the fourteen fields in one fixed order, and CREATOR rebuilds instances from
 * that stream. The class declares only the protected Parcel constructor, so outside code gets
 * instances through CREATOR rather than by new.
 */
package com.pridezo.epay.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BillEntity implements Parcelable {

    /**
     * 用户编号
     */
    private String userCode;
    /**
     * 用户名称
     */
    private String userName;

    /**
     * 用户地址
     */
    private String userAddress;
    /**
     * Has no note; it is stored and parceled as an opaque string, fourth in the parcel order.
     */
    private String flag;
    /**
     * 记录数
     */
    private String recordCount;
    /**
     * 欠费金额
     */
    private String arrearsAmount;
    /**
     * 钱包余额
     */
    private String acountWallet;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 公司编码
     */
    private String companyCode;
    /**
     * 最小缴费金额
     */
    private String minPay;
    /**
     * 上期结余
     */
    private String lastBalance;
    /**
     * 应缴费金额
     */
    private String payable;

    /**
     * 最多缴费金额
     */
    private String feeUpLimit;

    /**
     * 最少缴费金额
     */
    private String feeDownLimit;

    /**
     * Reads fourteen strings in the order writeToParcel writes them.
     */
    protected BillEntity(Parcel in) {
        // Each readString here pairs with the writeString at the same position in writeToParcel; a
        // field written as null reads back as null.
        userCode = in.readString();
        userName = in.readString();
        userAddress = in.readString();
        flag = in.readString();
        recordCount = in.readString();
        arrearsAmount = in.readString();
        acountWallet = in.readString();
        companyName = in.readString();
        companyCode = in.readString();
        minPay = in.readString();
        lastBalance = in.readString();
        payable = in.readString();
        feeUpLimit = in.readString();
        feeDownLimit = in.readString();
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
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

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public String getArrearsAmount() {
        return arrearsAmount;
    }

    public void setArrearsAmount(String arrearsAmount) {
        this.arrearsAmount = arrearsAmount;
    }

    public String getAcountWallet() {
        return acountWallet;
    }

    public void setAcountWallet(String acountWallet) {
        this.acountWallet = acountWallet;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getMinPay() {
        return minPay;
    }

    public void setMinPay(String minPay) {
        this.minPay = minPay;
    }

    public String getLastBalance() {
        return lastBalance;
    }

    public void setLastBalance(String lastBalance) {
        this.lastBalance = lastBalance;
    }

    public String getPayable() {
        return payable;
    }

    public void setPayable(String payable) {
        this.payable = payable;
    }

    /**
     * Zero declares that the parceled data holds no file descriptors, since every field is a plain
     * string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes out as a string in declaration order, ending with feeUpLimit and
        // feeDownLimit. A new field must be added at the same position here and in the Parcel
        // constructor, or every field after it is read into the wrong member.
        dest.writeString(userCode);
        dest.writeString(userName);
        dest.writeString(userAddress);
        dest.writeString(flag);
        dest.writeString(recordCount);
        dest.writeString(arrearsAmount);
        dest.writeString(acountWallet);
        dest.writeString(companyName);
        dest.writeString(companyCode);
        dest.writeString(minPay);
        dest.writeString(lastBalance);
        dest.writeString(payable);
        dest.writeString(feeUpLimit);
        dest.writeString(feeDownLimit);
    }

    /**
     * Although these accessors sit after writeToParcel, the two limit fields are the last two
     * values in the parcel.
     */
    public String getFeeUpLimit() {
        return feeUpLimit;
    }

    public void setFeeUpLimit(String feeUpLimit) {
        this.feeUpLimit = feeUpLimit;
    }

    public String getFeeDownLimit() {
        return feeDownLimit;
    }

    public void setFeeDownLimit(String feeDownLimit) {
        this.feeDownLimit = feeDownLimit;
    }

    /**
     * Android calls createFromParcel to rebuild one instance from a Parcel and newArray to
     * allocate a typed array of a given size.
     */
    public static final Creator<BillEntity> CREATOR = new Creator<BillEntity>() {
        @Override
        public BillEntity createFromParcel(Parcel source) {
            return new BillEntity(source);
        }

        @Override
        public BillEntity[] newArray(int size) {
            return new BillEntity[size];
        }
    };
}

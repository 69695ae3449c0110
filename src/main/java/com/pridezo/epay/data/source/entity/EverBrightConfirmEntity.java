/*
 * Carries seven values: a trmSeqNum string, two int flags for balance checking and pay rule, the
 * most and minimum payment amounts as strings, and the merchant number and name. It can be passed
 * as either a Parcelable or a Serializable. writeToParcel and the Parcel constructor move all
 * seven fields in declaration order, and CREATOR rebuilds instances from that stream.
 */
package com.pridezo.epay.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EverBrightConfirmEntity implements Parcelable, Serializable {

    private String trmSeqNum;
    /**
     * Same name and int type as the matching field of CcbBillEntity, and parceled with writeInt in
     * the same way.
     */
    private int checkBalancesFlag;
    private int payRule;
    private String mostPayMoney;
    private String minimumPayMoney;
    /**
     * 商户号
     */
    private String mercNo;
    /**
     * 商户名称
     */
    private String mercName;

    public String getMercNo() {
        return mercNo;
    }

    public void setMercNo(String mercNo) {
        this.mercNo = mercNo;
    }

    public String getMercName() {
        return mercName;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }

    public String getTrmSeqNum() {
        return trmSeqNum;
    }

    public void setTrmSeqNum(String trmSeqNum) {
        this.trmSeqNum = trmSeqNum;
    }

    public int getCheckBalancesFlag() {
        return checkBalancesFlag;
    }

    public void setCheckBalancesFlag(int checkBalancesFlag) {
        this.checkBalancesFlag = checkBalancesFlag;
    }

    public int getPayRule() {
        return payRule;
    }

    public void setPayRule(int payRule) {
        this.payRule = payRule;
    }

    public String getMostPayMoney() {
        return mostPayMoney;
    }

    public void setMostPayMoney(String mostPayMoney) {
        this.mostPayMoney = mostPayMoney;
    }

    public String getMinimumPayMoney() {
        return minimumPayMoney;
    }

    public void setMinimumPayMoney(String minimumPayMoney) {
        this.minimumPayMoney = minimumPayMoney;
    }

    /**
     * No-argument constructor for ordinary creation; fields stay null or 0 until their setters
     * run.
     */
    public EverBrightConfirmEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order matches the Parcel constructor exactly. Strings and ints are not
        // interchangeable in the stream, so reordering only one side misreads every later field.
        dest.writeString(this.trmSeqNum);
        dest.writeInt(this.checkBalancesFlag);
        dest.writeInt(this.payRule);
        dest.writeString(this.mostPayMoney);
        dest.writeString(this.minimumPayMoney);
        dest.writeString(this.mercNo);
        dest.writeString(this.mercName);
    }

    protected EverBrightConfirmEntity(Parcel in) {
        this.trmSeqNum = in.readString();
        this.checkBalancesFlag = in.readInt();
        this.payRule = in.readInt();
        this.mostPayMoney = in.readString();
        this.minimumPayMoney = in.readString();
        this.mercNo = in.readString();
        this.mercName = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate a typed array
     * of the requested size.
     */
    public static final Creator<EverBrightConfirmEntity> CREATOR = new Creator<EverBrightConfirmEntity>() {
        @Override
        public EverBrightConfirmEntity createFromParcel(Parcel source) {
            return new EverBrightConfirmEntity(source);
        }

        @Override
        public EverBrightConfirmEntity[] newArray(int size) {
            return new EverBrightConfirmEntity[size];
        }
    };
}

/*
 * Parcelable pair of a bill date and a bill amount, both strings, written and read in that order.
 */
package com.pridezo.epay.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderBillDetailDtosEntity  implements Parcelable {

    private String billDate;
    private String billMoney;

    /**
     * This is the only constructor, so there is no no-argument one. It reads billDate and then
     * billMoney, mirroring writeToParcel.
     */
    protected OrderBillDetailDtosEntity(Parcel in) {
        billDate = in.readString();
        billMoney = in.readString();
    }

    /**
     * Despite its name, this stores into billDate, which getBillDate returns; setOrderMoney
     * likewise writes billMoney.
     */
    public void setOrderDate(String billDate) {
        this.billDate = billDate;
    }

    public void setOrderMoney(String billMoney) {
        this.billMoney = billMoney;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillMoney() {
        return billMoney;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billDate);
        dest.writeString(billMoney);
    }

    public static final Creator<OrderBillDetailDtosEntity> CREATOR = new Creator<OrderBillDetailDtosEntity>() {
        @Override
        public OrderBillDetailDtosEntity createFromParcel(Parcel in) {
            return new OrderBillDetailDtosEntity(in);
        }

        @Override
        public OrderBillDetailDtosEntity[] newArray(int size) {
            return new OrderBillDetailDtosEntity[size];
        }
    };
}

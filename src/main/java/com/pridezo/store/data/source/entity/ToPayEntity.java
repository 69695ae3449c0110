/*
 * Holds a goods amount as a string plus a list of PaymentListBean entries, with getters, setters
 * and Parcelable support that writes the amount and then the list, and reads them back in that
 * order through CREATOR.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ToPayEntity implements Parcelable {
    
    private String goodsAmount;
    private List<PaymentListBean> paymentList;
    
    public String getGoodsAmount() {
        return goodsAmount;
    }
    
    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }
    
    public List<PaymentListBean> getPaymentList() {
        return paymentList;
    }
    
    public void setPaymentList(List<PaymentListBean> paymentList) {
        this.paymentList = paymentList;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsAmount);
        // writeTypedList serializes each PaymentListBean through its own writeToParcel; a null
        // list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.paymentList);
    }
    
    public ToPayEntity() {
    }
    
    protected ToPayEntity(Parcel in) {
        this.goodsAmount = in.readString();
        this.paymentList = in.createTypedArrayList(PaymentListBean.CREATOR);
    }
    
    /**
     * Android uses this field to rebuild the entity from a parcel and to allocate arrays of it.
     */
    public static final Parcelable.Creator<ToPayEntity> CREATOR = new Parcelable.Creator<ToPayEntity>() {
        @Override
        public ToPayEntity createFromParcel(Parcel source) {
            return new ToPayEntity(source);
        }
        
        @Override
        public ToPayEntity[] newArray(int size) {
            return new ToPayEntity[size];
        }
    };
}

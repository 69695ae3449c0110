/*
 * Carries a payment option between Android components as a Parcelable with three string fields.
 * writeToParcel and the Parcel constructor must keep the same field order, code then name then
 * desc, or the fields come back swapped.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One payment option of an order: its code (ALIPAY, WECHAT, UNIONPAY, DELIVERY), name and description.
 */
public class PaymentListBean implements Parcelable {
    private String paymentCode;
    private String paymentName;
    private String paymentDesc;

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getPaymentDesc() {
        return paymentDesc;
    }

    @Override
    public int describeContents() {
        // No file descriptors among the fields, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paymentCode);
        dest.writeString(this.paymentName);
        dest.writeString(this.paymentDesc);
    }

    public PaymentListBean() {
    }

    protected PaymentListBean(Parcel in) {
        this.paymentCode = in.readString();
        this.paymentName = in.readString();
        this.paymentDesc = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<PaymentListBean> CREATOR = new Parcelable.Creator<PaymentListBean>() {
        @Override
        public PaymentListBean createFromParcel(Parcel source) {
            return new PaymentListBean(source);
        }

        @Override
        public PaymentListBean[] newArray(int size) {
            return new PaymentListBean[size];
        }
    };
}

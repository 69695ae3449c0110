/*
 * A read-only value/description pair that can be passed as a Parcel. There are no setters, and in
 * the shown code only the parcel constructor assigns the fields.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceBean implements Parcelable {
    private Integer value;
    private String desc;

    public Integer getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // value is a boxed Integer that may be null. writeValue records the null and readValue
        // returns it, whereas writeInt would throw when unboxing null.
        dest.writeValue(this.value);
        dest.writeString(this.desc);
    }

    public InvoiceBean() {
    }

    protected InvoiceBean(Parcel in) {
        this.value = (Integer) in.readValue(Integer.class.getClassLoader());
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<InvoiceBean> CREATOR = new Parcelable.Creator<InvoiceBean>() {
        @Override
        public InvoiceBean createFromParcel(Parcel source) {
            return new InvoiceBean(source);
        }

        @Override
        public InvoiceBean[] newArray(int size) {
            return new InvoiceBean[size];
        }
    };
}

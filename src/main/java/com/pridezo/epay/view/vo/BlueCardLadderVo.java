/*
 * Parcelable price tier with a name, a gas volume and a price, all kept as strings; it can be
 * passed between Android components and rendered as one display line through toString.
 */
package com.pridezo.epay.view.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class BlueCardLadderVo implements Parcelable {

    private String gasPriceName;
    private String gasVolume;
    private String gasPrice;

    public String getGasPriceName() {
        return gasPriceName;
    }

    public void setGasPriceName(String gasPriceName) {
        this.gasPriceName = gasPriceName;
    }

    public String getGasVolume() {
        return gasVolume;
    }

    public void setGasVolume(String gasVolume) {
        this.gasVolume = gasVolume;
    }

    public String getGasPrice() {
        return gasPrice;
    }

    public void setGasPrice(String gasPrice) {
        this.gasPrice = gasPrice;
    }

    @Override
    public String toString() {
        // gasVolume must be non-null here or contains throws. If it holds 限制, the unit 方 is left
        // off; otherwise it is appended, so name A, price 2.5 and volume 100 give "A    :    2.5元，
        // 可购气量:    100方".
        if(gasVolume.contains("限制")){
            return gasPriceName + "    :    " + gasPrice + "元， 可购气量:    " + gasVolume;
        }else {
            return gasPriceName + "    :    " + gasPrice + "元， 可购气量:    " + gasVolume + "方";
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the three strings in the same order the Parcel constructor reads them; changing
        // one order without the other swaps field values.
        dest.writeString(this.gasPriceName);
        dest.writeString(this.gasVolume);
        dest.writeString(this.gasPrice);
    }

    public BlueCardLadderVo() {
    }

    protected BlueCardLadderVo(Parcel in) {
        this.gasPriceName = in.readString();
        this.gasVolume = in.readString();
        this.gasPrice = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<BlueCardLadderVo> CREATOR = new Creator<BlueCardLadderVo>() {
        @Override
        public BlueCardLadderVo createFromParcel(Parcel source) {
            return new BlueCardLadderVo(source);
        }

        @Override
        public BlueCardLadderVo[] newArray(int size) {
            return new BlueCardLadderVo[size];
        }
    };
}

/*
 * Parcelable list entry for a bound card or account, holding company, order, card, user, type,
 * binding id, city and channel data. Plain getters and setters expose the fields. writeToParcel
 * and the Parcel constructor carry all twelve fields, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.pridezo.epay.view.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class LifePayHomeCardListVo implements Parcelable {

    /**
     * Declaration order differs from parcel order: companyName is declared near the end but is
     * written and read second.
     */
    private String companyCode;
    private String localOrderNo;
    private String payNo;
    private String address;
    private String platformCardNo;
    private int orderStatus;
    private String userName;
    private String type;
    private int cardbindID;
    private int cityId;
    private String companyName;
    private int channel;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlatformCardNo() {
        return platformCardNo;
    }

    public void setPlatformCardNo(String platformCardNo) {
        this.platformCardNo = platformCardNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCardbindID() {
        return cardbindID;
    }

    public void setCardbindID(int cardbindID) {
        this.cardbindID = cardbindID;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public LifePayHomeCardListVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, not the declaration order, is the contract. The constructor below reads
        // companyCode, then companyName, then the rest in exactly this sequence, with the four
        // ints orderStatus, cardbindID, cityId and channel at fixed positions. A new field must go
        // at the same position in both methods.
        dest.writeString(this.companyCode);
        dest.writeString(this.companyName);
        dest.writeString(this.localOrderNo);
        dest.writeString(this.payNo);
        dest.writeString(this.address);
        dest.writeString(this.platformCardNo);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.userName);
        dest.writeString(this.type);
        dest.writeInt(this.cardbindID);
        dest.writeInt(this.cityId);
        dest.writeInt(this.channel);
    }

    /**
     * Takes values by position in the order writeToParcel wrote them; any mismatch assigns data to
     * the wrong fields.
     */
    protected LifePayHomeCardListVo(Parcel in) {
        this.companyCode = in.readString();
        this.companyName = in.readString();
        this.localOrderNo = in.readString();
        this.payNo = in.readString();
        this.address = in.readString();
        this.platformCardNo = in.readString();
        this.orderStatus = in.readInt();
        this.userName = in.readString();
        this.type = in.readString();
        this.cardbindID = in.readInt();
        this.cityId = in.readInt();
        this.channel = in.readInt();
    }

    /**
     * Rebuilds objects from a Parcel for Android; newArray only allocates an array of the given
     * size and leaves every slot null.
     */
    public static final Parcelable.Creator<LifePayHomeCardListVo> CREATOR = new Parcelable.Creator<LifePayHomeCardListVo>() {
        @Override
        public LifePayHomeCardListVo createFromParcel(Parcel source) {
            return new LifePayHomeCardListVo(source);
        }

        @Override
        public LifePayHomeCardListVo[] newArray(int size) {
            return new LifePayHomeCardListVo[size];
        }
    };
}

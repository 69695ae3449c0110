/*
 * Carries a company's name, code and pay channel, and can go into an Intent or Bundle through
 * Parcelable.
 */
package com.pridezo.epay.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A utility company of the chosen city that bills can be paid to, and the channel it is paid
 * through (0/1 direct, 2 and 3 third-party banks).
 */
public class CompanyInfoEntity implements Parcelable {

    private String companyName;
    private String companyCode;
    private int channel;

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public int getChannel() {
        return channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyName);
        dest.writeString(this.companyCode);
        dest.writeInt(this.channel);
    }

    /**
     * This is the only declared constructor, and no setters follow, so the fields do not change
     * after creation.
     */
    protected CompanyInfoEntity(Parcel in) {
        this.companyName = in.readString();
        this.companyCode = in.readString();
        this.channel = in.readInt();
    }

    public static final Creator<CompanyInfoEntity> CREATOR = new Creator<CompanyInfoEntity>() {
        @Override
        public CompanyInfoEntity createFromParcel(Parcel source) {
            return new CompanyInfoEntity(source);
        }

        @Override
        public CompanyInfoEntity[] newArray(int size) {
            return new CompanyInfoEntity[size];
        }
    };
}

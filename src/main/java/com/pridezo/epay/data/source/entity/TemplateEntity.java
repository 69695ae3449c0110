/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so the two stay in step.
 */
package com.pridezo.epay.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The page template of a third-party channel, carried inside {@link ThirdChannelEntity}.
 */
public class TemplateEntity implements Parcelable {

    public TemplateEntity() {
    }

    /**
     * A new field has to be read here in the same order that writeToParcel writes it.
     */
    protected TemplateEntity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateEntity> CREATOR = new Creator<TemplateEntity>() {
        @Override
        public TemplateEntity createFromParcel(Parcel in) {
            return new TemplateEntity(in);
        }

        @Override
        public TemplateEntity[] newArray(int size) {
            return new TemplateEntity[size];
        }
    };
}

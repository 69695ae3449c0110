/*
 * Parcelable pairing of a nested TemplateEntity with a permit flag.
 */
package com.pridezo.epay.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdChannelEntity implements Parcelable {

    private TemplateEntity template;
    private boolean permit;

    protected ThirdChannelEntity(Parcel in) {
        // The class loader lets the Parcel find TemplateEntity's CREATOR from the class name that
        // writeParcelable stored. A null template comes back as null.
        template = in.readParcelable(TemplateEntity.class.getClassLoader());
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        permit = in.readByte() != 0;
    }

    public static final Creator<ThirdChannelEntity> CREATOR = new Creator<ThirdChannelEntity>() {
        @Override
        public ThirdChannelEntity createFromParcel(Parcel in) {
            return new ThirdChannelEntity(in);
        }

        @Override
        public ThirdChannelEntity[] newArray(int size) {
            return new ThirdChannelEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the template's class name before its contents, which is what readParcelable needs
        // to rebuild it.
        dest.writeParcelable(template, flags);
        dest.writeByte((byte) (permit ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TemplateEntity getTemplate() {
        return template;
    }

    public void setTemplate(TemplateEntity template) {
        this.template = template;
    }

    public boolean isPermit() {
        return permit;
    }

    public void setPermit(boolean permit) {
        this.permit = permit;
    }

}

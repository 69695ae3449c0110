/*
 * Holds a display entry made of an open flag, a class name, an icon URL, a type code and an
 * untyped activityIcon, and passes it through Android Parcels as two ints and two strings.
 */
package com.pridezo.epay.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeClassEntity implements Parcelable {
    private int openFlag;
    /**
     * Typed as Object and never parcelled, so a copy rebuilt from a Parcel always has it null.
     */
    private Object activityIcon;
    private String className;
    private String iconUrl;
    private int type;//缴费类型



    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public Object getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(Object activityIcon) {
        this.activityIcon = activityIcon;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This is the only declared constructor. It reads openFlag, className, iconUrl and type in the
     * order writeToParcel writes them; any mismatch would shift later values into the wrong field.
     */
    protected LifeClassEntity(Parcel in) {
        openFlag = in.readInt();
        className = in.readString();
        iconUrl = in.readString();
        type = in.readInt();
    }

    public static final Creator<LifeClassEntity> CREATOR = new Creator<LifeClassEntity>() {
        @Override
        public LifeClassEntity createFromParcel(Parcel in) {
            return new LifeClassEntity(in);
        }

        @Override
        public LifeClassEntity[] newArray(int size) {
            return new LifeClassEntity[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(openFlag);
        dest.writeString(className);
        dest.writeString(iconUrl);
        dest.writeInt(type);
    }
}

/*
 * Parcelable item with an open flag, a display name, an icon URL string and a type code, compared
 * by value. equals and hashCode both use all four fields. Two items built from the same values are
 * therefore equal and hash alike, so they behave consistently as keys in hash-based collections.
 */
package com.pridezo.epay.view.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class LifePayHomeClassVo implements Parcelable {
    private int openFlag;//是否开通
    private String className;//名字
    private String iconUrl;//图片
    private int type;

    public LifePayHomeClassVo() {
    }

    public LifePayHomeClassVo(int openFlag, String className, String iconUrl, int type) {
        this.openFlag = openFlag;
        this.className = className;
        this.iconUrl = iconUrl;
        this.type = type;
    }

    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads: int, string, string, int.
        dest.writeInt(this.openFlag);
        dest.writeString(this.className);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.type);
    }

    protected LifePayHomeClassVo(Parcel in) {
        this.openFlag = in.readInt();
        this.className = in.readString();
        this.iconUrl = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<LifePayHomeClassVo> CREATOR = new Creator<LifePayHomeClassVo>() {
        @Override
        public LifePayHomeClassVo createFromParcel(Parcel source) {
            return new LifePayHomeClassVo(source);
        }

        @Override
        public LifePayHomeClassVo[] newArray(int size) {
            return new LifePayHomeClassVo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class comparison, so a subclass instance can equal a base
        // one; it also returns false for null.
        if (!(o instanceof LifePayHomeClassVo)) return false;

        LifePayHomeClassVo item = (LifePayHomeClassVo) o;

        if (getOpenFlag() != item.getOpenFlag())
            return false;
        if (getType() != item.getType())
            return false;
        // Strings are compared null-safely: two nulls match, but a null and a non-null do not.
        if (getClassName() != null ? !getClassName().equals(item.getClassName()) : item.getClassName() != null)
            return false;
        return getIconUrl() != null ? getIconUrl().equals(item.getIconUrl()) : item.getIconUrl() == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields equals uses with a multiplier of 31, using 0 for a null string.
        // Example: openFlag 1, both strings null and type 2 give 1, then 31, then 961, then
        // 961*31+2 = 29793.
        int result = getOpenFlag();
        result = 31 * result + (getClassName() != null ? getClassName().hashCode() : 0);
        result = 31 * result + (getIconUrl() != null ? getIconUrl().hashCode() : 0);
        result = 31 * result + getType();
        return result;
    }
}

/*
 * Describes one channel entry: id, city, name, caption, picture, a category flag, a position index
 * and up to three optional category ids. It is a Parcelable, so fields are written and read back
 * in a fixed order, and the three category ids are kept as nullable Integers so an unset level
 * survives the round trip.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelsBean implements Parcelable {

    private int martChannelId;
    private int cityId;
    private String channelName;
    private String channelCaption;
    /**
     * Plain int, so it defaults to 0 when never set.
     */
    private int channelCategory;  // 分类标识
    private int index;
    private String channelPictureUrl;
    /**
     * Integer rather than int so "not set" is null and distinct from 0; all three stay null until
     * a setter runs.
     */
    private Integer categoryIdFirst;  // 一级类目
    private Integer categoryIdSecond;// 二级类目
    private Integer categoryIdThird;// 三级类目

    /**
     * Leaves every int at 0 and the three category ids at null.
     */
    public ChannelsBean() {
    }

    public Integer getCategoryIdFirst() {
        return categoryIdFirst;
    }

    /**
     * Takes a primitive and boxes it, so these setters can set a value but cannot clear one back
     * to null.
     */
    public void setCategoryIdFirst(int categoryIdFirst) {
        this.categoryIdFirst = categoryIdFirst;
    }

    /**
     * May return null; unboxing it into an int without a check throws a NullPointerException.
     */
    public Integer getCategoryIdSecond() {
        return categoryIdSecond;
    }

    public void setCategoryIdSecond(int categoryIdSecond) {
        this.categoryIdSecond = categoryIdSecond;
    }

    public Integer getCategoryIdThird() {
        return categoryIdThird;
    }

    public void setCategoryIdThird(int categoryIdThird) {
        this.categoryIdThird = categoryIdThird;
    }

    public int getMartChannelId() {
        return martChannelId;
    }

    public void setMartChannelId(int martChannelId) {
        this.martChannelId = martChannelId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelPictureUrl() {
        return channelPictureUrl;
    }

    public void setChannelPictureUrl(String channelPictureUrl) {
        this.channelPictureUrl = channelPictureUrl;
    }

    public String getChannelCaption() {
        return channelCaption;
    }

    public void setChannelCaption(String channelCaption) {
        this.channelCaption = channelCaption;
    }

    public int getChannelCategory() {
        return channelCategory;
    }

    public void setChannelCategory(int channelCategory) {
        this.channelCategory = channelCategory;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id, city, name, picture, caption, category, index and the three category ids, in
     * this order, which the Parcel constructor must mirror.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.martChannelId);
        dest.writeInt(this.cityId);
        dest.writeString(this.channelName);
        dest.writeString(this.channelPictureUrl);
        dest.writeString(this.channelCaption);
        dest.writeInt(this.channelCategory);
        dest.writeInt(this.index);
        // writeValue writes a type tag ahead of each value, unlike writeInt, which is what lets a
        // null category id be told apart from 0.
        dest.writeValue(this.categoryIdFirst);
        dest.writeValue(this.categoryIdSecond);
        dest.writeValue(this.categoryIdThird);
    }

    /**
     * Reads in the same order writeToParcel writes. Category ids that were null stay null on the
     * new instance.
     */
    protected ChannelsBean(Parcel in) {
        this.martChannelId = in.readInt();
        this.cityId = in.readInt();
        this.channelName = in.readString();
        this.channelPictureUrl = in.readString();
        this.channelCaption = in.readString();
        this.channelCategory = in.readInt();
        this.index = in.readInt();
        // The cast holds because writeToParcel only ever writes an Integer or null in these three
        // slots.
        this.categoryIdFirst = (Integer) in.readValue(Integer.class.getClassLoader());
        this.categoryIdSecond = (Integer) in.readValue(Integer.class.getClassLoader());
        this.categoryIdThird = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Lets the framework rebuild instances and arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<ChannelsBean> CREATOR = new Parcelable.Creator<ChannelsBean>() {
        @Override
        public ChannelsBean createFromParcel(Parcel source) {
            return new ChannelsBean(source);
        }

        @Override
        public ChannelsBean[] newArray(int size) {
            return new ChannelsBean[size];
        }
    };
}

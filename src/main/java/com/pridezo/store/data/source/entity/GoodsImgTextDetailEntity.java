/*
 * Holds an item's picture-text detail string and a list of key/value entries, and parcels them
 * between Android components. Unlike the typed lists elsewhere, the list goes through writeList
 * and readList, which tag each element with its type. The reader therefore needs a class loader to
 * rebuild DetailsRspDtosBean objects.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GoodsImgTextDetailEntity implements Parcelable {

    private int goodsId;
    private String pictureTextDetails;
    private List<DetailsRspDtosBean> detailsRspDtos;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getPictureTextDetails() {
        return pictureTextDetails;
    }

    public void setPictureTextDetails(String pictureTextDetails) {
        this.pictureTextDetails = pictureTextDetails;
    }

    public List<DetailsRspDtosBean> getDetailsRspDtos() {
        return detailsRspDtos;
    }

    public void setDetailsRspDtos(List<DetailsRspDtosBean> detailsRspDtos) {
        this.detailsRspDtos = detailsRspDtos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.goodsId);
        dest.writeString(this.pictureTextDetails);
        // writeList writes each element with its type tag; a null list is written as a -1 count.
        dest.writeList(this.detailsRspDtos);
    }

    public GoodsImgTextDetailEntity() {
    }

    protected GoodsImgTextDetailEntity(Parcel in) {
        this.goodsId = in.readInt();
        this.pictureTextDetails = in.readString();
        // readList adds into an existing list rather than returning a new one, so the list must be
        // created first. Because this line always assigns a new ArrayList, a null list written by
        // writeToParcel comes back as an empty list, not null.
        this.detailsRspDtos = new ArrayList<DetailsRspDtosBean>();
        in.readList(this.detailsRspDtos, DetailsRspDtosBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GoodsImgTextDetailEntity> CREATOR = new Parcelable.Creator<GoodsImgTextDetailEntity>() {
        @Override
        public GoodsImgTextDetailEntity createFromParcel(Parcel source) {
            return new GoodsImgTextDetailEntity(source);
        }

        @Override
        public GoodsImgTextDetailEntity[] newArray(int size) {
            return new GoodsImgTextDetailEntity[size];
        }
    };

    /**
     * One key/value pair. The parcel order is key then value, the reverse of the field
     * declarations, and the constructor below reads in that same key-then-value order.
     */
    public static class DetailsRspDtosBean implements Parcelable {

        private String value;
        private String key;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.value);
        }

        public DetailsRspDtosBean() {
        }

        protected DetailsRspDtosBean(Parcel in) {
            this.key = in.readString();
            this.value = in.readString();
        }

        public static final Parcelable.Creator<DetailsRspDtosBean> CREATOR = new Parcelable.Creator<DetailsRspDtosBean>() {
            @Override
            public DetailsRspDtosBean createFromParcel(Parcel source) {
                return new DetailsRspDtosBean(source);
            }

            @Override
            public DetailsRspDtosBean[] newArray(int size) {
                return new DetailsRspDtosBean[size];
            }
        };
    }
}

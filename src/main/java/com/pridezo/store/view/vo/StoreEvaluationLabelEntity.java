/*
 * A Parcelable evaluation label set: an image URL plus a list of LableListBean, each pairing a
 * comment score with its label strings. The outer class writes the list with writeList and reads
 * it back with readList using LableListBean's class loader. Each bean writes its score, then its
 * string list.
 */
package com.pridezo.store.view.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StoreEvaluationLabelEntity implements Parcelable {

    private String imgUrl;
    private List<LableListBean> lableList;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<LableListBean> getLableList() {
        return lableList;
    }

    public void setLableList(List<LableListBean> lableList) {
        this.lableList = lableList;
    }

    public static class LableListBean implements Parcelable {

        private int commentScore;
        private List<String> lableContent;

        public int getCommentScore() {
            return commentScore;
        }

        public void setCommentScore(int commentScore) {
            this.commentScore = commentScore;
        }

        public List<String> getLableContent() {
            return lableContent;
        }

        public void setLableContent(List<String> lableContent) {
            this.lableContent = lableContent;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Score first, then strings; the Parcel constructor reads them in that order.
            // createStringArrayList builds a new ArrayList, or returns null if a null list was
            // written.
            dest.writeInt(this.commentScore);
            dest.writeStringList(this.lableContent);
        }

        public LableListBean() {
        }

        protected LableListBean(Parcel in) {
            this.commentScore = in.readInt();
            this.lableContent = in.createStringArrayList();
        }

        public static final Parcelable.Creator<LableListBean> CREATOR = new Parcelable.Creator<LableListBean>() {
            @Override
            public LableListBean createFromParcel(Parcel source) {
                return new LableListBean(source);
            }

            @Override
            public LableListBean[] newArray(int size) {
                return new LableListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        // writeList stores each bean together with its class name, which is why the reader
        // supplies LableListBean's class loader.
        dest.writeList(this.lableList);
    }

    public StoreEvaluationLabelEntity() {
    }

    protected StoreEvaluationLabelEntity(Parcel in) {
        this.imgUrl = in.readString();
        // readList adds into an existing list, so a fresh ArrayList is created first. A null
        // lableList is written as a negative size and reads back as this empty list, not null.
        this.lableList = new ArrayList<LableListBean>();
        in.readList(this.lableList, LableListBean.class.getClassLoader());
    }

    /**
     * The static CREATOR field Android uses to rebuild the entity; newArray leaves entries null.
     */
    public static final Parcelable.Creator<StoreEvaluationLabelEntity> CREATOR = new Parcelable
            .Creator<StoreEvaluationLabelEntity>() {
        @Override
        public StoreEvaluationLabelEntity createFromParcel(Parcel source) {
            return new StoreEvaluationLabelEntity(source);
        }

        @Override
        public StoreEvaluationLabelEntity[] newArray(int size) {
            return new StoreEvaluationLabelEntity[size];
        }
    };
}

/*
 * Groups the appraisal data for one product: a total comment count, a count of comments with
 * images, and the comment list itself. The counts are stored as received and are not derived from
 * the list. The whole group is parcelled in one pass, with the list written and read through
 * CommentRecordRspDto's own Parcelable code.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsAppraiseEntity  implements Parcelable {
    private int commentAllCount;
    private int commentImageCount;
    private List<CommentRecordRspDto> commentList;

    public int getCommentAllCount() {
        return commentAllCount;
    }

    public void setCommentAllCount(int commentAllCount) {
        this.commentAllCount = commentAllCount;
    }

    public int getCommentImageCount() {
        return commentImageCount;
    }

    public void setCommentImageCount(int commentImageCount) {
        this.commentImageCount = commentImageCount;
    }

    public List<CommentRecordRspDto> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentRecordRspDto> commentList) {
        this.commentList = commentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.commentAllCount);
        dest.writeInt(this.commentImageCount);
        // writeTypedList writes the list size and then each comment through its writeToParcel; a
        // null list is written as -1.
        dest.writeTypedList(this.commentList);
    }

    public GoodsAppraiseEntity() {
    }

    protected GoodsAppraiseEntity(Parcel in) {
        this.commentAllCount = in.readInt();
        this.commentImageCount = in.readInt();
        // Must use CommentRecordRspDto.CREATOR to match writeTypedList; a -1 length comes back as
        // a null list rather than an empty one.
        this.commentList = in.createTypedArrayList(CommentRecordRspDto.CREATOR);
    }

    public static final Parcelable.Creator<GoodsAppraiseEntity> CREATOR = new Parcelable.Creator<GoodsAppraiseEntity>() {
        @Override
        public GoodsAppraiseEntity createFromParcel(Parcel source) {
            return new GoodsAppraiseEntity(source);
        }

        @Override
        public GoodsAppraiseEntity[] newArray(int size) {
            return new GoodsAppraiseEntity[size];
        }
    };
}

/*
 * Holds one product comment: the commenter's avatar and name field, the text, a service reply,
 * time, labels, score, an anonymity flag and two string lists for images and labels. Instances are
 * parcelled field by field, and GoodsAppraiseEntity carries lists of them through its own Parcel
 * by reusing this class's CREATOR.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class CommentRecordRspDto implements Parcelable {
    private String customerHeadImage;//用户头像
    private String customerMobile;//用户名
    private String commentContent;//商品评论
    private String customerServiceReply;///客服回复
    private String commentTime;//评论时间
    private String commentLabel;//客户评论标签
    /**
     * Score and anonymity flag are stored as given; this class does not check or interpret their
     * values.
     */
    private int commentScore;//评论分值
    private int anonymousFlag;//匿名标记
    /**
     * Either list may be null; writeStringList writes a null list as a -1 length and
     * createStringArrayList turns that back into null.
     */
    private List<String> commentImageList;
    private List<String> commentLabelList;

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCustomerHeadImage() {
        return customerHeadImage;
    }

    public void setCustomerHeadImage(String customerHeadImage) {
        this.customerHeadImage = customerHeadImage;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCustomerServiceReply() {
        return customerServiceReply;
    }

    public void setCustomerServiceReply(String customerServiceReply) {
        this.customerServiceReply = customerServiceReply;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentLabel() {
        return commentLabel;
    }

    public void setCommentLabel(String commentLabel) {
        this.commentLabel = commentLabel;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(int commentScore) {
        this.commentScore = commentScore;
    }

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public List<String> getCommentImageList() {
        return commentImageList;
    }

    public void setCommentImageList(List<String> commentImageList) {
        this.commentImageList = commentImageList;
    }

    public List<String> getCommentLabelList() {
        return commentLabelList;
    }

    public void setCommentLabelList(List<String> commentLabelList) {
        this.commentLabelList = commentLabelList;
    }

    /**
     * Leaves every string and both lists null and both ints at 0.
     */
    public CommentRecordRspDto() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings, two ints, then the two lists; the Parcel constructor reads back in exactly
        // this sequence.
        dest.writeString(this.customerHeadImage);
        dest.writeString(this.customerMobile);
        dest.writeString(this.commentContent);
        dest.writeString(this.customerServiceReply);
        dest.writeString(this.commentTime);
        dest.writeString(this.commentLabel);
        dest.writeInt(this.commentScore);
        dest.writeInt(this.anonymousFlag);
        dest.writeStringList(this.commentImageList);
        dest.writeStringList(this.commentLabelList);
    }

    protected CommentRecordRspDto(Parcel in) {
        this.customerHeadImage = in.readString();
        this.customerMobile = in.readString();
        this.commentContent = in.readString();
        this.customerServiceReply = in.readString();
        this.commentTime = in.readString();
        this.commentLabel = in.readString();
        this.commentScore = in.readInt();
        this.anonymousFlag = in.readInt();
        // Always yields a new ArrayList (or null), whatever list type was written, so callers get
        // a fresh copy after unparcelling.
        this.commentImageList = in.createStringArrayList();
        this.commentLabelList = in.createStringArrayList();
    }

    /**
     * Also used by GoodsAppraiseEntity to read back its typed comment list.
     */
    public static final Parcelable.Creator<CommentRecordRspDto> CREATOR = new Parcelable.Creator<CommentRecordRspDto>() {
        @Override
        public CommentRecordRspDto createFromParcel(Parcel source) {
            return new CommentRecordRspDto(source);
        }

        @Override
        public CommentRecordRspDto[] newArray(int size) {
            return new CommentRecordRspDto[size];
        }
    };
}

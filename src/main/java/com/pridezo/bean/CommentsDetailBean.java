/*
 * Serializable data holder for one comment: its id and text, the commenter's member id, nickname
 * and image URL, a creation time text, and bonus and points values. All of them are strings with
 * plain getters and setters.
 */
package com.pridezo.bean;

import java.io.Serializable;

/**
 * 评论详情以及返点
 *
 */
public class CommentsDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The time is already text here, and no date parsing happens in this class.
	 */
	private String createTimeText;
	
	private String  imageUrl;
	
	private String nickname;
	
	private String memberId;
	
	/**
	 * Bonus and points are both strings, so numeric use needs parsing by the caller.
	 */
	private String bonus;
	
	private String points;
	
	private String billCommentId;
	
	private String comment;
	
	public String getCreateTimeText() {
		return createTimeText;
	}

	public void setCreateTimeText(String createTimeText) {
		this.createTimeText = createTimeText;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getBillCommentId() {
		return billCommentId;
	}

	public void setBillCommentId(String billCommentId) {
		this.billCommentId = billCommentId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	
	
	

}

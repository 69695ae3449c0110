/*
 * A single comment as shown to users: author nickname and image, creation time already as text,
 * score, bonus and comment body, all as strings with getters only.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

public class CommentsDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String bonus;
	private String createTimeText;
	private String imageUrl;
	private String nickname;
	private String points;
	private String comment;

	public String getCreateTimeText() {
		return createTimeText;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public String getBonus() {
		return bonus;
	}

	public String getPoints() {
		return points;
	}

	public String getComment() {
		return comment;
	}

}

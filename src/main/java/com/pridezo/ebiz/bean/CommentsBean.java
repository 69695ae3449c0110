/*
 * One page of comments: the list of comment entries and a public pageSize field any caller may
 * set.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;
import java.util.List;

public class CommentsBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private List<CommentsDetailBean> comments;
	public int pageSize;

	public List<CommentsDetailBean> getComments() {
		return comments;
	}
	
}

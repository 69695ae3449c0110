/*
 * Pairs an id with content text, both starting as empty strings, and its setters return the bean
 * so calls can be chained.
 */
package com.pridezo.bean;

public class SearchAutoBean {

	private String id;
	private String content;
	
	public SearchAutoBean() {
		this.id = "";
		this.content = "";
	}

	public String getId() {
		return id;
	}

	public SearchAutoBean setId(String id) {
		this.id = id;
		return this;
	}

	public String getContent() {
		return content;
	}

	public SearchAutoBean setContent(String content) {
		this.content = content;
		return this;
	}

	
}

/*
 * Serializable data holder for one advertising banner entry. It holds the ad id and position type,
 * the content type and linked content number, the title and image address, the display order, a
 * city number and a news URL, with getters and setters only.
 */
package com.pridezo.bean;

import java.io.Serializable;

public class BannerBean implements Serializable  {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Identifier of the ad, kept as a string like every other field here.
	 */
	private String adId; 

	/**
	 * Position type as a raw string; any mapping to screen positions happens outside this class.
	 */
	private String adPosType;
	
	/**
	 * 内容类型
	 */
	private String contentType;
	
	/**
	 * 广告标题
	 */
	private String label;  
	
	/**
	 * 图片地址
	 */
	private String image;

	/**
	 * 内容关联编码
	 */
	private String contentNo;
	
	/**
	 * 排序
	 */
	private String displayIndex;
	
	/**
	 * City number the banner belongs to, stored as a string with no validation.
	 */
	private String cityNo;
	
	/**
	 * news url
	 */
	private String newsUrl;

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAdPosType() {
		return adPosType;
	}

	public void setAdPosType(String adPosType) {
		this.adPosType = adPosType;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getContentNo() {
		return contentNo;
	}

	public void setContentNo(String contentNo) {
		this.contentNo = contentNo;
	}

	public String getDisplayIndex() {
		return displayIndex;
	}

	public void setDisplayIndex(String displayIndex) {
		this.displayIndex = displayIndex;
	}

	public String getCityNo() {
		return cityNo;
	}

	public void setCityNo(String cityNo) {
		this.cityNo = cityNo;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}
	
	
	
}

package com.pridezo.ebiz.bean;

import java.io.Serializable;

/**
 * Settings for a startup advertisement: switch, end time, image, content reference and news link,
 * all kept as text with getters only.
 */
public class StartupAdBean implements Serializable {

	private String endTime;
	/**
	 * A string, not a boolean, so callers must compare it against the expected text value.
	 */
	private String adSwitch;
	private String contentNo;
	private String adImage;
	private String contentType;
	private String newsUrl;
	private String standing;

	public String getEndTime() {
		return endTime;
	}

	public String getAdSwitch() {
		return adSwitch;
	}

	public String getContentNo() {
		return contentNo;
	}

	public String getAdImage() {
		return adImage;
	}

	public String getContentType() {
		return contentType;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public String getStanding() {
		return standing;
	}
}

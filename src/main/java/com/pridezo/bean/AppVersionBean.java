/*
 * Serializable holder for app version information: a numeric internal version, a display version
 * string, the update URL and description, and two update flags kept as strings. It has no logic
 * beyond getters and setters.
 */
package com.pridezo.bean;

import java.io.Serializable;

public class AppVersionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as an int, unlike the string versionNo, so it can be compared numerically without
	 * parsing.
	 */
	private int internalVersionNo;

	private String updateUrl;

	private String versionNo;
	
	/**
	 * Both update flags are plain strings; this class does not define or check their allowed
	 * values.
	 */
	private String hintUpdateFlag;
	
	private String updateDescription;
	
	private String forceUpdateFlag;

	public int getInternalVersionNo() {
		return internalVersionNo;
	}

	public void setInternalVersionNo(int internalVersionNo) {
		this.internalVersionNo = internalVersionNo;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getHintUpdateFlag() {
		return hintUpdateFlag;
	}

	public void setHintUpdateFlag(String hintUpdateFlag) {
		this.hintUpdateFlag = hintUpdateFlag;
	}

	public String getUpdateDescription() {
		return updateDescription;
	}

	public void setUpdateDescription(String updateDescription) {
		this.updateDescription = updateDescription;
	}

	public String getForceUpdateFlag() {
		return forceUpdateFlag;
	}

	public void setForceUpdateFlag(String forceUpdateFlag) {
		this.forceUpdateFlag = forceUpdateFlag;
	}

}

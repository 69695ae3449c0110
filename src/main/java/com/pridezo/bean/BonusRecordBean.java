/*
 * Serializable record of one bonus entry: id, vendor name, time, type text and amount, all kept as
 * strings with plain getters and setters.
 */
package com.pridezo.bean;

import java.io.Serializable;

/**
 * 红包记录
 *
 */
public class BonusRecordBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String bonusId;

	private String vendorName;

	private String bonusTime;

	private String bonusTypeText;

	/**
	 * The amount is text, so it must be parsed before any sum or comparison.
	 */
	private String bonusMoney;

	public String getBonusId() {
		return bonusId;
	}

	public void setBonusId(String bonusId) {
		this.bonusId = bonusId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getBonusTime() {
		return bonusTime;
	}

	public void setBonusTime(String bonusTime) {
		this.bonusTime = bonusTime;
	}

	public String getBonusTypeText() {
		return bonusTypeText;
	}

	public void setBonusTypeText(String bonusTypeText) {
		this.bonusTypeText = bonusTypeText;
	}

	public String getBonusMoney() {
		return bonusMoney;
	}

	public void setBonusMoney(String bonusMoney) {
		this.bonusMoney = bonusMoney;
	}

}

/*
 * Serializable pair of strings, a bonus rate and a period, with plain getters and setters and no
 * parsing.
 */
package com.pridezo.bean;

import java.io.Serializable;

/**
 * 账单列表回传的返点
 *
 */
public class BonusConfigsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bonusRate;

	private String period;

	public String getBonusRate() {
		return bonusRate;
	}

	public void setBonusRate(String bonusRate) {
		this.bonusRate = bonusRate;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

}

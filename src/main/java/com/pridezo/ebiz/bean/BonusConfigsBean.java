/*
 * One bonus policy entry, a rate paired with a period, both kept as text and read only through
 * getters.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

public class BonusConfigsBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String bonusRate;
	private String period;

	public String getBonusRate() {
		return bonusRate;
	}

	public String getPeriod() {
		return period;
	}

}

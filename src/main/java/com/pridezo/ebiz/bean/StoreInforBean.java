/*
 * Short store record with bonus rates, event flag, address, name, id and two phone numbers;
 * VendorDetailBean uses a list of these for other vendors.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

public class StoreInforBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Rates are text, so a missing rate reads as null rather than zero.
	 */
	private String eventBonusRate;
	private String onEventFlag;
	private String bonusRate;
	private String address;
	private String vendorName;
	private String vendorId;
	private String orderMobile;
	private String rceptionMobile;

	public String getEventBonusRate() {
		return eventBonusRate;
	}

	public String getOnEventFlag() {
		return onEventFlag;
	}

	public String getBonusRate() {
		return bonusRate;
	}

	public String getOrderMobile() {
		return orderMobile;
	}

	public String getRceptionMobile() {
		return rceptionMobile;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getAddress() {
		return address;
	}

	public String getVendorId() {
		return vendorId;
	}

}

/*
 * Payment details for one scanned bill: vendor, bill number, amounts, bonus figures, pay type,
 * balance and the list of coupons. Only the coupon list can be replaced through a setter; every
 * other field is read-only.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;
import java.util.List;

public class ScanToPayBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String vendorId;
	private String vendorName;
	private String billNo;
	/**
	 * Amounts here are doubles, while returnPercent stays text and must be parsed before use.
	 */
	private double totalMoney;
	private double bonusMoney;
	private double gainedBonus;
	private String returnPercent;
	private String billPayType;
	private double balance;
	private List<CouponInfoBean> couponInfoList;
    public List<CouponInfoBean> getCouponInfoList() {
		return couponInfoList;
	}

	public void setCouponInfoList(List<CouponInfoBean> couponInfoList) {
		this.couponInfoList = couponInfoList;
	}

	public String getBillNo() {
		return billNo;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public double getBonusMoney() {
		return bonusMoney;
	}

	public double getGainedBonus() {
		return gainedBonus;
	}

	public String getBillPayType() {
		return billPayType;
	}

	public double getBalance() {
		return balance;
	}

	public String getVendorId() {
		return vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getReturnPercent() {
		return returnPercent;
	}

}

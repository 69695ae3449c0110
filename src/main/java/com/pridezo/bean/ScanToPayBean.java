/*
 * Carries the result of a single bill payment as a Serializable set of fields, with plain getters
 * and setters and no logic between them. Money amounts are doubles that default to 0.0 when unset,
 * while the bill number, pay type, vendor fields and return percent are text.
 */
package com.pridezo.bean;

import java.io.Serializable;

public class ScanToPayBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String billNo; // 账单ID

	/**
	 * Amounts are binary doubles, so 0.1 plus 0.2 gives 0.30000000000000004; round before display
	 * or comparison.
	 */
	private double totalMoney;

	private double bonusMoney; // 返利金额

	private double gainedBonus;

	private String billPayType;
	
	private double balance;
	
	private String vendorId;
	
	private String vendorName;
	
	/**
	 * Unlike the money fields, this percentage is a String and must be parsed before it is used in
	 * arithmetic.
	 */
	private String returnPercent;

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public double getBonusMoney() {
		return bonusMoney;
	}

	public void setBonusMoney(double bonusMoney) {
		this.bonusMoney = bonusMoney;
	}

	public double getGainedBonus() {
		return gainedBonus;
	}

	public void setGainedBonus(double gainedBonus) {
		this.gainedBonus = gainedBonus;
	}

	public String getBillPayType() {
		return billPayType;
	}

	public void setBillPayType(String billPayType) {
		this.billPayType = billPayType;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getReturnPercent() {
		return returnPercent;
	}

	public void setReturnPercent(String returnPercent) {
		this.returnPercent = returnPercent;
	}

}

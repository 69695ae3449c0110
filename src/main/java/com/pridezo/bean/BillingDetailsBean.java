/*
 * Serializable data holder for the details of one bill: identifiers, vendor, money amounts and
 * bonus figures, state, payment type, comment and refund flags, and several time strings. Every
 * field is a String with a plain getter and setter. Numbers and flags therefore arrive as text,
 * and any parsing or formatting happens in the code that uses them.
 */
package com.pridezo.bean;

import java.io.Serializable;

/**
 * 账单明细
 *
 */
public class BillingDetailsBean implements Serializable {
	/**
	 * An explicit version id, so adding or removing fields does not by itself change the
	 * serialized class identity.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Trade number and bill number are separate identifiers kept side by side.
	 */
	private String tradeNo;

	private String billNo;

	/**
	 * Money amounts such as total, bonus, used bonus and fee are strings, so callers must parse
	 * them before doing arithmetic.
	 */
	private String billTotalMoney;

	private String bonusMoney;

	private String vendorName;
	
	private String returnPercent;
	
	private String gainedBonus;
	
	private String commentBonus;

	/**
	 * billStateText sits beside billState, just as payTypeText sits beside payType. The class
	 * keeps each pair independent and never derives one value from the other.
	 */
	private String billStateText;
	
	private String billState;
	
	/**
	 * Switch and flag fields such as hongbaoSwitch, hasComment and refundFlag are strings too, and
	 * this class does not restrict their values.
	 */
	private String hongbaoSwitch;
	
	private String usedBonus;
	
	private String totalFee;
	
	/**
	 * Create, pay-end and cancel times are kept as strings, and no format is enforced here.
	 */
	private String createTime;
	
	private String payEndTime;
	
	private String hasComment;
	
	private String refundFlag;
	
	private String payTypeText;
	
	private String cancelTime;
	
	private String payType;
	
	private String vendorId;
	

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}


	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getBillTotalMoney() {
		return billTotalMoney;
	}

	public void setBillTotalMoney(String billTotalMoney) {
		this.billTotalMoney = billTotalMoney;
	}

	public String getBonusMoney() {
		return bonusMoney;
	}

	public void setBonusMoney(String bonusMoney) {
		this.bonusMoney = bonusMoney;
	}

	public String getReturnPercent() {
		return returnPercent;
	}

	public void setReturnPercent(String returnPercent) {
		this.returnPercent = returnPercent;
	}

	public String getGainedBonus() {
		return gainedBonus;
	}

	public void setGainedBonus(String gainedBonus) {
		this.gainedBonus = gainedBonus;
	}

	public String getCommentBonus() {
		return commentBonus;
	}

	public void setCommentBonus(String commentBonus) {
		this.commentBonus = commentBonus;
	}

	public String getBillState() {
		return billState;
	}

	public void setBillState(String billState) {
		this.billState = billState;
	}

	public String getBillStateText() {
		return billStateText;
	}

	public void setBillStateText(String billStateText) {
		this.billStateText = billStateText;
	}

	public String getUsedBonus() {
		return usedBonus;
	}

	public void setUsedBonus(String usedBonus) {
		this.usedBonus = usedBonus;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPayEndTime() {
		return payEndTime;
	}

	public void setPayEndTime(String payEndTime) {
		this.payEndTime = payEndTime;
	}

	public String getHasComment() {
		return hasComment;
	}

	public void setHasComment(String hasComment) {
		this.hasComment = hasComment;
	}

	public String getHongbaoSwitch() {
		return hongbaoSwitch;
	}

	public void setHongbaoSwitch(String hongbaoSwitch) {
		this.hongbaoSwitch = hongbaoSwitch;
	}

	public String getRefundFlag() {
		return refundFlag;
	}

	public void setRefundFlag(String refundFlag) {
		this.refundFlag = refundFlag;
	}

	public String getPayTypeText() {
		return payTypeText;
	}

	public void setPayTypeText(String payTypeText) {
		this.payTypeText = payTypeText;
	}

	public String getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	
	
}

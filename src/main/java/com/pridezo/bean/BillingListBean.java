/*
 * Serializable row data for one entry in a bill list: bill number, vendor, total, state, comment
 * and refund flags, and the creation time in two forms. It has only getters and setters and does
 * no conversion between its fields.
 */
package com.pridezo.bean;

import java.io.Serializable;

/**
 * 账单列表
 *
 */
public class BillingListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Bill number as a string, of the same type as the billNo field in BillingDetailsBean.
	 */
	private String billNo;

	private String billCreateTime;

	private String billStateText;

	private String billTotalMoney;

	private String vendorName;
	
	private String hasCommented;// 评论状态
	
	private String refundFlag;// 退款标识 
	
	private String vendorId;
	
	private String billState;
	
	/**
	 * Creation time as a long, held alongside the string billCreateTime. Setting one does not
	 * update the other, so the two can disagree if only one is set.
	 */
	private long createTimeLong;
	
	private String hongbaoSwitch;
	
	public String getHongbaoSwitch() {
		return hongbaoSwitch;
	}

	public void setHongbaoSwitch(String hongbaoSwitch) {
		this.hongbaoSwitch = hongbaoSwitch;
	}

	public long getCreateTimeLong() {
		return createTimeLong;
	}

	public void setCreateTimeLong(long createTimeLong) {
		this.createTimeLong = createTimeLong;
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

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getBillCreateTime() {
		return billCreateTime;
	}

	public void setBillCreateTime(String billCreateTime) {
		this.billCreateTime = billCreateTime;
	}

	public String getBillStateText() {
		return billStateText;
	}

	public void setBillStateText(String billStateText) {
		this.billStateText = billStateText;
	}

	public String getHasCommented() {
		return hasCommented;
	}

	public void setHasCommented(String hasCommented) {
		this.hasCommented = hasCommented;
	}

	public String getRefundFlag() {
		return refundFlag;
	}

	public void setRefundFlag(String refundFlag) {
		this.refundFlag = refundFlag;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getBillState() {
		return billState;
	}

	public void setBillState(String billState) {
		this.billState = billState;
	}

}

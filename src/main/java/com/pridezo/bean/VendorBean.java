/*
 * Summarises one vendor as Serializable text fields, read and written through plain getters and
 * setters with no logic. All values, including the two sums and the rating, are Strings, so unset
 * ones read as null and numbers must be parsed by the caller.
 */
package com.pridezo.bean;

import java.io.Serializable;

public class VendorBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String vendorId;

	private String vendorName;

	private String vendorThumbnail;

	private String sumReceiveBonus; // 赚回来

	private String sumBill; // 刷掉

	/**
	 * The same rating is a float in DealsFoundBean, so moving a value between the two needs a
	 * conversion.
	 */
	private String avgCommentPoints; // 星级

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

	public String getVendorThumbnail() {
		return vendorThumbnail;
	}

	public void setVendorThumbnail(String vendorThumbnail) {
		this.vendorThumbnail = vendorThumbnail;
	}

	public String getSumReceiveBonus() {
		return sumReceiveBonus;
	}

	public void setSumReceiveBonus(String sumReceiveBonus) {
		this.sumReceiveBonus = sumReceiveBonus;
	}

	public String getSumBill() {
		return sumBill;
	}

	public void setSumBill(String sumBill) {
		this.sumBill = sumBill;
	}

	public String getAvgCommentPoints() {
		return avgCommentPoints;
	}

	public void setAvgCommentPoints(String avgCommentPoints) {
		this.avgCommentPoints = avgCommentPoints;
	}

}

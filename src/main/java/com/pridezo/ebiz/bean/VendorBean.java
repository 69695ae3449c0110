/*
 * Summary of a vendor for display: name, thumbnail, number of consumers and average rating, all
 * kept as strings with getters only.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

public class VendorBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String vendorName;
	private String vendorThumbnail;
	//消费人数
	private String sumBill;
	//评分
	private String avgCommentPoints;

	public String getVendorName() {
		return vendorName;
	}

	public String getVendorThumbnail() {
		return vendorThumbnail;
	}

	public String getSumBill() {
		return sumBill;
	}

	public String getAvgCommentPoints() {
		return avgCommentPoints;
	}

}

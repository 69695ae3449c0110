/*
 * Describes one vendor row of a list as Serializable fields behind plain getters and setters, with
 * no logic between them. Apart from the extraAttrs list, every value, including distance, rates
 * and flags, is a String. Unset fields therefore read as null, and any numeric use needs parsing
 * by the caller.
 */
package com.pridezo.bean;

import java.io.Serializable;
import java.util.List;

public class VendorListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String vendorId;

	private String vendorName;

	private String vendorPoints;

	private String bonusRate;

	private String customs;// 区域/地址

	private String vendorThumbnail;

	private String distance;// 距离

	/**
	 * Kept as a String, not a boolean, so its accepted values are fixed by whoever fills the bean.
	 */
	private String isNewVendor;

	private String bonusTip;

	private String companyId;

	private String onEventFlag;// 是否签约活动

	private String eventBonusRate;// 活动返利比例

	private String totalBonus;// 总理财
	
	/**
	 * Null until set. The setter keeps the caller's list reference and the getter returns it, so
	 * the bean and the caller share one list. When the list is non-null, serializing the bean also
	 * writes the list and each ExtraBean in it, so both must be serializable.
	 */
	private List<ExtraBean> extraAttrs;

	/**
	 * Because these are String values, compare them with the text "0" and "1" using equals, not
	 * ==.
	 */
	private String multiOffFlag;// 是否多买优惠 0：否 ； 1：是
	
	public String getBonusRate() {
		return bonusRate;
	}

	public void setBonusRate(String bonusRate) {
		this.bonusRate = bonusRate;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCustoms() {
		return customs;
	}

	public void setCustoms(String customs) {
		this.customs = customs;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getEventBonusRate() {
		return eventBonusRate;
	}

	public void setEventBonusRate(String eventBonusRate) {
		this.eventBonusRate = eventBonusRate;
	}

	public String getOnEventFlag() {
		return onEventFlag;
	}

	public void setOnEventFlag(String onEventFlag) {
		this.onEventFlag = onEventFlag;
	}

	public String getTotalBonus() {
		return totalBonus;
	}

	public void setTotalBonus(String totalBonus) {
		this.totalBonus = totalBonus;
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

	public String getVendorPoints() {
		return vendorPoints;
	}

	public void setVendorPoints(String vendorPoints) {
		this.vendorPoints = vendorPoints;
	}

	public String getVendorThumbnail() {
		return vendorThumbnail;
	}

	public void setVendorThumbnail(String vendorThumbnail) {
		this.vendorThumbnail = vendorThumbnail;
	}

	public String getIsNewVendor() {
		return isNewVendor;
	}

	public void setIsNewVendor(String isNewVendor) {
		this.isNewVendor = isNewVendor;
	}

	public String getBonusTip() {
		return bonusTip;
	}

	public void setBonusTip(String bonusTip) {
		this.bonusTip = bonusTip;
	}

	public String getMultiOffFlag() {
		return multiOffFlag;
	}

	public void setMultiOffFlag(String multiOffFlag) {
		this.multiOffFlag = multiOffFlag;
	}

	public List<ExtraBean> getExtraAttrs() {
		return extraAttrs;
	}

	public void setExtraAttrs(List<ExtraBean> extraAttrs) {
		this.extraAttrs = extraAttrs;
	}

	

	
}

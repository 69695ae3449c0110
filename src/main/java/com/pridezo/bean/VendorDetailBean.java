/*
 * Holds the full detail of one vendor as Serializable state behind plain getters and setters, with
 * no validation or derived values. Besides its scalar text fields it holds two lists, homeImages
 * and bonusConfigs. Their setters store the list reference they are given and their getters hand
 * back that same reference, so changes a caller makes to a list show up in the bean. Coordinates,
 * rating and rates are all Strings here.
 */
package com.pridezo.bean;

import java.io.Serializable;
import java.util.List;

public class VendorDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String vendorId;

	private String vendorName;
	
	private String companyName;// 公司

	private String companyId;// 公司编号

	private String orderMobile;// 电话

	private String avgCommentPoints;// 星级

	private String bonusRate;// 返利

	private String customs;// 区域/地址

	private String totalVendors;// 加盟店数量

	private String openPeriod;// 营业时间

	private String address;// 地址

	/**
	 * Coordinates are Strings here but doubles in DealsFoundBean, so copying between the two
	 * requires parsing and formatting.
	 */
	private String longitude;

	private String latitude;

	private String vendorThumbnail;

	/**
	 * Null until set, because no empty list is created by default; check for null before
	 * iterating.
	 */
	private List<String> homeImages;

	private String onEventFlag;// 是否签约活动

	private String eventBonusRate;// 活动返利比例

	private String totalBonus;// 总理财
	
	/**
	 * The getter and setter keep this exact spelling, getRceptionMobile and setRceptionMobile, so
	 * the bean property name that tools see is rceptionMobile.
	 */
	private String rceptionMobile;
	
	/**
	 * Serializing this bean also writes this list and each element in it, so when the list is
	 * non-null both the List implementation and BonusConfigsBean must be serializable, or writing
	 * the bean throws NotSerializableException.
	 */
	private List<BonusConfigsBean> bonusConfigs;
	
	private String bonusComment;
	
	private String vendorIntroduce;
	

	public String getVendorThumbnail() {
		return vendorThumbnail;
	}

	public void setVendorThumbnail(String vendorThumbnail) {
		this.vendorThumbnail = vendorThumbnail;
	}

	public String getRceptionMobile() {
		return rceptionMobile;
	}

	public void setRceptionMobile(String rceptionMobile) {
		this.rceptionMobile = rceptionMobile;
	}

	public List<BonusConfigsBean> getBonusConfigs() {
		return bonusConfigs;
	}

	public void setBonusConfigs(List<BonusConfigsBean> bonusConfigs) {
		this.bonusConfigs = bonusConfigs;
	}

	public String getBonusComment() {
		return bonusComment;
	}

	public void setBonusComment(String bonusComment) {
		this.bonusComment = bonusComment;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getAvgCommentPoints() {
		return avgCommentPoints;
	}

	public void setAvgCommentPoints(String avgCommentPoints) {
		this.avgCommentPoints = avgCommentPoints;
	}

	public String getBonusRate() {
		return bonusRate;
	}

	public void setBonusRate(String bonusRate) {
		this.bonusRate = bonusRate;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getOpenPeriod() {
		return openPeriod;
	}

	public void setOpenPeriod(String openPeriod) {
		this.openPeriod = openPeriod;
	}

	public String getOrderMobile() {
		return orderMobile;
	}

	public void setOrderMobile(String orderMobile) {
		this.orderMobile = orderMobile;
	}

	public String getTotalVendors() {
		return totalVendors;
	}

	public void setTotalVendors(String totalVendors) {
		this.totalVendors = totalVendors;
	}

	public String getEventBonusRate() {
		return eventBonusRate;
	}

	public void setEventBonusRate(String eventBonusRate) {
		this.eventBonusRate = eventBonusRate;
	}

	public String getTotalBonus() {
		return totalBonus;
	}

	public void setTotalBonus(String totalBonus) {
		this.totalBonus = totalBonus;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Returns the stored list itself rather than a copy, so edits made through it change this
	 * bean.
	 */
	public List<String> getHomeImages() {
		return homeImages;
	}

	public void setHomeImages(List<String> homeImages) {
		this.homeImages = homeImages;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getOnEventFlag() {
		return onEventFlag;
	}

	public void setOnEventFlag(String onEventFlag) {
		this.onEventFlag = onEventFlag;
	}

	public String getCustoms() {
		return customs;
	}

	public void setCustoms(String customs) {
		this.customs = customs;
	}

	public String getVendorIntroduce() {
		return vendorIntroduce;
	}

	public void setVendorIntroduce(String vendorIntroduce) {
		this.vendorIntroduce = vendorIntroduce;
	}

	

	
}

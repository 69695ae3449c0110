/*
 * Holds one vendor entry of a deal listing as plain mutable state. Every field is private and is
 * reached only through a matching getter and setter pair, with no validation, conversion or logic
 * linking one field to another. Being Serializable, all fields are written and read together when
 * the object is serialized, so the field set and serialVersionUID must be kept in step. Most
 * values, including rates, distance and times, are kept as text, while the rating and the
 * coordinates are numeric.
 */
package com.pridezo.bean;

import java.io.Serializable;

public class DealsFoundBean implements Serializable {

	/**
	 * The fixed value 1L lets an instance serialized before a compatible field change still be
	 * read after it; changing the number makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String vendorNo;
	
	private String vendorId;
	
	private String vendorName;
	
	private String homepageImage;// 头图
	
	/**
	 * A float, so it reads as 0.0 when never set, the same as a real zero rating.
	 */
	private float avgCommentPoints;// 星级
	
	private String address;
	
	/**
	 * Stored as a double that defaults to 0.0 when unset; VendorDetailBean holds the same
	 * coordinate as a String, so copying between the two needs parsing and formatting.
	 */
	private double longitude;
	
	private double latitude;
	
	/**
	 * Kept as text, so its unit and format are whatever the setter was given; nothing here
	 * computes it from longitude and latitude.
	 */
	private String distance;// 距离
	
	private String bonusComment;// 返利备注
	
	/**
	 * Rates in this class are Strings, not numbers, so callers must parse them before doing
	 * arithmetic.
	 */
	private String offRate;// 优惠比例
	
	private String eventBonusRate;// 活动返利比例
	
	/**
	 * openTime and closeTime are separate strings; no check ties one to the other or to
	 * businessTime.
	 */
	private String openTime;// 开始时间
	
	private String closeTime;// 结束时间
	
	private String orderMobile;
	
	private String receptionMobile;// 预定电话
	
	/**
	 * Flags in this class are Strings rather than booleans, so an unset flag is null and the
	 * accepted values are fixed by whoever fills the bean.
	 */
	private String bargainingFlag;// 是否议价
	
	private String vendorLogo;// LOGO
	
	private String vendorThumbnail;// LOGO缩略图
	
	private String favouriteId;
	
	private String onEventFlag;// 是否签约活动
	
	private String favouriteFlag;// 是否收藏
	
	private String vendorIntroduce;// 商家简介
	
	private String businessTime;// 营业时间
	
	private String zoneName;// 区域划分
	
	private String customs;// 地址详情
	
	private String totalBonus;// 总理财
	
	private String orderFlag;

	

	/**
	 * Accessor names follow the JavaBeans get/set convention, so a property's name as seen by bean
	 * tools comes from the method name, not from the field name.
	 */
	public String getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(String orderFlag) {
		this.orderFlag = orderFlag;
	}

	public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBonusComment() {
		return bonusComment;
	}

	public void setBonusComment(String bonusComment) {
		this.bonusComment = bonusComment;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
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

	public String getHomepageImage() {
		return homepageImage;
	}

	public void setHomepageImage(String homepageImage) {
		this.homepageImage = homepageImage;
	}

	/**
	 * Returns the primitive value, so an unset longitude reads as 0.0 rather than null.
	 */
	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getOffRate() {
		return offRate;
	}

	public void setOffRate(String offRate) {
		this.offRate = offRate;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getOrderMobile() {
		return orderMobile;
	}

	public void setOrderMobile(String orderMobile) {
		this.orderMobile = orderMobile;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getVendorNo() {
		return vendorNo;
	}

	public void setVendorNo(String vendorNo) {
		this.vendorNo = vendorNo;
	}

	public String getReceptionMobile() {
		return receptionMobile;
	}

	public void setReceptionMobile(String receptionMobile) {
		this.receptionMobile = receptionMobile;
	}

	public String getBargainingFlag() {
		return bargainingFlag;
	}

	public void setBargainingFlag(String bargainingFlag) {
		this.bargainingFlag = bargainingFlag;
	}

	public String getVendorLogo() {
		return vendorLogo;
	}

	public void setVendorLogo(String vendorLogo) {
		this.vendorLogo = vendorLogo;
	}

	public String getVendorThumbnail() {
		return vendorThumbnail;
	}

	public void setVendorThumbnail(String vendorThumbnail) {
		this.vendorThumbnail = vendorThumbnail;
	}

	public String getOnEventFlag() {
		return onEventFlag;
	}

	public void setOnEventFlag(String onEventFlag) {
		this.onEventFlag = onEventFlag;
	}

	public String getFavouriteFlag() {
		return favouriteFlag;
	}

	public void setFavouriteFlag(String favouriteFlag) {
		this.favouriteFlag = favouriteFlag;
	}

	public String getVendorIntroduce() {
		return vendorIntroduce;
	}

	public void setVendorIntroduce(String vendorIntroduce) {
		this.vendorIntroduce = vendorIntroduce;
	}

	public String getBusinessTime() {
		return businessTime;
	}

	public void setBusinessTime(String businessTime) {
		this.businessTime = businessTime;
	}

	public String getFavouriteId() {
		return favouriteId;
	}

	public void setFavouriteId(String favouriteId) {
		this.favouriteId = favouriteId;
	}

	/**
	 * The rating uses float here, unlike VendorBean and VendorDetailBean, which hold a field of
	 * the same name as a String.
	 */
	public float getAvgCommentPoints() {
		return avgCommentPoints;
	}

	public void setAvgCommentPoints(float avgCommentPoints) {
		this.avgCommentPoints = avgCommentPoints;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public String getCustoms() {
		return customs;
	}

	public void setCustoms(String customs) {
		this.customs = customs;
	}

	public String getTotalBonus() {
		return totalBonus;
	}

	public void setTotalBonus(String totalBonus) {
		this.totalBonus = totalBonus;
	}

	
	
}

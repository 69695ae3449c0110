/*
 * Full vendor profile for a detail view: identity, location, images, rating, opening period, bonus
 * rates and policies, cashier data, contact numbers and a list of other vendors as StoreInforBean
 * entries. Each field is exposed through a getter only, so nothing in the class changes it. Most
 * values are strings, including coordinates and rates; favouriteFlag and cashierCount are the only
 * ints.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;
import java.util.List;

public class VendorDetailBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String eventBonusRate;
	private String onEventFlag;
	private List<String> homeImages;
	private String address;
	/**
	 * Coordinates are text, so they must be parsed before computing distances or placing a map
	 * marker.
	 */
	private String longitude;
	private String latitude;
	private String vendorName;
	// 评分
	private String avgCommentPoints;
	//是否关注了1代表关注了,0代表没有关注
	private int favouriteFlag;
 //经营品类最多 customs
	private String  customs;
	//营业时间openPeriod
	private String openPeriod;
	//商家标识 companyId
	private String companyId;
	private String vendorIntroduce;
	//收银员的数量 cashierCount
	private int cashierCount;
	//收银员编号 cashierNo
	private String  cashierNo;
	/**
	 * A single rate as text; the per-period rates are in bonusConfigs.
	 */
	private String  bonusRate;
	private String  rceptionMobile;
	//发展商户的总数 totalVendors
	private String totalVendors;
	private String orderMobile;
	private String vendorId;
	private String vendorThumbnail;

    //红包政策
	private List<BonusConfigsBean> bonusConfigs;

	//红包政策说明 bonusComment
	private String  bonusComment;

	/**
	 * 更多商户信息otherVendors
	 */
	private List<StoreInforBean>otherVendors;


	/**
	 * May be null when no other vendors were set; callers should check before iterating.
	 */
	public List<StoreInforBean> getOtherVendors() {
		return otherVendors;
	}

	/**
	 * Per the field's note, 1 means followed and 0 not; an unset value also reads as 0.
	 */
	public int getFavouriteFlag() {
		return favouriteFlag;
	}

	public String getVendorThumbnail() {
		return vendorThumbnail;
	}

	public String getRceptionMobile() {
		return rceptionMobile;
	}

	public int getCashierCount() {
		return cashierCount;
	}

	public String getCashierNo() {
		return cashierNo;
	}

	public List<BonusConfigsBean> getBonusConfigs() {
		return bonusConfigs;
	}

	public String getBonusComment() {
		return bonusComment;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getAvgCommentPoints() {
		return avgCommentPoints;
	}

	public String getBonusRate() {
		return bonusRate;
	}

	public String getVendorId() {
		return vendorId;
	}

	public String getOpenPeriod() {
		return openPeriod;
	}

	public String getOrderMobile() {
		return orderMobile;
	}

	public String getTotalVendors() {
		return totalVendors;
	}

	public String getEventBonusRate() {
		return eventBonusRate;
	}

	public String getAddress() {
		return address;
	}

	public List<String> getHomeImages() {
		return homeImages;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getOnEventFlag() {
		return onEventFlag;
	}

	public String getCustoms() {
		return customs;
	}

	public String getVendorIntroduce() {
		return vendorIntroduce;
	}
}

/*
 * One vendor row in a list: identity, thumbnail, category, distance, status, coordinates, bonus
 * rates and tip, flags and extra attributes. All fields have getters only. Flags such as
 * onEventFlag and multiOffFlag are strings, so callers compare them with "0" or "1" as text, not
 * as numbers.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;
import java.util.List;

public class VendorListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String vendorId;
	private String vendorThumbnail;
	private String vendorName;
	private String customs;
	private String distance;
	/**
	 * The only int field; an unset status reads as 0.
	 */
	private int vendorStatus;
	//红包文字提示
	private String bonusTip ;

	/**
	 * These coordinate getters appear before their fields are declared, which Java allows; the
	 * fields stay null until filled.
	 */
	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	private String latitude;
	private String longitude;
	private String bonusRate;
	private String eventBonusRate;
	//0=品牌没有活动，飞吧气泡不显示；1=品牌有活动，显示飞吧气泡；
	private String onEventFlag;

	//是否新店
	private String isNewVendor;
	//0=单品买单，1=支持整单买单；
	private String  multiOffFlag;
	private List<ExtraBean> extraAttrs;

	public int getVendorStatus() {
		return vendorStatus;
	}


	public String getBonusRate() {
		return bonusRate;
	}

	public String getCustoms() {
		return customs;
	}

	public String getDistance() {
		return distance;
	}

	public String getEventBonusRate() {
		return eventBonusRate;
	}

	public String getOnEventFlag() {
		return onEventFlag;
	}

	public String getVendorId() {
		return vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getVendorThumbnail() {
		return vendorThumbnail;
	}

	public String getIsNewVendor() {
		return isNewVendor;
	}

	public String getBonusTip() {
		return bonusTip;
	}

	public String getMultiOffFlag() {
		return multiOffFlag;
	}

	public List<ExtraBean> getExtraAttrs() {
		return extraAttrs;
	}
}

/*
 * Serializable wrapper holding a list of BizZoneSonBean district entries.
 */
package com.pridezo.bean;

import java.io.Serializable;
import java.util.List;

public class BizZoneBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; the list reference is stored and returned as given.
	 */
	private List<BizZoneSonBean> districtList;

	public List<BizZoneSonBean> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<BizZoneSonBean> districtList) {
		this.districtList = districtList;
	}

}

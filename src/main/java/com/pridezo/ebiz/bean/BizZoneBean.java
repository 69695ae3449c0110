/*
 * Top of a two-level area tree: a list of districts, each holding its own list of zones.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;
import java.util.List;

public class BizZoneBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<BizZoneSonBean> districtList;

	public List<BizZoneSonBean> getDistrictList() {
		return districtList;
	}
}

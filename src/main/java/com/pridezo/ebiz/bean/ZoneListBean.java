/*
 * One business zone inside a district, holding its id, name and the id of the district that
 * contains it, read through getters only.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

public class ZoneListBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String zoneId;// 商圈id
	private String zoneName;// 商圈名称
	private String districtId;

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public String getDistrictId() {
		return districtId;
	}

}

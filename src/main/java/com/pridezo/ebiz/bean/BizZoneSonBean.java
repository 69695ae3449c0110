/*
 * One district of that tree: its name plus the zones inside it, read through getters only.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;
import java.util.List;

public class BizZoneSonBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String districtName;
	private List<ZoneListBean> zoneList;

	public String getDistrictName() {
		return districtName;
	}

	public List<ZoneListBean> getZoneList() {
		return zoneList;
	}

}

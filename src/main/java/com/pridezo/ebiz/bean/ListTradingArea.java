/*
 * A trading area as plain public fields that any caller may read or write.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

public class ListTradingArea implements Serializable {

	public String zoneId;// 区域标识
	public String zoneName;// 区域名称
	public String districtId;// 片区ID

}

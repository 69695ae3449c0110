/*
 * A city record with name, pinyin, coordinates and hotline; sortLetters is the only field with a
 * setter, and equality depends on the city name alone.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

public class CityBean implements Serializable {

	private String cityNo; // 城市标识
	private String cityName; // 城市名称
	private String cityPinyin;
	private String latitude;
	/**
	 * Sort key for grouping cities by letter; callers can set it after the object is built.
	 */
	private String sortLetters;
	private String cityId;
	private String longitude;
	private String hotline;

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getCityNo() {
		return cityNo;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityPinyin() {
		return cityPinyin;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getCityId() {
		return cityId;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getHotline() {
		return hotline;
	}

	@Override
	public String toString() {
		return "CityBean{" +
				"sortLetters='" + sortLetters + '\'' +
				", cityNo='" + cityNo + '\'' +
				", cityName='" + cityName + '\'' +
				", cityPinyin='" + cityPinyin + '\'' +
				", latitude='" + latitude + '\'' +
				", cityId='" + cityId + '\'' +
				", longitude='" + longitude + '\'' +
				", hotline='" + hotline + '\'' +
				'}';
	}

	/**
	 * Two cities with the same cityName are equal even if cityNo or coordinates differ; if this
	 * city's name is null, the result is false for every argument, and hashCode then returns 0.
	 */
	@Override
	public boolean equals(Object o) {
		return o != null && o instanceof CityBean && cityName != null && cityName.equals(((CityBean) o).getCityName());
	}

	@Override
	public int hashCode() {
		return getCityName() != null ? getCityName().hashCode() : 0;
	}
}

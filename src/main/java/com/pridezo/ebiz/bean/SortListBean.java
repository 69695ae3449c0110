/*
 * Read-only pair of a sort option's code and its label, both strings; neither field has a setter.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

/**
 * 综合排序的选项：value 是显示的名称，code 作为 vendorSort 发给服务器
 */
public class SortListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String value;

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}

}

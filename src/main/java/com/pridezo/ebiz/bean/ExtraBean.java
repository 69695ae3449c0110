/*
 * One extra attribute of a vendor: an image path and a description text, both read-only.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

public class ExtraBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * attrDesc : 可同享集团旗下合作品牌的优惠
	 */

	private String imagePath;
	private String attrDesc;

	public String getImagePath() {
		return imagePath;
	}

	public String getAttrDesc() {
		return attrDesc;
	}

}

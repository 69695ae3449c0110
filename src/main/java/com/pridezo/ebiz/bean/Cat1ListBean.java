/*
 * A first-level category holding its number, name and child categories, with the private fields
 * reached only through getters.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;
import java.util.List;

public class Cat1ListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cat1No;
	private String categoryName;
	private List<Cat2ListBean> cat2List;
	/**
	 * Unlike the other fields, image and isShow are public and writable by any caller; isShow
	 * starts false.
	 */
	public String image;
	public boolean isShow;

	public String getCat1No() {
		return cat1No;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public List<Cat2ListBean> getCat2List() {
		return cat2List;
	}
}

/*
 * A second-level category that keeps its parent's cat1No, so it can be matched back to a
 * Cat1ListBean.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

public class Cat2ListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cat2No;
	private String cat1No;
	private String categoryName;

	public String getCat2No() {
		return cat2No;
	}

	public String getCat1No() {
		return cat1No;
	}

	public String getCategoryName() {
		return categoryName;
	}

}

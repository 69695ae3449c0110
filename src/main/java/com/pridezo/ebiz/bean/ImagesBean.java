/*
 * Holds one gallery picture's id, path and description as strings. It is Serializable, so all
 * three fields go into its serialized form, but only imageId and imagePath have setters.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

/**
 * 商家图册的图片；imageId 为 "-1" 时 imagePath 已是大图地址（不是缩略图）
 */
public class ImagesBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String imageId;
	private String imagePath;
	private String imageDesc;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImageDesc() {
		return imageDesc;
	}

}

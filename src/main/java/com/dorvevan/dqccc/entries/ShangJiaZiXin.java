/*
 * Holds one merchant credit photo as three strings: a caption, a large image path and a small
 * image path. Each is set on its own, and only the large path has a getter.
 */
package com.dorvevan.dqccc.entries;

/**
 * 商家资信图片：说明、大图、小图地址
 */
public class ShangJiaZiXin {
	private String photoDesc;
	private String photoPath;
	private String smallPhotoPath;

	public void setPhotoDesc(String photoDesc) {
		this.photoDesc = photoDesc;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public void setSmallPhotoPath(String smallPhotoPath) {
		this.smallPhotoPath = smallPhotoPath;
	}
}

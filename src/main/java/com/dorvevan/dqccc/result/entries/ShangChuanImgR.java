/*
 * Holds the result of an image upload: a code, where 0 means success per its comment, the image
 * address and a description.
 */
package com.dorvevan.dqccc.result.entries;

public class ShangChuanImgR {
	private String code;// 0成功
	private String imgurl;
	private String desc;
	public String getImgurl() {
		return imgurl;
	}
	public String getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}
	
}

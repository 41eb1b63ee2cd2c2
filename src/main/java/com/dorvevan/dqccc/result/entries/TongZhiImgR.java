/*
 * Carries a code, a description and a list of picture strings. getPics returns the stored list
 * itself, and it may be null.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class TongZhiImgR {
	private String code;
	private List<String> pics;
	private String desc;
	public String getCode() {
		return code;
	}
	public List<String> getPics() {
		return pics;
	}
	
	public String getDesc() {
		return desc;
	}

	
}

/*
 * A small status reply holding isexist, code and desc as strings, with getters only.
 */
package com.dorvevan.dqccc.result.entries;

public class IsGuanzhuManYouR {
	private String isexist,code,desc;

	public String getIsexist() {
		return isexist;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
	
}

/*
 * A status reply with the same three string fields as IsGuanzhuManYouR (code, isexist and desc),
 * exposed through getters only.
 */
package com.dorvevan.dqccc.result.entries;

public class IsGuanzhuR {
    private String code,isexist,desc;

	public String getCode() {
		return code;
	}

	public String getIsexist() {
		return isexist;
	}

	public String getDesc() {
		return desc;
	}
}

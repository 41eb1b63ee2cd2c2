/*
 * Carries a bare code and description pair with read-only getters.
 */
package com.dorvevan.dqccc.result.entries;

public class ResultCode {
	private String code;
	private String desc;
	public String getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}
	
	
}

/*
 * Plain holder of three strings with getters and setters. Nothing here checks that weizhi is one
 * of its two allowed values.
 */
package com.dorvevan.dqccc.entries;

/**
 * 表单里区域字段的一级：weizhi 为 First 或 Second，key 为字段名，value 为选中的 id
 */
public class PeiXunFieldNameArea {
	private String key;
	private String value;
	private String weizhi;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getWeizhi() {
		return weizhi;
	}

	public void setWeizhi(String weizhi) {
		this.weizhi = weizhi;
	}
}

/*
 * Mutable strings for name, value and fieldnameshow; every setter stores its argument unchecked,
 * and null is accepted.
 */
package com.dorvevan.dqccc.result.entries;

/**
 * 字段值域的一项：显示的名称、提交的值及字段的显示名
 */
public class SingleFieldShow {
	private String name;
	private String value;
	private String fieldnameshow;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setFieldnameshow(String fieldnameshow) {
		this.fieldnameshow = fieldnameshow;
	}
}

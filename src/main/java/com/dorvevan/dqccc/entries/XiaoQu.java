/*
 * A compound name with its pinyin initials, both plain strings that getters and setters pass
 * through unchanged.
 */
package com.dorvevan.dqccc.entries;

/**
 * 小区：名称和名称的拼音首字母
 */
public class XiaoQu {
	private String name;
	private String py;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}
}

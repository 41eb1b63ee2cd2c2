/*
 * Mutable holder for one entry's title, direction and table type, all kept as strings; each setter
 * stores its value unchecked, so null is allowed.
 */
package com.dorvevan.dqccc.result.entries;

/**
 * 二手栏目的一项：标题，供求方向（direction）与表类型（tableTypeValue）
 */
public class ErShou {
	private String title;
	private String direction;
	private String tableTypeValue;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getTableTypeValue() {
		return tableTypeValue;
	}

	public void setTableTypeValue(String tableTypeValue) {
		this.tableTypeValue = tableTypeValue;
	}
}

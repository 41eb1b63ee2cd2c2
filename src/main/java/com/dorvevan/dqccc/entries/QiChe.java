/*
 * Holds one ID and its display text as strings, with plain getters and setters.
 */
package com.dorvevan.dqccc.entries;

/**
 * 车辆、招聘等栏目的一项：ID 与显示的文字
 */
public class QiChe {
	private String ID;
	private String text;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}

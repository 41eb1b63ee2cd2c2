/*
 * Label text with its string ID; the field and its accessors use the upper-case name ID.
 */
package com.dorvevan.dqccc.entries;

/**
 * 咨询方向：提供服务(1)、寻求服务(2)
 */
public class ZiXunFangXiang {
	private String text;
	private String ID;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}
}

/*
 * Holds one second-hand option as an ID string and a title, both set and read unchanged.
 */
package com.dorvevan.dqccc.entries;

/**
 * 二手的选项（发布者、新旧、服务项目、类型）：ID 与标题
 */
public class ErShous {
	private String ID;
	private String title;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

/*
 * Menu entry pairing a title with an int id; unlike the string ids in the other holders, this one
 * is numeric.
 */
package com.dorvevan.dqccc.entries;

/**
 * 帖子大类菜单的一项：标题和编号（编号决定打开哪个列表）
 */
public class ZhaoTie {
	private String title;
	private int id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}

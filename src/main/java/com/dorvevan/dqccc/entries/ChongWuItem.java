/*
 * Holds one pet filter choice as an id string plus its display title.
 */
package com.dorvevan.dqccc.entries;

/**
 * 宠物筛选条件的一项：ID和名称
 */
public class ChongWuItem {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

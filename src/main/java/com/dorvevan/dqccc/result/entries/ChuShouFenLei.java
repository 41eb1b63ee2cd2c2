/*
 * Plain mutable pair of a category ID and a display name, both strings and settable after
 * construction.
 */
package com.dorvevan.dqccc.result.entries;

/**
 * 二手物品的分类（大类或小类）：ID 与名称
 */
public class ChuShouFenLei {
	private String ID;
	private String name;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

/*
 * Holds one property menu entry: a display name plus classId and tableId strings, stored and
 * returned unchanged.
 */
package com.dorvevan.dqccc.entries;

/**
 * 房产菜单的一项：名称、分类ID、类别表ID
 */
public class FangChanList {
	private String name;
	private String classId;
	private String tableId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
}

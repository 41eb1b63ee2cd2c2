/*
 * Simple two-field holder. Both strings are stored and returned as given, with no checks or
 * defaults beyond null.
 */
package com.dorvevan.dqccc.entries;

/**
 * 房产筛选的选项：显示的文字(cell)和传给接口的值(ID)
 */
public class FangChanShaiXuan {
	private String cell;
	private String ID;

	public String getCell() {
		return cell;
	}

	public void setCell(String cell) {
		this.cell = cell;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}
}

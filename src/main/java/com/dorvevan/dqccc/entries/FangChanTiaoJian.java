/*
 * Groups one filter condition's id and name with its option list.
 */
package com.dorvevan.dqccc.entries;

import java.util.List;

/**
 * 房产的一个筛选条件（如价格、户型）：id、名称与其选项
 */
public class FangChanTiaoJian {
	private String id;
	private String name;
	private List<FangChanTiaoJianCell> cell;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this condition.
	 */
	public List<FangChanTiaoJianCell> getCell() {
		return cell;
	}

	public void setCell(List<FangChanTiaoJianCell> cell) {
		this.cell = cell;
	}
}

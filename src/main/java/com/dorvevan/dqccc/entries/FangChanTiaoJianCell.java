/*
 * Holds one filter option as an id and a name, both Strings with plain getters and setters.
 */
package com.dorvevan.dqccc.entries;

/**
 * 房产等筛选条件的一个选项：id 与名称
 */
public class FangChanTiaoJianCell {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

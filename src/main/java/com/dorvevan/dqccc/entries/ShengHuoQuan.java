/*
 * Pairs a life-circle name with its id, both strings passed through plain getters and setters
 * unchanged.
 */
package com.dorvevan.dqccc.entries;

/**
 * 生活圈：名称与 id（接口的键为 foucusid）
 */
public class ShengHuoQuan {
	private String name;
	private String foucusid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFoucusid() {
		return foucusid;
	}

	public void setFoucusid(String foucusid) {
		this.foucusid = foucusid;
	}
}

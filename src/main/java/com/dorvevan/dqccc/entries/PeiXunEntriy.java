/*
 * Holds one category entry as a name and an id string, with plain getters and setters.
 */
package com.dorvevan.dqccc.entries;

/**
 * 培训、票务分类的一项：名称和ID
 */
public class PeiXunEntriy {
	private String name;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

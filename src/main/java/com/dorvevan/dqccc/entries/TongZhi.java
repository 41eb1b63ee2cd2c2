/*
 * One notice row with id, title and group type as strings; group type is stored as given, and
 * nothing here checks it against a fixed set of values.
 */
package com.dorvevan.dqccc.entries;

/**
 * 服务通页上的一条社区或街道通知
 */
public class TongZhi {
	private String id;
	private String title;
	private String groupType;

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

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
}

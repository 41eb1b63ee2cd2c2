/*
 * Holds one of the user's property posts: id, title, publishdate and browseNum, all Strings read
 * and written unchanged.
 */
package com.dorvevan.dqccc.entries;

/**
 * 我的房产帖子的一项：标题、发布时间、浏览数
 */
public class FangChanGuanLi {
	private String id;
	private String title;
	private String publishdate;
	/**
	 * browseNum is text, so counting or sorting by it needs parsing first.
	 */
	private String browseNum;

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

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public String getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(String browseNum) {
		this.browseNum = browseNum;
	}
}

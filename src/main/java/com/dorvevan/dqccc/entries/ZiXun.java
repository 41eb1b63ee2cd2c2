/*
 * One consultation list row: id, title, first picture, publish date and direction, all strings
 * with plain getters and setters.
 */
package com.dorvevan.dqccc.entries;

/**
 * 咨询列表的一条
 */
public class ZiXun {
	private String id;
	private String title;
	private String sFirstPic;
	private String pubdate;
	/**
	 * Raw direction value; nothing here checks it against the choices in ZiXunFangXiang.
	 */
	private String direction;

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

	public String getsFirstPic() {
		return sFirstPic;
	}

	public void setsFirstPic(String sFirstPic) {
		this.sFirstPic = sFirstPic;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
}

/*
 * Plain holder for one second-hand list entry. Every field, including price, top flag, publish
 * time and dis, is a String with a matching getter and setter and no checks.
 */
package com.dorvevan.dqccc.entries;

/**
 * 二手列表的一项：首图、标题、价格、新旧程度、类型、置顶、发布时间、距离
 */
public class ErShouList {
	private String id;
	private String sFirstPic;
	private String title;
	/**
	 * Price is text, so callers that need a number must parse it and handle values that are not
	 * numeric.
	 */
	private String price;
	private String presentCondition;
	private String type;
	private String isTop;
	private String pubdate;
	/**
	 * dis is returned exactly as set, with no unit or rounding added here.
	 */
	private String dis;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getsFirstPic() {
		return sFirstPic;
	}

	public void setsFirstPic(String sFirstPic) {
		this.sFirstPic = sFirstPic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPresentCondition() {
		return presentCondition;
	}

	public void setPresentCondition(String presentCondition) {
		this.presentCondition = presentCondition;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}
}

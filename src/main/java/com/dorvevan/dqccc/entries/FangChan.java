/*
 * Plain holder for one property list entry. Every field is a String set and read unchanged, with
 * no validation or formatting.
 */
package com.dorvevan.dqccc.entries;

/**
 * 房产列表的一项：首图、标题、价格及单位、户型等属性、置顶、发布时间、距离
 */
public class FangChan {
	private String id;
	private String sFirstPic;
	private String title;
	private String price;
	/**
	 * The unit is kept apart from price, so a price "3000" and a unit "元/月" must be joined by the
	 * display code to read "3000元/月".
	 */
	private String priceUnit;
	private String attribute;
	/**
	 * isTop is text, so tests on it compare strings.
	 */
	private String isTop;
	private String pubdate;
	/**
	 * dis is returned as set, with no unit or rounding applied here.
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

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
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

/*
 * Plain holder for one pet list entry. Every value is kept as a String, including price, date and
 * the top flag, so any formatting or number parsing happens in the caller.
 */
package com.dorvevan.dqccc.entries;

/**
 * 宠物列表的一条，字段名即接口的键
 */
public class ChongWuList {
	private String id;
	private String title;
	private String sFirstPic;
	/**
	 * pubdate is kept in whatever text form it is given; no parsing happens here.
	 */
	private String pubdate;
	private String publisher;
	/**
	 * isTop is a string, so checks against it must compare text, not a boolean.
	 */
	private String isTop;
	private String SupplyOrDemand;
	private String Categories;
	private String Breed;
	private String Sex;
	private String Age;
	private String Bacterin;
	private String Ancestry;
	/**
	 * Price is text, so a number or any other label is stored unchanged; nothing here checks it.
	 */
	private String Price;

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

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public void setSupplyOrDemand(String SupplyOrDemand) {
		this.SupplyOrDemand = SupplyOrDemand;
	}

	public String getCategories() {
		return Categories;
	}

	public void setCategories(String Categories) {
		this.Categories = Categories;
	}

	public String getBreed() {
		return Breed;
	}

	public void setBreed(String Breed) {
		this.Breed = Breed;
	}

	public void setSex(String Sex) {
		this.Sex = Sex;
	}

	public void setAge(String Age) {
		this.Age = Age;
	}

	public void setBacterin(String Bacterin) {
		this.Bacterin = Bacterin;
	}

	public void setAncestry(String Ancestry) {
		this.Ancestry = Ancestry;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}
}

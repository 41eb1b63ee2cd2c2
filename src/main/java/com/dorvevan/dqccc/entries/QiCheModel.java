/*
 * Holds fourteen String attributes of one record in private fields, each read and written through
 * its own getter and setter, with no validation, defaults or conversion, so every field stays null
 * until it is set.
 */
package com.dorvevan.dqccc.entries;

public class QiCheModel {
	/**
	 * The accessors for this field are named getsFirstPic and setsFirstPic, with a lowercase s
	 * after get and set, so any code that binds by accessor name must use those exact names.
	 */
	private String sFirstPic;
	/**
	 * Price, Trademark, PresentCondition and Startstation begin with a capital letter, so their
	 * setters can assign without this because each parameter name differs from its field only in
	 * case.
	 */
	private String Price;
	private String title;
	private String Trademark;
	private String PresentCondition;
	private String type;
	/**
	 * isTop is kept as text rather than a boolean, so callers compare string values and no value
	 * is checked here.
	 */
	private String isTop;
	private String pubdate;
	private String carage;
	private String runKM;
	private String publisher;
	private String direction;
	private String Startstation;
	private String id;
	public String getPresentCondition() {
		return PresentCondition;
	}
	public void setPresentCondition(String presentCondition) {
		PresentCondition = presentCondition;
	}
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
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getTrademark() {
		return Trademark;
	}
	public void setTrademark(String trademark) {
		Trademark = trademark;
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
	public String getCarage() {
		return carage;
	}
	public void setCarage(String carage) {
		this.carage = carage;
	}
	public String getRunKM() {
		return runKM;
	}
	public void setRunKM(String runKM) {
		this.runKM = runKM;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getStartstation() {
		return Startstation;
	}
	public void setStartstation(String startstation) {
		Startstation = startstation;
	}
	
}

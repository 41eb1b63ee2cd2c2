/*
 * A flat detail reply for a single record: a company's name, address, image URL, contact person
 * and phone numbers, QQ, website, description and an operation value. It has no list and no
 * setters.
 */
package com.dorvevan.dqccc.result.entries;

public class GuangGaoDetailsR {

	/**
	 * All twelve fields are strings, including the status code, and each one has exactly one
	 * getter below.
	 */
	private String code,id,comname,comaddress,imageurl,linkman,linkphone,mobile,qq,desc,operation,comweb;

	public String getComweb() {
		return comweb;
	}

	public String getOperation() {
		return operation;
	}

	public String getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public String getComname() {
		return comname;
	}

	public String getComaddress() {
		return comaddress;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getLinkphone() {
		return linkphone;
	}

	public String getMobile() {
		return mobile;
	}

	public String getQq() {
		return qq;
	}

	public String getDesc() {
		return desc;
	}
	
}

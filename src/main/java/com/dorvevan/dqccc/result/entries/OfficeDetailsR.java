/*
 * Holds one office's details as read-only text: id, company name, phone, floor, main business,
 * picture and description. The code field comes back alongside them. Any field left unfilled reads
 * null.
 */
package com.dorvevan.dqccc.result.entries;

public class OfficeDetailsR {
	private String code;
	private String id;
	private String companyname;
	private String telephone;
	private String floor;
	private String primarybusiness;
	private String companypic;
	private String desc;// 公司简介
	public String getCode() {
		return code;
	}
	public String getId() {
		return id;
	}
	public String getCompanyname() {
		return companyname;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getFloor() {
		return floor;
	}
	public String getPrimarybusiness() {
		return primarybusiness;
	}
	public String getCompanypic() {
		return companypic;
	}
	public String getDesc() {
		return desc;
	}
	
}

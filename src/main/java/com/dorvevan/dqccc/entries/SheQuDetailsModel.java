/*
 * Plain data holder for one community detail view. It keeps name, property manager, fee, address,
 * distance and coordinates as strings, plus a list of service entries and two string lists for
 * banner images and their links. Each getter and setter stores or returns the value as given, with
 * no parsing, checks or copies, so a list passed to a setter is the same object later returned.
 */
package com.dorvevan.dqccc.entries;

import java.util.List;

/**
 * 智慧社区详情：小区或园所的名称、物业、服务通、距离、坐标和广告图
 */
public class SheQuDetailsModel {

	private String name;
	private String propertyName; // 物业
	private String propertyFee; // 物业费
	private String address;
	private List<Fwtlist> fwList; // 服务通
	/**
	 * Kept as text; no unit is read and no number is parsed here.
	 */
	private String distance;
	private String location; // 经度_纬度
	private List<String> link; // 广告图的链接
	private List<String> image; // 广告图

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyFee() {
		return propertyFee;
	}

	public void setPropertyFee(String propertyFee) {
		this.propertyFee = propertyFee;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List<Fwtlist> getFwList() {
		return fwList;
	}

	public void setFwList(List<Fwtlist> fwList) {
		this.fwList = fwList;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public List<String> getLink() {
		return link;
	}

	public void setLink(List<String> link) {
		this.link = link;
	}

	public List<String> getImage() {
		return image;
	}

	public void setImage(List<String> image) {
		this.image = image;
	}
}

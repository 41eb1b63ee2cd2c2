/*
 * Data holder for a compound detail view with two separate notice lists of the same TongZhi type,
 * one for the community and one for the street office. Name, images, distance and location can be
 * read back, while property name, fee and address have setters only. Lists are stored and returned
 * as the same objects, without copies.
 */
package com.dorvevan.dqccc.entries;

import java.util.List;

/**
 * 服务通页的小区详情，含社区通知与街道通知
 */
public class XiaoQuDetails {
	private String name;
	private String propertyName;
	private String propertyFee;
	private String address;
	private List<String> images;
	private String distance;
	private String location;
	/**
	 * Community-level notices, kept apart from the street list below so the two groups stay
	 * distinguishable.
	 */
	private List<TongZhi> tongZhiList;
	private List<TongZhi> jieDaoTongZhiList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public void setPropertyFee(String propertyFee) {
		this.propertyFee = propertyFee;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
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

	public List<TongZhi> getTongZhiList() {
		return tongZhiList;
	}

	public void setTongZhiList(List<TongZhi> tongZhiList) {
		this.tongZhiList = tongZhiList;
	}

	public List<TongZhi> getJieDaoTongZhiList() {
		return jieDaoTongZhiList;
	}

	public void setJieDaoTongZhiList(List<TongZhi> jieDaoTongZhiList) {
		this.jieDaoTongZhiList = jieDaoTongZhiList;
	}
}

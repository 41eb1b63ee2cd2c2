/*
 * Holds one product's full details: a name, image addresses, three separate prices, contact and
 * origin fields, extra notes and body content. Every field is read-only, and the two list getters
 * return the stored lists themselves.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class ShangPingDetailsR {
	private String code;
	private String comname;
	/**
	 * Returned by reference from getImage. It is null if never filled, so callers must check
	 * before iterating.
	 */
	private List<String> image;
	private String name;
	/**
	 * This and the two prices below are plain text, so callers must parse them before comparing or
	 * summing.
	 */
	private String price; // 价格
	private String marketprice; // 市场价
	private String tradeprice; // 批发价
	private String phone;
	private String paytype; // 支持的网上支付方式
	private String distance;
	private String browse; // 浏览次数
	private String brand; // 品牌
	private String goodsno; // 商品货号
	private String origin; // 商品产地
	private String address; // 经营地址
	private String fax; // 传真
	/**
	 * Like image, getOther returns this list as is, and it may be null.
	 */
	private List<String> other; // 商品其它广告信息
	private String content; // 商品正文内容

	public String getContent() {
		return content;
	}

	public String getComname() {
		return comname;
	}

	public String getDistance() {
		return distance;
	}

	public String getCode() {
		return code;
	}

	public List<String> getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public String getTradeprice() {
		return tradeprice;
	}

	public String getPhone() {
		return phone;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getBrowse() {
		return browse;
	}

	public String getBrand() {
		return brand;
	}

	public String getGoodsno() {
		return goodsno;
	}

	public String getOrigin() {
		return origin;
	}

	public String getAddress() {
		return address;
	}

	public String getFax() {
		return fax;
	}

	public List<String> getOther() {
		return other;
	}
}

/*
 * Holds a code, name, price and content as strings plus a list of image addresses; price is text,
 * so no numeric checks are made.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

/**
 * 服务项目详情
 */
public class XiangMuDetailsR {
	private String code, name, price, content;
	private List<String> image;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getContent() {
		return content;
	}

	public List<String> getImage() {
		return image;
	}
}

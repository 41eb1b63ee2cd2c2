package com.dorvevan.dqccc.entries;

/**
 * 分类的一项：key 为 id，value 为显示的名称，即 assets/basedatas/*.json 里的 {"key":…,"value":…}。
 * 省市区、行业、车型等选项都是这种 key/value，它们的类继承这里。
 */
public class FenLei {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

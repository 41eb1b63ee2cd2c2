/*
 * Read-only holder of a key and an array of city entries; the class has no setters and no
 * constructor arguments.
 */
package com.dorvevan.dqccc.entries;

/**
 * 一个省、直辖市的地市：key 为省 id（manyou_shi.json）
 */
public class Shi {
	private String key;
	private ShiValue[] value;

	public String getKey() {
		return key;
	}

	public ShiValue[] getValue() {
		return value;
	}
}

/*
 * Getters only; getValue returns the stored array itself, so changes to it alter this entry.
 */
package com.dorvevan.dqccc.entries;

/**
 * 一个地市的区县：key 为地市 id（manyou_quxian.json）
 */
public class Quxian {
	private String key;
	private QuxianValue[] value;

	public String getKey() {
		return key;
	}

	public QuxianValue[] getValue() {
		return value;
	}
}

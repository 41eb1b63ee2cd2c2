/*
 * Exposes getters only; getValue hands back the stored array itself, not a copy.
 */
package com.dorvevan.dqccc.entries;

/**
 * 一组小类：key 为所属大类的 id，value 为该组的选项（car_xiaolei.json 等）
 */
public class QiCheXiaoLei {
	private String key;
	private QiCheXiaoLeiValues[] value;

	public String getKey() {
		return key;
	}

	public QiCheXiaoLeiValues[] getValue() {
		return value;
	}
}

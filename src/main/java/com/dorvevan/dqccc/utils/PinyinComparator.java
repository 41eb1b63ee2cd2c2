/*
 * Compares XiaoQu items by plain String comparison of the key that key() builds from getPy().
 */
package com.dorvevan.dqccc.utils;

import com.dorvevan.dqccc.entries.XiaoQu;

import java.util.Comparator;

/**
 * 小区按拼音首字母(getPy)排序，"#"和没有首字母的排在最后
 */
public class PinyinComparator implements Comparator<XiaoQu> {

	@Override
	public int compare(XiaoQu o1, XiaoQu o2) {
		return key(o1.getPy()).compareTo(key(o2.getPy()));
	}

	private static String key(String py) {
		// "~" is character 126, above every letter, so "A" < "Z" < "~".
		return py == null || py.equals("#") ? "~" : py;
	}
}

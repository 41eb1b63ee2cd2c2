/*
 * Turns Chinese text into uppercase pinyin initials with pinyin4j, and derives a single index
 * letter from that text.
 */
package com.dorvevan.dqccc.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音首字母(pinyin4j)
 */
public class PinyinUtils {

	/**
	 * 每个汉字换成其拼音的首字母(大写)，英文字母转大写，其他字符不变，如"阳光100" -> "YG100"
	 */
	public static String converterToFirstSpell(String chines) {
		StringBuilder spell = new StringBuilder();
		for (char c : chines.toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			// When pinyin4j cannot convert a character it returns null and the character is kept;
			// a character with several readings uses the first one listed.
			spell.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
		}
		return spell.toString().toUpperCase();
	}

	/**
	 * 首字符的拼音首字母(A-Z)，不是字母或汉字时为"#"
	 */
	public static String getAlpha(String str) {
		String first = str.length() == 0 ? "#" : converterToFirstSpell(str.substring(0, 1));
		// Example: "1号" starts with "1", which fails [A-Z] and gives "#".
		return first.matches("[A-Z]") ? first : "#";
	}
}

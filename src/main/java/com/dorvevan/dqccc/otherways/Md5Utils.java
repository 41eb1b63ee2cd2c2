/*
 * Both methods forward unchanged to MD5FileUtil.getMD5String, so they return identical digests for
 * the same input.
 */
package com.dorvevan.dqccc.otherways;

import com.solreza.dorvevan_android_utils.MD5FileUtil;

/**
 * MD5 摘要，与 MD5FileUtil.getMD5String 相同(32位小写十六进制)
 */
public class Md5Utils {

	public static String getMd5String(String s) {
		return MD5FileUtil.getMD5String(s);
	}

	public static String getMd5String_32(String s) {
		return MD5FileUtil.getMD5String(s);
	}
}

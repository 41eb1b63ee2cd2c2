package com.solreza.dorvevan_android_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DorvevanAndroidUtilsTest {

	@Test
	public void md5IsLowerCaseHexOfUtf8() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5FileUtil.getMD5String(""));
		assertEquals("28251344f0303f110929e0bae4d2bd03", MD5FileUtil.getMD5String("中文abc"));
	}

	@Test
	public void blankIsNullEmptyOrWhitespace() {
		assertTrue(StringUtils.isBlank(null));
		assertTrue(StringUtils.isBlank(""));
		assertTrue(StringUtils.isBlank(" \t\n"));
		assertFalse(StringUtils.isBlank(" a "));
	}
}

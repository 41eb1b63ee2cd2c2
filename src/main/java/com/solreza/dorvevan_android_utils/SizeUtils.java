package com.solreza.dorvevan_android_utils;

/**
 * Binary multiples: 1048576 = 1024², 1073741824 = 1024³. Being long, 3 * GB_2_BYTE = 3221225472
 * does not overflow int arithmetic.
 */
public class SizeUtils {

	/**
	 * KB_2_BYTE: KB转字节的倍数
	 */
	public final static long KB_2_BYTE = 1024;
	
	/**
	 * MB_2_BYTE: MB转字节的倍数
	 */
	public final static long MB_2_BYTE = 1048576;
	
	/**
	 * GB_2_BYTE: GB转字节的倍数
	 */
	public final static long GB_2_BYTE = 1073741824;
}

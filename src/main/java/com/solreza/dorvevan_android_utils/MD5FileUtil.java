/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.solreza.dorvevan_android_utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5FileUtil {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * getMD5String:字符串(UTF-8)的MD5值，32位小写十六进制
	 */
	public static String getMD5String(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// The mask undoes sign extension, so byte -1 becomes "ff", high nibble first.
				out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
				out[i * 2 + 1] = HEX[digest[i] & 0xf];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked; a null s throws NullPointerException
			// at getBytes.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

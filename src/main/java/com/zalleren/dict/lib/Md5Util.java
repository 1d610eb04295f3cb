/*
 * Hashes strings to lowercase hex MD5 and derives request signatures by hashing the keyword
 * together with a time-dependent salted hash and a caller-supplied key.
 */
package com.zalleren.dict.lib;

import java.security.MessageDigest;

public class Md5Util {

	/**
	 * Creates a formatted MD5 digest for the given String.
	 * 
	 * @param key
	 *            the String to hash.
	 * @return the MD5 digest.
	 */
	public static String md5Hex(String key) {
		byte[] bytes = key.getBytes();
		char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
				'b', 'c', 'd', 'e', 'f' };
		;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.update(bytes);
			byte[] rawBytes = messageDigest.digest();
			// The 16 digest bytes become 32 hex characters, high nibble first; the mask after the
			// unsigned shift drops sign extension, so byte 0xFF (-1) gives "ff".
			char[] buffer = new char[32];

			for (int j = 0, k = 0; j < 16; j++) {
				int byte0 = rawBytes[j];
				buffer[k++] = hex[byte0 >>> 4 & 0xf];
				buffer[k++] = hex[byte0 & 0xf];
			}
			return new String(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String signRequest(String keyword, int timeBase,
			String md5Key) {
		// timeBase 100 becomes "118"; its salted MD5 plus a fixed suffix is appended to the
		// keyword, followed by md5Key, before the final hash.
		String s = String.valueOf(timeBase + 18);
		String s1 = String.valueOf(md5Hex((new StringBuilder()).append(s)
				.append("<SIGN_SALT>").toString()));
		String md5KeyFormatted = (new StringBuilder()).append(s1)
				.append("<SIGN_SUFFIX>").toString();
		keyword = String.valueOf(keyword);
		return md5Hex((new StringBuilder()).append(keyword)
				.append(md5KeyFormatted).append(md5Key).toString());
	}

	public static String signTruncated(String keyword, int timeBase,
			String md5Key) {
		String md5_str = signRequest(keyword, timeBase, md5Key);
		// Keeps the first half of the 32-character hex, 16 characters.
		int key_len = md5_str.length() / 2;
		String s1 = md5_str.substring(0, key_len);
		return s1;
	}
}

/*
 * Lazily builds one AesDecryptor from two values that Md5Util derives from fixed strings and the
 * app's package name. encrypt passes non-blank input through that object's decrypt method. The
 * cipher is cached after the first call, so the version argument does not change which key is
 * used.
 */
package com.zalleren.dict.lib;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CipherHelper {
	private String packageName = "";
	private AesDecryptor cipher = null;
	
	private CipherHelper(Context ctx) {
		packageName = ctx.getPackageName();
	}
	private AesDecryptor getCipher(int version) 
			throws NoSuchAlgorithmException, NoSuchPaddingException {
		if (cipher == null) { 
			// Both values depend on the package name, so a different package name yields a
			// different cipher.
			String s = Md5Util.signTruncated("SALT_PLACEHOLDER", 201205, packageName);
			String p = Md5Util.signTruncated("PASSWORD_PLACEHOLDER", 201205, packageName);

			cipher =  new AesDecryptor(p, s);
		}
		return cipher;
		
	}

	private static CipherHelper instance = null;

	public static CipherHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new CipherHelper(ctx);
		}
		return instance;
	}

	public String encrypt(int version, String input) 
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException, 
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, 
			IllegalBlockSizeException, NoSuchPaddingException {
		// Null or blank input, and any version of 70000 or more, come back unchanged without
		// building the cipher; version 69999 with "abc" is processed, 70000 is not.
		if (input == null || input.trim().length() == 0 || version >= 70000) {
			return input;
		}

		AesDecryptor ctx = this.getCipher(version);
		return ctx.decrypt(input);
	}
}

/*
 * Decrypts dictionary text with AES decryptors whose key and IV strings come from
 * Md5Util.signTruncated, applied to fixed seeds and the app's package name. One shared decryptor
 * serves decrypt. decryptWithKey builds a new decryptor on each call from a seed extended by the
 * given word. Both methods return null or blank input unchanged and strip #digits# markers from
 * the result.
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

public class DictionaryCipher {
    private String packageName = null;
    private AesDecryptor decryptor = null;
    private static DictionaryCipher instance;

    /**
     * Only the package name is kept; the context itself is not stored.
     */
    private DictionaryCipher(Context context) {
        packageName = context.getPackageName();
    }

    private AesDecryptor getDecryptor() throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (decryptor == null) {
            String key = Md5Util.signTruncated("lexiwave", 201209, packageName);
            String iv = Md5Util.signTruncated("hanzi", 201209, packageName);
            decryptor = new AesDecryptor(iv, key);
        }
        return decryptor;
    }

    public static DictionaryCipher getInstance(Context context) {
        // The first context wins, and contexts passed to later calls are not used.
        if (instance == null) {
            instance = new DictionaryCipher(context);
        }
        return instance;
    }

    private AesDecryptor createDecryptor(String param) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Built fresh on each call, so nothing word-specific is cached.
        String key = Md5Util.signTruncated("lexiwave" + param, 201314, packageName);
        String iv = Md5Util.signTruncated("hanzi", 201314, packageName);
        return new AesDecryptor(iv, key);
    }

    public String decrypt(String text) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (text == null || text.trim().length() == 0) {
            return text;
        }
        // For example, a plain result of "ab#12#cd" comes back as "abcd".
        return getDecryptor().decrypt(text).replaceAll("#[0-9]+#", "");
    }

    public String decryptWithKey(String word, String text) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (text == null || text.trim().length() == 0) {
            return text;
        }
        return createDecryptor(word).decrypt(text).replaceAll("#[0-9]+#", "");
    }
}

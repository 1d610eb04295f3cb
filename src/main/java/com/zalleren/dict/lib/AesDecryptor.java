/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding and turns the plain bytes back into
 * a string in a chosen charset. The constructors fix the key, IV and charset. Each decrypt call
 * re-initializes the one shared Cipher before it is used.
 */
package com.zalleren.dict.lib;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    private Cipher cipher;
    private IvParameterSpec iv;
    private SecretKeySpec secretKey;
    private String charset = "utf-8";

    public AesDecryptor(String iv, String skey) throws NoSuchAlgorithmException, NoSuchPaddingException {
        this(iv, skey, "utf-8");
    }

    public AesDecryptor(String iv, String skey, String charset) throws NoSuchAlgorithmException, NoSuchPaddingException {
        this.charset = charset;
        // Both strings become bytes in the platform default charset. AES needs a 16, 24 or 32 byte
        // key and CBC a 16 byte IV; otherwise the cipher init in decrypt throws.
        this.iv = new IvParameterSpec(iv.getBytes());
        this.secretKey = new SecretKeySpec(skey.getBytes(), "AES");
        this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    public String decrypt(String encryptedText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // mode 2 is Cipher.DECRYPT_MODE
        this.cipher.init(Cipher.DECRYPT_MODE, this.secretKey, this.iv);
        byte[] encryptedBytes = Base64Util.decode(encryptedText);
        byte[] originalBytes = this.cipher.doFinal(encryptedBytes);
        return new String(originalBytes, this.charset);
    }
}

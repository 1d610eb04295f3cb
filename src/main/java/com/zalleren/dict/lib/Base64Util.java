package com.zalleren.dict.lib;

import android.util.Base64;

/**
 * Base64 text to bytes, for the ciphers.
 */
public class Base64Util {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}

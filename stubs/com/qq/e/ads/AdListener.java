package com.qq.e.ads;

/**
 * Stand-in for the third ad network's listener, which cannot be had here.
 */
public interface AdListener {
    void onAdReceive();
}

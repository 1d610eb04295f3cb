package com.baidu.mobads;

/**
 * Stand-in for the second ad network's listener, which cannot be had here.
 */
public interface AdViewListener {
    void onAdReady(AdView adView);
}

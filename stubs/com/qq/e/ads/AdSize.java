package com.qq.e.ads;

/**
 * Stand-in for the third ad network's sizes, which cannot be had here.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}

package com.google.ads;

/**
 * Stand-in for the banner ad network's ad type, which cannot be had here.
 */
public interface Ad {
}

package com.qq.e.ads;

/**
 * Stand-in for the third ad network's request, which cannot be had here. It carries nothing.
 */
public class AdRequest {
}

package com.google.ads;

/**
 * Stand-in for the banner ad network's request, which cannot be had here. It carries nothing.
 */
public class AdRequest {

    /** Why no ad came; the stand-in never fails. */
    public enum ErrorCode {
        NO_FILL
    }

    public void addTestDevice(String device) {
    }
}

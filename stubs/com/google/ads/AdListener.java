package com.google.ads;

/**
 * Stand-in for the banner ad network's listener, which cannot be had here: the callbacks the app
 * implements.
 */
public interface AdListener {
    void onDismissScreen(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onLeaveApplication(Ad ad);

    void onPresentScreen(Ad ad);

    void onReceiveAd(Ad ad);
}

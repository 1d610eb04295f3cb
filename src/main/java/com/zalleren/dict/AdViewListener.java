/*
 * Reacts to banner ad events for a BannerAdLoader. Only a received ad changes anything: it hides
 * the loader's adContainer, when one is set, and shows its bannerContainer. The other four
 * callbacks do nothing.
 */
package com.zalleren.dict;

import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;

class AdViewListener implements AdListener {
	final BannerAdLoader adBanner;

	AdViewListener(BannerAdLoader adBanner) {
		this.adBanner = adBanner;
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {
		// adContainer may be null, so it is checked before use.
		if (adBanner.adContainer != null) {
			adBanner.adContainer.setVisibility(View.GONE);
		}
		adBanner.bannerContainer.setVisibility(View.VISIBLE);
	}
}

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
	public void onDismissScreen(Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {

	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad arg0) {
		// The placeholder is hidden and the banner shown only once an ad arrives; failures leave
		// the layout unchanged.
		if (adBanner.adContainer != null) {
			adBanner.adContainer.setVisibility(View.GONE);
		}
		adBanner.bannerContainer.setVisibility(View.VISIBLE);
	}
}

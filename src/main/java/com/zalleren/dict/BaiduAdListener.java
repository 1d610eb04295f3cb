package com.zalleren.dict;

import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

class BaiduAdListener implements AdViewListener {
	final BannerAdLoader adBanner;

	BaiduAdListener(BannerAdLoader adBanner) {
		this.adBanner = adBanner;
	}

	@Override
	public void onAdReady(AdView adView) {
		// The banner container was hidden while loading and is shown once the ad is ready.
		if (adBanner.adContainer != null) {
			adBanner.adContainer.setVisibility(View.GONE);
		}
		adBanner.bannerContainer.setVisibility(View.VISIBLE);
	}
}

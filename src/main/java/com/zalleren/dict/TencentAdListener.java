/*
 * When a banner arrives, hides the loader's adContainer if it is set and shows the banner
 * container, as BaiduAdListener does.
 */
package com.zalleren.dict;

import android.view.View;

import com.qq.e.ads.AdListener;

class TencentAdListener implements AdListener {
	final BannerAdLoader adBanner;

	TencentAdListener(BannerAdLoader adBanner) {
		this.adBanner = adBanner;
	}

	@Override
	public void onAdReceive() {
		if (adBanner.adContainer != null) {
			adBanner.adContainer.setVisibility(View.GONE);
		}
		adBanner.bannerContainer.setVisibility(View.VISIBLE);
	}
}

/*
 * Runnable that creates the activity's shared BannerAdLoader on its first run and reuses it
 * afterwards, showing the banner on every run.
 */
package com.zalleren.dict;

import android.view.ViewGroup;

class DuyinAdLoader implements Runnable {
	final DuyinIndexActivity activity;

	private final ViewGroup group;

	DuyinAdLoader(DuyinIndexActivity activity, ViewGroup viewGroup) {
		this.activity = activity;
		this.group = viewGroup;
	}

	@Override
	public void run() {
		if (activity.bannerLoader == null) {
			activity.bannerLoader = new BannerAdLoader(activity, this.group);
		}
		activity.bannerLoader.showBanner();
	}
}

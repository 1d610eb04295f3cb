/*
 * Shows the activity's banner when run, creating its BannerAdLoader for the given group on the
 * first run only.
 */
package com.zalleren.dict;

import android.view.ViewGroup;

//加载横幅广告
class BushouAdLoader implements Runnable {
	final BushouListActivity activity;

	private final ViewGroup group;

	BushouAdLoader(BushouListActivity activity, ViewGroup viewGroup) {
		this.activity = activity;
		this.group = viewGroup;
	}

	@Override
	public void run() {
		// The loader is kept on the activity, so a later run with another group reuses the first
		// loader and ignores its own group.
		if (activity.bannerLoader == null) {
			activity.bannerLoader = new BannerAdLoader(activity, this.group);
		}
		activity.bannerLoader.showBanner();
	}
}

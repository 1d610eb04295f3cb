/*
 * Puts one banner ad view from one of three ad networks into a container, or hides the container.
 * showBanner is the entry point. It hides the container when ads are switched off or NetworkUtil
 * reports no network. Otherwise it refreshes adConfig from the online settings, lets
 * chooseAdNetwork match a random bucket against the configured ranges, and calls the matching
 * loader. Each loader empties the container before adding its new view, so one banner remains
 * after repeated calls. Any exception inside showBanner is caught and dropped.
 */
package com.zalleren.dict;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.NetworkUtil;
import com.zalleren.dict.lib.OnlineConfig;

import java.util.Random;

import org.json.JSONObject;

public class BannerAdLoader {

	ViewGroup bannerContainer;
	ViewGroup adContainer;
	com.qq.e.ads.AdView tencentAdView = null;

	AdView admobView;

	/**
	 * JSON mapping each network name to an inclusive bucket range written start-end over 0..99.
	 * With this default, bucket 0 goes to admob, because admob's range is tested first, and
	 * buckets 1 to 99 go to baidu. Tencent's 0-0 is never reached.
	 */
	private String adConfig = "{\"admob\":\"0-0\",\"tencent\":\"0-0\",\"baidu\":\"0-100\"}";

	private Context context;

	public BannerAdLoader(Context context, ViewGroup bannerContainer) {

		this.bannerContainer = bannerContainer;
		this.context = context;
	}

	private String defaultNetwork() {
		return "admob";
	}

	public void showBanner() {

		try {

			// The AppConfig no-ad check wins; the closed-ad setting, toggled by the closead and
			// openad search words, is read only when that check is false.
			boolean isNoAd = AppConfig.getInstance().isNoAdContext();
			if (!isNoAd) {

				isNoAd = AppSettings.getInstance().isAdClosed();
			}

			if (isNoAd) {

				bannerContainer.removeAllViews();
				bannerContainer.setVisibility(View.GONE);

			} else if (!new NetworkUtil(context).isNetworkAvailable()) {

				bannerContainer.removeAllViews();
				bannerContainer.setVisibility(View.GONE);

			} else {

				// The online value replaces the default; chooseAdNetwork falls back to admob if it
				// is null or empty.
				adConfig = OnlineConfig.getAdRotation(context);
				String network = chooseAdNetwork();
				if ("tencent".equalsIgnoreCase(network)) {

					loadTencentBanner();

				} else if ("baidu".equalsIgnoreCase(network)) {

					loadBaiduBanner();

				} else {

					loadAdmobBanner();
				}

			}

		} catch (Exception e) {
		}

	}

	public void release() {

	}

	private int randomBucket() {

		Random rnd = new Random();
		// The remainder of nextInt by 100 lies in -99..99, so its absolute value is a bucket from
		// 0 to 99.
		int bucket = Math.abs(rnd.nextInt() % 100);
		if (bucket >= 100) {
			bucket = 0;
		}
		return bucket;

	}

	private String chooseAdNetwork() {

		int tencentStart = 0;
		int tencentEnd = 0;

		int admobStart = 0;
		int admobEnd = 0;

		int baiduStart = 0;
		int baiduEnd = 0;

		try {

			if (adConfig == null || adConfig.length() == 0) {
				return defaultNetwork();
			}

			// Each network's range is parsed in its own try, so a missing key or malformed entry
			// leaves that network at 0-0 without touching the others. The text splits on runs of
			// hyphens, so 10--40 reads as 10 to 40.
			JSONObject configRoot = new JSONObject(adConfig);
			try {
				String text = configRoot.getString("admob");
				String[] parts = text.split("[\\-]+");
				admobStart = Integer.parseInt(parts[0]);
				admobEnd = Integer.parseInt(parts[1]);
			} catch (Exception e) {

			}
			try {
				String text = configRoot.getString("baidu");
				String[] parts = text.split("[\\-]+");
				baiduStart = Integer.parseInt(parts[0]);
				baiduEnd = Integer.parseInt(parts[1]);
			} catch (Exception e) {

			}
			try {
				String text = configRoot.getString("tencent");
				String[] parts = text.split("[\\-]+");
				tencentStart = Integer.parseInt(parts[0]);
				tencentEnd = Integer.parseInt(parts[1]);
			} catch (Exception e) {

			}

			int bucket = randomBucket();

			// Ranges are tested in the order admob, baidu, tencent, and the first that holds the
			// bucket wins. Example: admob 0-50 and baidu 40-100 with bucket 45 gives admob. A
			// bucket in no range falls through to admob.
			if (bucket >= admobStart && bucket <= admobEnd) {

				return "admob";

			} else if (bucket >= baiduStart && bucket <= baiduEnd) {

				return "baidu";
			} else if (bucket >= tencentStart && bucket <= tencentEnd) {

				return "tencent";
			}

		} catch (Exception e) {
		}

		return defaultNetwork();
	}

	final void loadAdmobBanner() {

		String adId = AppConfig.getInstance().getAdId("admobId");

		// The AdView constructor takes an Activity, so the container must sit in one or this cast
		// throws.
		admobView = new AdView((Activity) bannerContainer.getContext(),
				AdSize.BANNER, adId);
		admobView.setAdListener(new AdViewListener(this));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		admobView.setLayoutParams(layoutParams);

		bannerContainer.removeAllViews();
		bannerContainer.addView(admobView);

		AdRequest request = new AdRequest();
		request.addTestDevice("TEST_EMULATOR");
		admobView.loadAd(request);

	}

	private void loadBaiduBanner() {

		// The container is set to GONE before the view is added, and nothing in this method makes
		// it visible again.
		bannerContainer.setVisibility(View.GONE);
		com.baidu.mobads.AdView adView = new com.baidu.mobads.AdView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adView.setLayoutParams(layoutParams);
		bannerContainer.removeAllViews();
		bannerContainer.addView(adView);
		adView.setListener(new BaiduAdListener(this));

	}

	private void loadTencentBanner() {

		String appId = AppConfig.getInstance().getAdId("tencentAppId");
		String bannerId = AppConfig.getInstance().getAdId("tencentBannerId");
		tencentAdView = new com.qq.e.ads.AdView((Activity) bannerContainer
				.getContext(), com.qq.e.ads.AdSize.BANNER, appId, bannerId);
		bannerContainer.removeAllViews();
		bannerContainer.addView(tencentAdView);
		tencentAdView.setAdListener(new TencentAdListener(this));
		tencentAdView.fetchAd(new com.qq.e.ads.AdRequest());

	}

}

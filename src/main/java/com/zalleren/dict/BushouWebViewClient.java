/*
 * Routes link taps in the radical list's WebView. Web, market and tel links go to whatever app
 * handles them, and talvavex links open an entry screen or the idiom app. Any other scheme is left
 * to the default WebViewClient handling. Returning true stops the WebView from loading the url
 * itself.
 */
package com.zalleren.dict;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.DictAppManager;

class BushouWebViewClient extends WebViewClient {
	final BushouListActivity activity;

	BushouWebViewClient(BushouListActivity activity) {
		this.activity = activity;
	}

	/**
	 * REORDER_TO_FRONT brings an existing DisplayActivity forward instead of stacking another, and
	 * the source extra carries this app's package name.
	 */
	private void openDisplay(String keyword, int searchType) {
		Intent intent = new Intent(activity, DisplayActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("keyword", keyword);
		intent.putExtra("search_type", searchType);
		intent.putExtra("source", activity.getPackageName());
		activity.startActivity(intent);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = true;
		try {
			String lowUrl = url.toLowerCase();
			if (lowUrl.startsWith("http") || lowUrl.startsWith("market") || lowUrl.startsWith("tel")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			} else if (lowUrl.startsWith("talvavex")) {
				// "talvavex://" is 11 characters; the rest is type and keyword.
				String[] parts = URLDecoder.decode(url, "utf-8").substring(11).split("[/]+");
				if (parts.length < 2) {
					return ret;
				}
				String type = parts[0];
				String keyword = parts[1];
				// A radical lists its characters (search type 2); characters and words open their
				// entry, and idioms go to the idiom app.
				if ("bushou".equalsIgnoreCase(type)) {
					openDisplay(keyword, 2);
				} else if ("hanzi".equalsIgnoreCase(type) || "ciyu".equalsIgnoreCase(type)) {
					openDisplay(keyword, 6);
				} else if ("chengyu".equalsIgnoreCase(type)) {
					new DictAppManager(activity).launchDictApp(keyword, "chengyu",
							AppConfig.getInstance().getContentLang());
				}
			} else {
				ret = super.shouldOverrideUrlLoading(view, url);
			}
		} catch (Exception e) {
			// A failed decode, or an intent that no app can start, is only logged.
			Log.e("Zalleren", "shouldOverrideUrlLoading!" + e.getMessage());
		}
		return ret;
	}
}

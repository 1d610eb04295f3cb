/*
 * Decides, by scheme, how MainActivity's WebView handles each clicked link. Http and market links
 * are recorded, then opened outside the app or routed to ToProActivity. Talvavex links open a word
 * in DisplayActivity or another dictionary app, or reload the page. Tel links start a view intent,
 * and everything else falls back to default handling.
 */
package com.zalleren.dict;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import com.zalleren.dict.html.LinkFilter;
import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.DictAppManager;

class MainWebViewClient extends WebViewClient {
	final MainActivity activity;
	
	MainWebViewClient(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = true;
		try {
			// The link filter is created on the first link and kept on the activity.
			if (activity.linkFilter == null) {
				activity.linkFilter = new LinkFilter(activity);
			}
			// A null URL is treated as empty, which falls through to the default handling.
			if (url == null) {
				url = "";
			}
			String lowUrl = url.toLowerCase();
			// Schemes are matched on the lower-cased URL, but the URL as given is what gets
			// recorded and opened.
			if (lowUrl.startsWith("http") || lowUrl.startsWith("market")) {
				activity.linkFilter.recordClick(url);
				String keywords = AppConfig.getInstance().getAuxField();
				if (keywords != null) {
					keywords = keywords.toLowerCase();
				}
				if (keywords != null && url.toLowerCase().indexOf(keywords) >= 0) {
					Intent intent = new Intent(activity, ToProActivity.class);
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setData(Uri.parse(url));
					activity.startActivity(intent);
				}
			} else if (lowUrl.startsWith("talvavex")) {
				String ref = URLDecoder.decode(url, "utf-8").substring(11);
				String[] refs = ref.split("[/]+");
				// With fewer than two parts the method returns true, so nothing is loaded.
				if (refs.length < 2) {
					return ret;
				}
				String type = refs[0];
				String keyword = refs[1];
				boolean found = false;
				// The link stays in this app only when its type matches the dict type: chengyu
				// links in a chengyu app, and hanzi or ciyu links in a zidian app.
				if ("chengyu".equals(AppConfig.getInstance().getDictType())
						&& "chengyu".equalsIgnoreCase(type)) {
					found = true;
				}
				if ("zidian".equals(AppConfig.getInstance().getDictType())) {
					if ("hanzi".equalsIgnoreCase(type) || "ciyu".equalsIgnoreCase(type)) {
						found = true;
					}
				}
				// After DisplayActivity opens with search_type 6, the search box is cleared, made
				// unfocusable and collapsed.
				if (found) {
					Intent intent = new Intent(activity, DisplayActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("keyword", keyword);
					intent.putExtra("search_type", 6);
					intent.putExtra("source", activity.getPackageName());
					activity.startActivity(intent);
					if (activity.searchView != null) {
						activity.searchView.clearFocus();
						activity.searchView.setQuery("", false);
						activity.searchView.setFocusable(false);
					}
					if (activity.searchMenuItem != null) {
						MenuItemCompat.collapseActionView(activity.searchMenuItem);
					}
				} else if ("hanzi".equalsIgnoreCase(type) || "ciyu".equalsIgnoreCase(type)) {
					DictAppManager mgr = new DictAppManager(activity);
					mgr.launchDictApp(keyword, "zidian",
							AppConfig.getInstance()
									.getContentLang());
				} else if ("chengyu".equalsIgnoreCase(type)) {
					DictAppManager mgr = new DictAppManager(activity);
					mgr.launchDictApp(keyword, "chengyu",
							AppConfig.getInstance()
									.getContentLang());
				} else if (url.toLowerCase().indexOf("/refresh") >= 0) {
					activity.loadHtml();
				} else {
					ret = super.shouldOverrideUrlLoading(view, url);
				}
			} else if (lowUrl.startsWith("tel")) {
				// call someone
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			} else {
				ret = super.shouldOverrideUrlLoading(view, url);
			}			
		} catch (UnsupportedEncodingException e) {
			Log.e("Zalleren", "UnsupportedEncodingException!" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("Zalleren", "shouldOverrideUrlLoading!" + e.getMessage());
			// ignore
		}
		// ret is true unless default handling decided otherwise, and exceptions leave it true, so
		// the WebView does not load the link.
		return ret;
	}
}

/*
 * WebView client for HtmlActivity. After a page loads, it copies the page title to the action bar
 * and, on the about page, calls page script with the app version. Market links are taken over and
 * sent either to ToProActivity or to DictAppManager; every other link gets the default handling.
 */
package com.zalleren.dict;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.DictAppManager;

class HtmlWebViewClient extends WebViewClient {
	final HtmlActivity activity;

	HtmlWebViewClient(HtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			if (url.indexOf("about.html") >= 0) {
				PackageManager manager = activity.getPackageManager();
				PackageInfo info = manager.getPackageInfo(
						activity.getPackageName(), 0);
				// For version name V this gives javascript:setVersion('V'); and in the pro context
				// changeToProName(); is appended to the same URL.
				String js = "javascript:setVersion('" + info.versionName + "');";
				if (AppConfig.getInstance().isProContext()) {
					js = js + "changeToProName();";
				}
				activity.webView.loadUrl(js);
			}
			String title = view.getTitle();
			activity.getSupportActionBar().setTitle(title);
		} catch (PackageManager.NameNotFoundException e) {
			// ignore
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = true;
		try {
			String decodedUrl = URLDecoder.decode(url, "utf-8");
			if (decodedUrl.toLowerCase().startsWith("market://details")) {
				String keywords = AppConfig.getInstance().getAuxField();
				if (keywords != null) {
					keywords = keywords.toLowerCase();
				}
				// A market link whose decoded text contains the lower-cased aux field opens
				// ToProActivity; with no aux field set, market links always go to
				// DictAppManager.openUrl.
				if (keywords != null
						&& decodedUrl.toLowerCase().indexOf(keywords) >= 0) {
					Intent intent = new Intent(activity, ToProActivity.class);
					activity.startActivity(intent);
				} else {
					DictAppManager mgr = new DictAppManager(activity);
					mgr.openUrl(decodedUrl);
				}
			} else {
				ret = super.shouldOverrideUrlLoading(view, url);
			}					
		} catch (UnsupportedEncodingException e) {
		} catch (Exception e) {
			// ignore
		}
		// ret stays true when decoding or opening throws, so the WebView does not load that link
		// itself.
		return ret;
	}	
}

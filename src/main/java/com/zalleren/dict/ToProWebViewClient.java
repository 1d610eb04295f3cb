/*
 * Web view client for ToProActivity. After each load it sets the action bar title to the page
 * title, and it hands market details links to DictAppManager instead of the web view.
 */
package com.zalleren.dict;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalleren.dict.lib.DictAppManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class ToProWebViewClient extends WebViewClient {
	final ToProActivity activity;
	
	ToProWebViewClient(ToProActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			String pageTitle = view.getTitle();
			this.activity.getSupportActionBar().setTitle(pageTitle);
		} catch (Exception ex) {
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Because result starts true, a decoding or other failure still reports the URL as
		// handled, so the view does not load it.
		boolean result = true;

		try {
			// The check ignores case and runs on the decoded URL, which is also the URL opened;
			// other URLs go to the default handling in their undecoded form.
			String decodedUrl = URLDecoder.decode(url, "utf-8");

			if(decodedUrl.toLowerCase().startsWith("market://details")) {
				DictAppManager manager = new DictAppManager(this.activity);
				manager.openUrl(decodedUrl);
			}else {
				result = super.shouldOverrideUrlLoading(view, url);
			}
		} catch (UnsupportedEncodingException ex) {
		} catch (Exception ex) {

		}

		return result;
	}
}

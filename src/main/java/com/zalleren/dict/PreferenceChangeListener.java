/*
 * On any preference change, clears the AppSettings cache so later reads are fresh. A change to
 * fontFamily is also pushed into the page through javascript:changeFontFamily with the new family.
 */
package com.zalleren.dict;

import android.content.SharedPreferences;

import com.zalleren.dict.lib.AppSettings;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final MainActivity activity;
	
	PreferenceChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		AppSettings.getInstance().resetCache();
		if ("fontFamily".equals(key) && activity.webView != null) {
			String js = "javascript:changeFontFamily('"
					+ AppSettings.getInstance().getFontFamily() + "');";
			activity.webView.loadUrl(js);
		}
	}
}

package com.zalleren.dict;

import android.content.SharedPreferences;

import com.zalleren.dict.lib.AppSettings;

class DisplayPreferenceListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	final DisplayActivity activity;

	DisplayPreferenceListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences,
			String key) {

		// Runs for every changed key, before the key-specific handling below.
		AppSettings.getInstance().resetCache();

		// The pages exist only once an entry was shown; a list alone has none to resize.
		if ("fontSize".equals(key) && activity.resultAdapter != null) {

			activity.resultAdapter.applyFontSize();

		} else if ("contentTypeInfo".equals(key)) {
			
			// The literal is the fallback used when no value is stored for the key.
			activity.app.contentTypeInfo = preferences
					.getString(key, "ABCDEFG,111111");
		}

	}

}

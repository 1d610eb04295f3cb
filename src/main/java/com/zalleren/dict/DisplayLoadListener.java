/*
 * Shows loaded bookmark results only when the reply's request id equals the activity's current
 * requestTime, so replies to earlier requests are dropped.
 */
package com.zalleren.dict;

import java.util.List;

import com.zalleren.dict.lib.BookmarkCallback;
import com.zalleren.dict.lib.WordItem;

class DisplayLoadListener implements BookmarkCallback {
	final DisplayActivity activity;

	DisplayLoadListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBookmarksLoaded(long requestId, List<WordItem> list) {
		if (requestId == activity.requestTime) {
			activity.showResults(list, activity.currentAnalysis, null);
		}
	}
}

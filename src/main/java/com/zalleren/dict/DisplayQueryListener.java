/*
 * Appends a further page of results to the app's entity list when the reply matches the current
 * requestTime, then refreshes the side bar and footer. An empty reply calls updateFooter(true)
 * instead, and any exception is logged.
 */
package com.zalleren.dict;

import android.util.Log;

import java.util.List;

import com.zalleren.dict.lib.BookmarkCallback;
import com.zalleren.dict.lib.WordItem;

class DisplayQueryListener implements BookmarkCallback {
	final DisplayActivity activity;

	DisplayQueryListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBookmarksLoaded(long id, List<WordItem> list) {
		try {
			if (id == activity.requestTime) {

				if (list.size() != 0) {
					for (WordItem item : list) {
						activity.app.getEntityList().add(item);
						activity.app.dataManager.refresh();
					}
					activity.sideBarAdapter.notifyDataSetChanged();
					activity.refreshFooter();
				} else {
					activity.updateFooter(true);
				}
			}
		} catch (Exception e) {
			Log.e("Zalleren", e.getMessage());
		}
	}
}

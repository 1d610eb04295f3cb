/*
 * Handles submissions from the DisplayActivity search box. The words closead and openad, in any
 * case, switch the ad-closed setting instead of searching, and closead also opens
 * RequestAppListActivity with type closead. Any other text runs performSearch and then clears the
 * search view's focus.
 */
package com.zalleren.dict;

import android.content.Intent;
import android.support.v7.widget.SearchView;

import com.zalleren.dict.lib.AppSettings;

class SearchQueryListener implements SearchView.OnQueryTextListener {

	final DisplayActivity activity;

	SearchQueryListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextChange(String query) {

		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		final String SEARCH_OPEN_KEY = "openad";
		final String SEARCH_CLOSE_KEY = "closead";

		if (SEARCH_CLOSE_KEY.equalsIgnoreCase(query)) {

			// 关闭广告
			AppSettings.getInstance().setAdClosed(true);
			
			Intent intent = new Intent(this.activity, RequestAppListActivity.class);
			intent.putExtra("type", "closead");
			activity.startActivity(intent);

		} else if (SEARCH_OPEN_KEY.equalsIgnoreCase(query)) {

			// 开启广告
			AppSettings.getInstance().setAdClosed(false);

		} else {

			// 正常搜索
			int searchType = 1;
			// An Integer tag becomes the activity's search type, but only 4 or 5 are passed on.
			// Example: tag 2 searches with type 1, and tag 5 with type 5.
			Object tag = activity.searchView.getTag();
			if (tag != null) {

				if (tag instanceof Integer) {
					activity.searchType = ((Integer) tag).intValue();
				}
				if (activity.searchType == 4 || activity.searchType == 5) {

					searchType = activity.searchType;
				}
			}
			activity.performSearch(searchType, query);
			activity.searchView.clearFocus();
		}
		return true;
	}

}

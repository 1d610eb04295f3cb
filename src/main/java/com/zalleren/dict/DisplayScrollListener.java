/*
 * Calls loadMore on the activity when scrolling stops while the last adapter row is visible.
 */
package com.zalleren.dict;

import android.widget.AbsListView;

class DisplayScrollListener implements AbsListView.OnScrollListener {
	final DisplayActivity activity;

	DisplayScrollListener(DisplayActivity activity) {
		this.activity = activity;
	}

	private int lastVisible;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The second minus one drops the last visible row: with firstVisibleItem 10 and 6 rows
		// visible, lastVisible is 14, not 15.
		lastVisible = firstVisibleItem + visibleItemCount - 1 - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView listview, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (lastVisible == activity.sideBarAdapter.getCount() - 1) {
				activity.loadMore();
			}
		}
	}

}

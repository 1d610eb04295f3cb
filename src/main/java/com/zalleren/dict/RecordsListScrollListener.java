/*
 * Loads the next page of records once scrolling stops with the last data row in view. The footer
 * is counted as the final visible row.
 */
package com.zalleren.dict;

import android.widget.AbsListView;

class RecordsListScrollListener implements AbsListView.OnScrollListener {
	final RecordsListActivity activity;
	private int lastVisibleItem;
	
	RecordsListScrollListener(RecordsListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first row 10 with 8 visible gives row 17. Minus the footer that is 16, which
		// matches an adapter holding 17 entries.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		this.lastVisibleItem = this.lastVisibleItem - 1;// minus footer view
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& this.lastVisibleItem == this.activity.adapter.getCount() - 1) {

			this.activity.loadNextPage();
		}
	}

}

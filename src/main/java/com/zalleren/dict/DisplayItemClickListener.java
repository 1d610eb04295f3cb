package com.zalleren.dict;

import android.view.View;
import android.widget.AdapterView;

import com.zalleren.dict.lib.WordItem;

class DisplayItemClickListener implements AdapterView.OnItemClickListener {
	final DisplayActivity activity;

	DisplayItemClickListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the app's result list; the load-more footer row has no item.
		WordItem item = (WordItem) parent.getItemAtPosition(position);
		// Null and expanded items are ignored; opening an entry first clears the back history.
		if (item != null && !item.isExpanded()) {
			activity.historyEntries.clear();
			activity.showEntity(item, activity.app.getAltEntityList());
		}
	}
}

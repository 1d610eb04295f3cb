/*
 * Opens the display screen for a tapped record, passing the word, search type 6 and this
 * activity's class name as the source.
 */
package com.zalleren.dict;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalleren.dict.lib.WordItem;

class RecordsListItemClickListener implements AdapterView.OnItemClickListener {
	final RecordsListActivity activity;
	
	RecordsListItemClickListener(RecordsListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The load-more footer row has no item.
		final WordItem item = (WordItem) parent.getItemAtPosition(position);

		// A null item leaves the tap without effect.
		if (item != null) {
			Intent intent = new Intent(this.activity, DisplayActivity.class);
			// REORDER_TO_FRONT brings an existing DisplayActivity forward instead of stacking a
			// new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("keyword", item.getWord());
			intent.putExtra("search_type", 6);
			intent.putExtra("source", RecordsListActivity.class.getName());
			this.activity.startActivity(intent);
		}
	}

}

/*
 * Handles a row action by deleting that word's record from the store, removing the entry from the
 * adapter and refreshing the activity's empty state.
 */
package com.zalleren.dict;

import com.zalleren.dict.lib.WordItem;

class RecordsListActionListener implements RecordActionListener {
	final RecordsListActivity activity;
	
	RecordsListActionListener(RecordsListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onEntityAction(WordItem entity) {
		// remove the record
		this.activity.recordStore.deleteItem(entity.getWord());
		this.activity.adapter.removeEntity(entity);
		this.activity.updateEmptyState();
	}

}

/*
 * Handles the confirm button of the clear-records dialog. It deletes every stored record, then
 * brings the activity's list, footer and empty state in line with the now empty store.
 */
package com.zalleren.dict;

import android.content.DialogInterface;

import java.util.ArrayList;

class ClearRecordsConfirmListener implements DialogInterface.OnClickListener {
	final RecordsListActivity activity;
	
	ClearRecordsConfirmListener(RecordsListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.recordStore.deleteAll();
		
		if(this.activity.adapter == null){
			// With no adapter yet, an empty one is built and wired to the activity's listener, so
			// the list still has an adapter after clearing.
			this.activity.adapter = new RecordsListAdapter(this.activity, new ArrayList());
			this.activity.adapter.setOnActionListener(this.activity.adapterListener);
			this.activity.listView.setAdapter(this.activity.adapter);
		} else {
			this.activity.adapter.clear();
		}
		
		this.activity.setFooterVisible(true);
		this.activity.updateEmptyState();
	}

}

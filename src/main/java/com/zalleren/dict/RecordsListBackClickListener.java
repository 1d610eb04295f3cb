package com.zalleren.dict;

import android.view.View;

class RecordsListBackClickListener implements View.OnClickListener {
	final RecordsListActivity activity;
	
	RecordsListBackClickListener(RecordsListActivity activity){
		this.activity = activity;
	}

	/**
	 * Despite the name, this opens the clear-records confirmation dialog.
	 */
	@Override
	public void onClick(View v) {
		this.activity.showClearDialog();
	}

}

/*
 * Click handler that only asks the records activity to show its clear dialog; nothing is deleted
 * here.
 */
package com.zalleren.dict;

import android.view.View;

class RecordsListClearClickListener implements View.OnClickListener {
	final RecordsListActivity activity;
	
	RecordsListClearClickListener(RecordsListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showClearDialog();
	}

}

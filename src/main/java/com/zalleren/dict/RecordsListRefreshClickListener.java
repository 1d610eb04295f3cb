/*
 * Click handler that reloads the records list from its first page through the activity.
 */
package com.zalleren.dict;

import android.view.View;

class RecordsListRefreshClickListener implements View.OnClickListener {
	final RecordsListActivity activity;
	
	RecordsListRefreshClickListener(RecordsListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadFirstPage();
	}

}

/*
 * On click, passes the item's entity to its action listener, and does nothing when no listener is
 * set.
 */
package com.zalleren.dict;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
	final HanziRecordsListItem item;

	RecordClickListener(HanziRecordsListItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.actionListener != null) {
			item.actionListener.onEntityAction(item.entity);
		}
	}

}

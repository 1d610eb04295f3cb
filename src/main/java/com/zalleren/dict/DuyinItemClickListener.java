/*
 * On click, opens DisplayActivity for the key the clicked view points to, passing the item's
 * search type and the package name as the source.
 */
package com.zalleren.dict;

import android.content.Intent;
import android.view.View;

class DuyinItemClickListener implements View.OnClickListener {
	final DuyinListItem item;

	DuyinItemClickListener(DuyinListItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must hold an Integer index into item.keys.
		int position = ((Integer) v.getTag()).intValue();
		Intent intent = new Intent(item.getContext(), DisplayActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("search_type", item.searchType);
		intent.putExtra("source", item.getContext().getPackageName());
		intent.putExtra("keyword", item.keys[position]);
		item.getContext().startActivity(intent);
	}
}

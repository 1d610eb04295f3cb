/*
 * Drives the index side bar of DuyinIndexActivity. Touching a section scrolls the list to it and
 * shows that section's word in a popup over a highlighted bar; onAction removes both.
 */
package com.zalleren.dict;

import android.view.View;

class DuyinIndexListener implements ListActionCallback {
	final DuyinIndexActivity activity;

	DuyinIndexListener(DuyinIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.sideBar.setBackgroundDrawable(null);
		activity.popupText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onActionAt(int section) {
		int pos = activity.adapter.getPositionForSection(section);
		// A section with no matching row, where getPositionForSection gives -1, is treated like a
		// release.
		if (pos < 0 || pos >= activity.adapter.getCount()) {
			onAction();
		} else {
			activity.popupText.setVisibility(View.VISIBLE);
			activity.sideBar.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.index_bg));
			activity.popupText.setText(activity.adapter.getWord(section));
			activity.listView.setSelection(pos);
		}
	}

}

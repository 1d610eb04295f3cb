/*
 * Handles the side bar's touch callbacks for DisplayActivity. onActionAt maps the section to a
 * list position. If the position lies within the adapter, it highlights the bar, shows the
 * section's word in the floating label and scrolls there. onAction, also used when the position is
 * out of range, removes the highlight and hides the label.
 */
package com.zalleren.dict;

import android.view.View;
import android.widget.SectionIndexer;

class SectionChangeListener implements ListActionCallback {

	final DisplayActivity activity;

	SectionChangeListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {

		activity.sideBar.setBackgroundDrawable(null);

		activity.floatingLabel.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onActionAt(int section) {

		// sideBarAdapter must implement SectionIndexer or this cast throws.
		SectionIndexer indexer = (SectionIndexer) activity.sideBarAdapter;
		int position = indexer.getPositionForSection(section);
		if (position >= 0 && position < activity.sideBarAdapter.getCount()) {

			activity.floatingLabel.setVisibility(View.VISIBLE);
			activity.sideBar
					.setBackgroundDrawable(activity.getResources().getDrawable(
							R.drawable.side_bar_selection));
			String label = activity.sideBarAdapter.getWord(section);
			activity.floatingLabel.setText(label);
			activity.listView.setSelection(position);

		} else {

			onAction();
		}
	}

}

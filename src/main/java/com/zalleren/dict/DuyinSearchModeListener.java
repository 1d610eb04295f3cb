/*
 * Handles a section pick in DuyinIndexActivity by collapsing and re-expanding the search action
 * view, then setting a hint and mode tag: section 0 sets tag 1, section 4 sets tag 5 and section 5
 * sets tag 4. Other sections return false, and finishOnLeave always returns false.
 */
package com.zalleren.dict;

import android.support.v4.view.MenuItemCompat;

class DuyinSearchModeListener implements SectionSelectionListener {

	final DuyinIndexActivity activity;

	DuyinSearchModeListener(DuyinIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean selectSearchMode(int sectionNumber) {
		boolean ret = true;
		if (sectionNumber == 0) {
			// The collapse comes first so that the expand reopens the view even when it is already
			// open.
			MenuItemCompat.collapseActionView(activity.searchMenuItem);
			MenuItemCompat.expandActionView(activity.searchMenuItem);
			activity.searchView.setQueryHint(activity.getResources().getString(
					R.string.hint_zi_ci));
			activity.searchView.setTag(1);
		} else if (sectionNumber == 4) {
			MenuItemCompat.collapseActionView(activity.searchMenuItem);
			MenuItemCompat.expandActionView(activity.searchMenuItem);
			activity.searchView.setQueryHint(activity.getResources().getString(
					R.string.hint_cy));
			activity.searchView.setTag(5);
		} else if (sectionNumber == 5) {
			MenuItemCompat.collapseActionView(activity.searchMenuItem);
			MenuItemCompat.expandActionView(activity.searchMenuItem);
			activity.searchView.setQueryHint(activity.getResources().getString(
					R.string.hint_py));
			activity.searchView.setTag(4);
		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean finishOnLeave(int sectionNumber) {
		return false;
	}

}

/*
 * Parses the clicked view's tag as a decimal tab id and selects that tab; a non-numeric or missing
 * tag throws.
 */
package com.zalleren.dict;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final DictTabBar tabBar;

	TabClickListener(DictTabBar tabBar) {
		this.tabBar = tabBar;
	}

	@Override
	public void onClick(View view) {

		String tag = view.getTag().toString();
		int tabId = Integer.parseInt(tag);
		this.tabBar.setSelectedTab(tabId);
	}

}

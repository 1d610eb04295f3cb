/*
 * Keeps DisplayActivity in step with the pager. Each page selection makes that page's entity
 * current, updates the detail title and view, tracks the visited word in historyEntries and stores
 * a history record. Scrolling only updates the flip tip setting.
 */
package com.zalleren.dict;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.webkit.WebView;

import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.WordItem;

class DisplayPageChangeListener implements ViewPager.OnPageChangeListener {
	final DisplayActivity activity;

	DisplayPageChangeListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Until the flip tip has been shown, with more than one entity, the flip tip count is set to 1
		// on every call.
		if (!activity.flipTipShown) {
			if (activity.app.getEntityList() != null
					&& activity.app.getEntityList().size() > 1) {
				AppSettings.getInstance().setFlipTipShownTimes(1);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		try {
			activity.scrollCount++;
			WebView wv = activity.resultAdapter.getWebViewAt(position);
			if (wv != null) {
				wv.clearHistory();
			}
			WordItem entity = activity.resultAdapter.getEntityAt(position);
			activity.app.currentEntity = entity;
			activity.detailTitle = entity.getWord();
			activity.showDetail();

			// scrollCount grows on every selection. From the second selection on, historyEntries
			// is cleared before the word is added, so it then holds only the current word.
			if (activity.scrollCount > 1) {
				activity.historyEntries.clear();
			}
			boolean inHistory = false;
			for (String s : activity.historyEntries) {
				if (s.equals(entity.getWord())) {
					inHistory = true;
					break;
				}
			}
			if (inHistory == false) {
				activity.historyEntries.add(entity.getWord());
			}
			WordItem recordItem;
			// When an entity has a parent, the parent is recorded instead. The link is then cut,
			// so a later selection of the same entity records the entity itself.
			if (entity.getParent() != null) {
				recordItem = entity.getParent();
				entity.setParent(null);
			} else {
				recordItem = entity;
			}
			activity.app.getHistoryStore().addRecord(recordItem, true);
		} catch (Exception e) {
			Log.e("onPageSelected", e.getMessage());
		}
	}
}

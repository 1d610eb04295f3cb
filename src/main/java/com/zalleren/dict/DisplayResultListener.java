/*
 * Routes dictionary lookup results to DisplayActivity: a found entity is shown together with its
 * list, and a missing word is passed on to lookupWord.
 */
package com.zalleren.dict;

import java.util.List;

import com.zalleren.dict.lib.WordItem;

class DisplayResultListener implements DictResultListener {
	final DisplayActivity activity;

	DisplayResultListener(DisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEntityFound(WordItem entity, List<WordItem> entities) {
		activity.showEntity(entity, entities);
	}

	@Override
	public void onWordNotFound(String word) {
		activity.lookupWord(word);
	}

}

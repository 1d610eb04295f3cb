/*
 * Shows each word row of the shared result adapter as an idiom row, while section headers and the
 * side bar stay as the base class builds them.
 */
package com.zalleren.dict;

import android.content.Context;
import android.view.View;

import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.lib.WordListSelector;

/**
 * Result rows for the idiom dictionary.
 */
public class ChengyuResultAdapter extends DefaultResultAdapter {

	public ChengyuResultAdapter(Context context, WordListSelector selector) {
		super(context, selector);
	}

	@Override
	protected View getRowView(WordItem word, View convertView) {
		ChengyuListItem item = convertView instanceof ChengyuListItem ? (ChengyuListItem) convertView
				: new ChengyuListItem(context);
		item.setEntity(word);
		return item;
	}
}

/*
 * Adapts a WordListSelector to a sectioned list. getWords holds every row, with expanded items
 * acting as section headers, while getSelectedWords holds the section entries used for the index
 * and sections. Headers render as ListTagItem and cannot be clicked; words render as
 * DuyinListItem. A convert view is reused only when it is of the right type.
 */
package com.zalleren.dict;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import java.util.List;

import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.lib.WordListSelector;

@SuppressWarnings("rawtypes")
public class DuyinListAdapter extends BaseAdapter implements SectionIndexer,
		StringListAdapter {

	private WordListSelector selector;
	private Context context;

	@SuppressWarnings("unchecked")
	public DuyinListAdapter(Context context, WordListSelector selector) {
		this.context = context;
		this.selector = selector;
	}

	/**
	 * Counts index words from the selected list, while getCount counts every row.
	 */
	@Override
	public int getWordCount() {
		return selector.getSelectedWords().size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public String getWord(int i) {
		return ((WordItem) this.selector.getSelectedWords().get(i)).getWord();
	}

	@Override
	public int getCount() {
		return this.selector.getWords().size();
	}

	@Override
	public Object getItem(int i) {
		return this.selector.getWords().get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getPositionForSection(int section) {
		WordItem word = (WordItem) selector.getSelectedWords().get(section);
		return selector.getWords().indexOf(word);
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getSectionForPosition(int position) {
		// Uses the word's level as its section, so this agrees with getPositionForSection only
		// when a word's level equals its index in the selected list.
		WordItem word = (WordItem) selector.getWords().get(position);
		return word.getLevel();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object[] getSections() {
		Object[] results = new Object[selector.getSelectedWords().size()];
		int i = 0;
		for (WordItem item : (List<WordItem>) selector.getSelectedWords()) {
			results[i] = item;
			i++;
		}
		return results;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows, which are the expanded items, cannot be clicked.
		return !((WordItem) getItem(position)).isExpanded() && super.isEnabled(position);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (this.selector.getWords() == null) {
			return null;
		}
		WordItem word = (WordItem) this.selector.getWords().get(position);
		if (word.isExpanded()) {
			ListTagItem item;
			if (convertView == null || !(convertView instanceof ListTagItem)) {
				item = new ListTagItem(this.context);
			} else {
				item = (ListTagItem) convertView;
			}
			item.setValue(word.getWord());

			return item;
		} else {
			DuyinListItem item;
			if (convertView == null || !(convertView instanceof DuyinListItem)) {
				item = new DuyinListItem(this.context);
				item.setEntity(word);
				// Words whose count is 2 are drawn in the asset typeface from AppSettings; this is
				// applied only when a new item is built.
				if (word.getCount() == 2) {
					item.setTypeface(AppSettings.getInstance().getAssetTypeface());
				}				
			} else {
				item = (DuyinListItem) convertView;
				// A recycled item is rebound only when it holds a different entity.
				if (item.getEntity() != word) {
					item.setEntity(word);
				}
			}
			return item;
		}
	}

}

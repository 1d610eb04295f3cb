/*
 * Adapts a WordListSelector for a list with a fast-scroll index. getWords holds every row, headers
 * included, and getSelectedWords holds the header entries that serve as sections. Positions map to
 * sections through the selected list's order and each row's level. Word rows come from getRowView,
 * which subclasses override.
 */
package com.zalleren.dict;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.lib.WordListSelector;

/**
 * Result rows over the selector's full word list; expanded entries are section headers, which
 * also give the side bar its words.
 */
public class DefaultResultAdapter extends ResultAdapter implements SectionIndexer {

	protected Context context;
	private WordListSelector selector;

	public DefaultResultAdapter(Context context, WordListSelector selector) {
		this.context = context;
		this.selector = selector;
	}

	@Override
	public int getWordCount() {
		return selector.getSelectedWords().size();
	}

	@Override
	public String getWord(int i) {
		return ((WordItem) selector.getSelectedWords().get(i)).getWord();
	}

	@Override
	public int getCount() {
		return selector.getWords().size();
	}

	@Override
	public Object getItem(int i) {
		return selector.getWords().get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getPositionForSection(int section) {
		// A section starts where its header sits in the full list; indexOf gives -1 if that header
		// is not there.
		return selector.getWords().indexOf(selector.getSelectedWords().get(section));
	}

	@Override
	public int getSectionForPosition(int position) {
		// Each row's level is used directly as its section number, so levels must count from 0 in
		// the same order as the selected list.
		return ((WordItem) getItem(position)).getLevel();
	}

	@Override
	public Object[] getSections() {
		return selector.getSelectedWords().toArray();
	}

	@Override
	public boolean isEnabled(int position) {
		// Section headers cannot be clicked.
		return !((WordItem) getItem(position)).isExpanded();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WordItem word = (WordItem) getItem(position);
		// Headers get their own view type, checked with instanceof, so a recycled word row is
		// never reused for a header.
		if (word.isExpanded()) {
			ListTagItem item = convertView instanceof ListTagItem ? (ListTagItem) convertView
					: new ListTagItem(context);
			item.setValue(word.getWord());
			return item;
		}
		return getRowView(word, convertView);
	}

	/**
	 * A word row for a "ciyu" entry, a character row for anything else.
	 */
	protected View getRowView(WordItem word, View convertView) {
		if ("ciyu".equals(word.getDictName())) {
			CiyuListItem item = convertView instanceof CiyuListItem ? (CiyuListItem) convertView
					: new CiyuListItem(context);
			item.setEntity(word);
			return item;
		}
		HanziListItem item = convertView instanceof HanziListItem ? (HanziListItem) convertView
				: new HanziListItem(context);
		item.setEntity(word);
		return item;
	}
}

/*
 * Splits a list of WordItems into selected and unselected views, using each item's expanded flag
 * as its selection mark, and tracks whether a single selected item was picked out.
 */
package com.zalleren.dict.lib;

import java.util.ArrayList;
import java.util.List;

public class WordListSelector {
	private List words;
	private boolean noSelection = false;
	private WordItem singleSelected = null;
	private List unselectedWords;
	private List selectedWords;

	public WordListSelector(List words) {
		setWords(words);
	}

	private void updateNoSelection() {
		noSelection = singleSelected == null;
	}

	/**
	 * With exactly one expanded item it becomes singleSelected and is removed from the caller's
	 * list; with two or more, singleSelected ends on the second and nothing is removed; with none
	 * it stays null.
	 */
	private void findSingleSelection() {
		int count = 0;
		WordItem selected = null;
		for (Object o : words) {
			WordItem node = (WordItem) o;
			if (node.isExpanded()) {
				singleSelected = node;
				count++;
				if (count > 1)
					break;
				selected = node;
			}
		}
		if (count == 1)
			words.remove(selected);
	}

	private List collectUnselected() {
		unselectedWords = new ArrayList();
		for (Object o : words) {
			WordItem nodeItem = (WordItem) o;
			if (!nodeItem.isExpanded())
				unselectedWords.add(nodeItem);
		}
		return unselectedWords;
	}

	public List getWords() {
		return words;
	}

	public void setWords(List words) {
		this.words = words;
		singleSelected = null;
		selectedWords = null;
		// refresh must follow so that noSelection reflects the singleSelected just found.
		findSingleSelection();
		refresh();
	}

	public boolean hasNoSelection() {
		return noSelection;
	}

	/**
	 * Built on the first call after setWords and cached, so refresh() does not rebuild it.
	 */
	public List getSelectedWords() {
		if (selectedWords == null) {
			selectedWords = new ArrayList();
			for (Object o : words) {
				WordItem nodeItem = (WordItem) o;
				if (nodeItem.isExpanded())
					selectedWords.add(nodeItem);
			}
			return selectedWords;
		} else {
			return selectedWords;
		}

	}

	public List getUnselectedWords() {
		return unselectedWords;
	}

	public void refresh() {
		collectUnselected();
		updateNoSelection();
	}
}

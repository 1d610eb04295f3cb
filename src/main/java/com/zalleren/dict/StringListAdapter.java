/*
 * List adapter that also gives access to its words by index and to their count.
 */
package com.zalleren.dict;

import android.widget.ListAdapter;

public interface StringListAdapter extends ListAdapter {
	String getWord(int index);
	int getWordCount();
}

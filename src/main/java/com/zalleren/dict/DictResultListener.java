/*
 * Receives a lookup's outcome: the word was not found, or an entry was found together with its
 * alternative entries.
 */
package com.zalleren.dict;

import com.zalleren.dict.lib.WordItem;

import java.util.List;

public interface DictResultListener {
	void onWordNotFound(String word);
	void onEntityFound(WordItem item, List<WordItem> alterList);
}

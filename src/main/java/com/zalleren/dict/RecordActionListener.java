/*
 * Callback invoked with the word entry a row action was taken on.
 */
package com.zalleren.dict;

import com.zalleren.dict.lib.WordItem;

public interface RecordActionListener {
	void onEntityAction(WordItem entity);
}

/*
 * Implemented by page renderers: setArgs passes extra arguments, setData supplies the entry.
 */
package com.zalleren.dict.html;

import com.zalleren.dict.lib.WordItem;

public interface PageRenderer {
	public void setData(WordItem entry);
	public void setArgs(String[] args);
}

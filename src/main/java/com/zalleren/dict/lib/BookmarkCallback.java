/*
 * Receives a loaded bookmark page tagged with its request's id.
 */
package com.zalleren.dict.lib;

import java.util.List;

public interface BookmarkCallback {
	public void onBookmarksLoaded(long requestId, List<WordItem> list);
}

package com.zalleren.dict.query;

import com.zalleren.dict.lib.BookmarkCallback;

/**
 * search result source
 *
 */
public interface SearchSource {

	/**
	 * search result base on search text and type, and then
	 * notify listener with fetched data
	 */
	public void startSearch(long token, String text, int page, int pageSize);

	/**
	 * set the listener. query will use this listener to notify the query result.<br/>
	 * you must implement and set the type {@link com.zalleren.dict.lib.BookmarkCallback}
	 * before any search
	 */
	public void setListener(BookmarkCallback listener);

}

/*
 * Serializable holder of a title, a subtitle and a position index, filled through setters.
 */
package com.zalleren.dict.lib;

import java.io.Serializable;

public class IndexedTitle implements Serializable {

	private int index;
	private String title;
	private String subtitle;

	public String getTitle() {
		return title;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}

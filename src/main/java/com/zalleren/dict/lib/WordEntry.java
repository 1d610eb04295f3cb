/*
 * Serializable entry with a headword, a reading, a count and a list of IndexedTitle items. The
 * setters turn a null headword or reading into "", though both fields are null until first set.
 * The list is stored as passed.
 */
package com.zalleren.dict.lib;

import java.io.Serializable;
import java.util.List;

public class WordEntry implements Serializable {
	private String headword;
	private String reading;
	private int count;
	private List<IndexedTitle> items;

	public String getHeadword() {
		return headword;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setHeadword(String headword) {
		this.headword = headword;
		if (this.headword == null) {
			this.headword = "";
		}
	}

	public void setItems(List<IndexedTitle> items) {
		this.items = items;
	}

	public String getReading() {
		return reading;
	}

	public void setReading(String reading) {
		this.reading = reading;
		if (this.reading == null) {
			this.reading = "";
		}
	}

	public int getCount() {
		return this.count;
	}
	
	public List<IndexedTitle> getItems() {
		return items;
	}
}

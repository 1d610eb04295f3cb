/*
 * Mutable holder for an index, key and value, which start as 0, null and null until the setters
 * fill them.
 */
package com.zalleren.dict.lib;

public class QueryState {
	private int index;
	private String key;
	private String value;

	public QueryState() {
		this.index = 0;
		this.key = null;
		this.value = null;
	}
	
	public String getValue() {
		return this.value;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getIndex() {
		return this.index;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

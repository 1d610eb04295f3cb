/*
 * Serializable result holding a word with its pinyin and radical, a total, a page size and a list
 * of WordEntry items. The three string setters store "" in place of null, yet those fields stay
 * null until set. The list is kept as the caller passed it.
 */
package com.zalleren.dict.lib;

import java.io.Serializable;
import java.util.List;

public class WordResult implements Serializable {
	private String word;
	private String pinyin;
	private String radical;
	private int total;
	private int pageSize;
	private List<WordEntry> items;

	public String getWord() {
		return word;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setWord(String word) {
		this.word = word;
		if (this.word == null) {
			this.word = "";
		}
	}

	public void setItems(List<WordEntry> items) {
		this.items = items;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
		if (this.pinyin == null) {
			this.pinyin = "";
		}
	}

	public String getRadical() {
		return radical;
	}

	public void setRadical(String radical) {
		this.radical = radical;
		if (this.radical == null) {
			this.radical = "";
		}
	}

	public int getTotal() {
		return total;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<WordEntry> getItems() {
		return items;
	}
}

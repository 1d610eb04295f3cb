/*
 * Serializable entry for one word in a list or tree, holding the word, explanations in simplified
 * and traditional script, display and selection flags and a creation time. The language string
 * decides which explanation the display accessors use, and the explanation setters store null as
 * an empty string.
 */
package com.zalleren.dict.lib;

import java.io.Serializable;

public class WordItem implements Serializable {
	private int typeCode;
	private String word;
	private String simplifiedExplanation;
	private String traditionalExplanation;
	private String html;
	private boolean selected;
	private String extra;
	private String language;
	/**
	 * -1 means setSelected has never been called; after that, 1 or 0 mirrors selected.
	 */
	private int selectedState = -1;
	private String dictName;
	private int count;
	private WordItem parent;
	private boolean expanded;
	/**
	 * Milliseconds since the epoch when filled from the bookmark table.
	 */
	private long createTime;
	private int level;
	private int sortOrder;

	public String getDictName() {
		return dictName;
	}

	public String getLanguage() {
		return language;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setParent(WordItem parent) {
		this.parent = parent;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		selectedState = selected ? 1 : 0;
	}

	public void setTypeCode(int itemType) {
		this.typeCode = itemType;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public WordItem(String language, String dictName) {
		this.language = language;
		this.dictName = dictName;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setSimplifiedExplanation(String explanation) {
		this.simplifiedExplanation = explanation;
		if (this.simplifiedExplanation == null)
			this.simplifiedExplanation = "";
	}

	/**
	 * Only the exact string "zh-rTW" selects traditional; any other language, null included,
	 * selects simplified.
	 */
	public boolean isTraditional() {
		return "zh-rTW".equals(getLanguage());
	}

	public int getTypeCode() {
		return typeCode;
	}

	public void setTraditionalExplanation(String explanation) {
		this.traditionalExplanation = explanation;
		if (this.traditionalExplanation == null)
			this.traditionalExplanation = "";
	}

	public String getWord() {
		return word;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public int getCount() {
		return count;
	}

	/**
	 * SqliteBookmarkStore saves getDisplayExplanation and restores it with this method, so the
	 * stored text lands in the field chosen by the language at read time.
	 */
	public void setDisplayExplanation(String explanation) {
		if (isTraditional()) {
			setTraditionalExplanation(explanation);
		} else
			setSimplifiedExplanation(explanation);
	}

	public String getSimplifiedExplanation() {
		return simplifiedExplanation;
	}

	public void setExtra(String extra) {
		this.extra = extra;
		if (this.extra == null)
			this.extra = "";
	}

	public String getTraditionalExplanation() {

		return traditionalExplanation;
	}

	public void setDictName(String dictName) {

		this.dictName = dictName;
	}

	public boolean isSelected() {

		return selected;
	}

	public int getSelectedState() {

		return selectedState;
	}

	public String getHtml() {

		return html;
	}
	
	/**
	 * Returns the bare word, which is null before setWord.
	 */
	@Override
	public String toString() {
		return word;
	}

	public String getDisplayExplanation() {
		return isTraditional() ? getTraditionalExplanation()
				: getSimplifiedExplanation();
	}

	/**
	 * Prefers the current script and falls back when it is null or only whitespace: traditional "
	 * " with simplified "X" returns "X". Both can be empty, and null comes back if the fallback
	 * field was never set.
	 */
	public String getBestExplanation() {
		String explanation = "";
		if (isTraditional()) {
			explanation = getTraditionalExplanation();
			if (explanation == null || explanation.trim().length() <= 0)
				explanation = getSimplifiedExplanation();
		} else {
			explanation = getSimplifiedExplanation();
			if (explanation == null || explanation.trim().length() <= 0)
				explanation = getTraditionalExplanation();
		}
		return explanation;
	}

	public String getExtra() {
		return extra;
	}

	public WordItem getParent() {
		return parent;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public int getLevel() {
		return level;
	}
}

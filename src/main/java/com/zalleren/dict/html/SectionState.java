/*
 * Holds, for six sections of a word page, a display position and whether the section starts
 * expanded. WordPageBuilder writes each section's HTML into the array slot named by its position
 * and applies the flag to that section's header. The positions must together be 0 to 5 with no
 * repeats, since a repeat overwrites another section and a value outside that range falls outside
 * the six-slot array.
 */
package com.zalleren.dict.html;

class SectionState {
	/**
	 * The setters may be called in any order; a new instance has every position 0 and every flag
	 * false until they are set.
	 */
	private int meaningIndex;
	private boolean meaningExpanded;
	
	private int originDescIndex;
	private boolean originDescExpanded;
	
	private int originIndex;
	private boolean originExpanded;
	
	private int bookIndex;
	private boolean bookExpanded;
	
	private int recognizeIndex;
	private boolean recognizeExpanded;
	
	private int grammarIndex;
	private boolean grammarExpanded;
	
	/**
	 * Places the sections in declaration order at positions 0 to 5, with meaning, origin
	 * description and origin expanded and book, recognize and grammar collapsed; WordPageBuilder
	 * falls back to this whenever the section flag string is malformed.
	 */
	public static SectionState createDefault() {
		SectionState item = new SectionState();
		item.setMeaningIndex(0);
		item.setMeaningExpanded(true);
		item.setOriginDescIndex(1);
		item.setOriginDescExpanded(true);
		item.setOriginIndex(2);
		item.setOriginExpanded(true);
		item.setBookIndex(3);
		item.setBookExpanded(false);
		item.setRecognizeIndex(4);
		item.setRecognizeExpanded(false);
		item.setGrammarIndex(5);
		item.setGrammarExpanded(false);
		return item;
	}
	
	public void setMeaningIndex(int meaningIndex) {
		this.meaningIndex = meaningIndex;
	}

	public void setMeaningExpanded(boolean meaningExpanded) {
		this.meaningExpanded = meaningExpanded;
	}
	
	public int getMeaningIndex() {
		return meaningIndex;
	}

	public void setOriginDescIndex(int originDescIndex) {
		this.originDescIndex = originDescIndex;
	}

	public void setOriginDescExpanded(boolean originDescExpanded) {
		this.originDescExpanded = originDescExpanded;
	}

	public void setOriginIndex(int originIndex) {
		this.originIndex = originIndex;
	}

	public void setOriginExpanded(boolean originExpanded) {
		this.originExpanded = originExpanded;
	}

	public boolean isMeaningExpanded() {
		return meaningExpanded;
	}

	public int getOriginDescIndex() {
		return originDescIndex;
	}

	public void setBookExpanded(boolean bookExpanded) {
		this.bookExpanded = bookExpanded;
	}

	public void setBookIndex(int bookIndex) {
		this.bookIndex = bookIndex;
	}

	public void setRecognizeExpanded(boolean recognizeExpanded) {
		this.recognizeExpanded = recognizeExpanded;
	}

	public void setRecognizeIndex(int recognizeIndex) {
		this.recognizeIndex = recognizeIndex;
	}
	
	public void setGrammarExpanded(boolean grammarExpanded) {
		this.grammarExpanded = grammarExpanded;
	}

	public void setGrammarIndex(int grammarIndex) {
		this.grammarIndex = grammarIndex;
	}
	
	public boolean isOriginDescExpanded() {
		return originDescExpanded;
	}

	public int getOriginIndex() {
		return originIndex;
	}

	public boolean isOriginExpanded() {
		return originExpanded;
	}

	public int getBookIndex() {
		return bookIndex;
	}

	public boolean isBookExpanded() {
		return bookExpanded;
	}

	public int getRecognizeIndex() {
		return recognizeIndex;
	}

	public boolean isRecognizeExpanded() {
		return recognizeExpanded;
	}

	public int getGrammarIndex() {
		return grammarIndex;
	}

	public boolean isGrammarExpanded() {
		return grammarExpanded;
	}
}

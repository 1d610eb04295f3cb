/*
 * Holds the layout of the six sections of an idiom page: each section's slot in display order, 0
 * to 5, and whether it starts open. createDefault gives the fixed layout, and the page builder's
 * flag parser fills a new instance from its order and state codes.
 */
package com.zalleren.dict.html;

class SectionFlags {

	/**
	 * Meaning section; letter A in the order code.
	 */
	private int meaningIndex;

	/**
	 * True shows the section open with the shrink icon; false hides it behind the expand icon.
	 */
	private boolean meaningExpanded;

	/**
	 * Origin note section, filled from the entry's translation value; letter B.
	 */
	private int originDescIndex;

	private boolean originDescExpanded;

	/**
	 * Origin section, filled from the headword value; letter C.
	 */
	private int originIndex;

	private boolean originExpanded;

	/**
	 * Book section, filled from the tags value; letter D.
	 */
	private int bookIndex;

	private boolean bookExpanded;

	/**
	 * Recognition section, filled from the category value; letter E.
	 */
	private int recognizeIndex;

	private boolean recognizeExpanded;

	/**
	 * Usage section, filled from the notes value; letter F.
	 */
	private int grammarIndex;

	private boolean grammarExpanded;

	/**
	 * Default order is meaning, origin note, origin, book evidence, recognition, usage. With the
	 * builder's flag handling, the first three render open and the last three hidden. A true
	 * "Expanded" value opens the section.
	 */
	public static SectionFlags createDefault() {
		SectionFlags flags = new SectionFlags();
		flags.setMeaningIndex(0);
		flags.setMeaningExpanded(true);
		flags.setOriginDescIndex(1);
		flags.setOriginDescExpanded(true);
		flags.setOriginIndex(2);
		flags.setOriginExpanded(true);
		flags.setBookIndex(3);
		flags.setBookExpanded(false);
		flags.setRecognizeIndex(4);
		flags.setRecognizeExpanded(false);
		flags.setGrammarIndex(5);
		flags.setGrammarExpanded(false);
		return flags;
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

	public void setBookIndex(int bookIndex) {
		this.bookIndex = bookIndex;
	}

	public void setBookExpanded(boolean bookExpanded) {
		this.bookExpanded = bookExpanded;
	}

	public void setRecognizeIndex(int recognizeIndex) {
		this.recognizeIndex = recognizeIndex;
	}

	public void setRecognizeExpanded(boolean recognizeExpanded) {
		this.recognizeExpanded = recognizeExpanded;
	}

	public boolean isOriginDescExpanded() {
		return originDescExpanded;
	}

	public int getOriginIndex() {
		return originIndex;
	}

	public void setGrammarIndex(int grammarIndex) {
		this.grammarIndex = grammarIndex;
	}

	public void setGrammarExpanded(boolean grammarExpanded) {
		this.grammarExpanded = grammarExpanded;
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

/*
 * Extends WordItem with pronunciation, stroke counts, examples and source data for one dictionary
 * entry. Its localized accessors pick a backing field by isTraditional, and each setLocalized
 * method writes the field that the matching getLocalized method reads, so values round-trip in
 * either language mode.
 */
package com.zalleren.dict.lib;

import java.io.Serializable;
import java.util.List;

public class WordDetail extends WordItem implements Serializable {
	private String pinyin;
	private int strokes;
	private int radicalStrokes;
	private int rank = 0;
	private List<WordResult> examples;
	private String traditionalPinyin;
	private String simplifiedPinyin;
	private List<String> traditionalExamples;
	private String traditionalPhonetic;
	private String simplifiedPhonetic;
	private String tonedPinyin;
	private String sourceDict;
	private int tone;
	private int length;
	private int pageIndex;
	private String pronunciation;
	private String spelledPinyin;

	/**
	 * The language decides isTraditional for all localized accessors; dictName is passed to
	 * WordItem unchanged.
	 */
	public WordDetail(String language, String dictName) {
		super(language, dictName);
	}

	/**
	 * Traditional mode reads traditionalExplanation, otherwise simplifiedExplanation, both set
	 * through WordItem's null-to-empty setters.
	 */
	public String getLocalizedExplanation() {
		return isTraditional() ? getTraditionalExplanation()
				: getSimplifiedExplanation();
	}

	/**
	 * In traditional mode this reads simplifiedPhonetic, otherwise traditionalPinyin;
	 * setLocalizedPinyin writes the same pair.
	 */
	public String getLocalizedPinyin() {

		return isTraditional() ? getSimplifiedPhonetic() : getTraditionalPinyin();
	}

	/**
	 * Traditional mode keeps this count in length, simplified mode in strokes.
	 */
	public int getLocalizedStrokes() {
		return isTraditional() ? getLength() : getStrokes();
	}

	/**
	 * Traditional mode keeps this count in tone, simplified mode in radicalStrokes.
	 */
	public int getLocalizedRadicalStrokes() {
		return isTraditional() ? getTone() : getRadicalStrokes();
	}

	public List<WordResult> getExamples() {
		return examples;
	}

	public List<String> getTraditionalExamples() {
		return traditionalExamples;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public String getPronunciation() {
		return pronunciation;
	}

	/**
	 * Computed once from simplifiedPhonetic and cached, so a later setSimplifiedPhonetic does not
	 * change the value returned here.
	 */
	public String getSpelledPinyin() {
		if (spelledPinyin == null)
			spelledPinyin = RadicalConverter.toRadicals(simplifiedPhonetic);
		return spelledPinyin;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setExamples(List<WordResult> examples) {
		this.examples = examples;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setStrokes(int strokes) {
		this.strokes = strokes;
	}

	public String getTraditionalPinyin() {
		return traditionalPinyin;
	}

	public void setTraditionalExamples(List<String> traditionalExamples) {
		this.traditionalExamples = traditionalExamples;
	}

	public void setSimplifiedPinyin(String simplifiedPinyin) {
		this.simplifiedPinyin = simplifiedPinyin;
	}

	public String getSimplifiedPhonetic() {
		return simplifiedPhonetic;
	}

	public void setTraditionalPinyin(String traditionalPinyin) {
		this.traditionalPinyin = traditionalPinyin;
		// Null is stored as an empty string, as in the other phonetic setters, so these getters
		// return null only before their first set.
		if (this.traditionalPinyin == null) {
			this.traditionalPinyin = "";
		}
	}

	public String getTraditionalPhonetic() {

		return traditionalPhonetic;
	}

	public void setSimplifiedPhonetic(String simplifiedPhonetic) {

		this.simplifiedPhonetic = simplifiedPhonetic;
		if (this.simplifiedPhonetic == null) {
			this.simplifiedPhonetic = "";
		}
	}

	public String getTonedPinyin() {

		return tonedPinyin;
	}

	public void setTraditionalPhonetic(String traditionalPhonetic) {

		this.traditionalPhonetic = traditionalPhonetic;
		if (this.traditionalPhonetic == null) {
			this.traditionalPhonetic = "";
		}
	}

	public int getStrokes() {

		return strokes;
	}

	public void setTonedPinyin(String tonedPinyin) {

		this.tonedPinyin = tonedPinyin;
		if (this.tonedPinyin == null) {
			this.tonedPinyin = "";
		}
	}

	public void setRadicalStrokes(int radicalStrokes) {

		this.radicalStrokes = radicalStrokes;
	}

	public int getRadicalStrokes() {

		return radicalStrokes;
	}

	public void setSourceDict(String sourceDict) {
		this.sourceDict = sourceDict;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getLength() {

		return length;
	}

	/**
	 * Pairs with getLocalizedPhonetic: traditionalPhonetic in traditional mode, tonedPinyin
	 * otherwise.
	 */
	public void setLocalizedTonedPinyin(String localizedTonedPinyin) {
		if (isTraditional()) {
			setTraditionalPhonetic(localizedTonedPinyin);
		} else
			setTonedPinyin(localizedTonedPinyin);
	}

	public void setTone(int tone) {

		this.tone = tone;
	}

	public int getTone() {

		return tone;
	}

	/**
	 * Same field choice as getLocalizedExplanation, so a value written here reads back unchanged
	 * in the same mode, except that WordItem's setters turn null into "".
	 */
	public void setLocalizedExplanation(String explanation) {
		if (isTraditional()) {
			setTraditionalExplanation(explanation);
		} else {
			setSimplifiedExplanation(explanation);
		}

	}

	/**
	 * Writes length in traditional mode, matching getLocalizedStrokes.
	 */
	public void setLocalizedStrokes(int number) {
		if (isTraditional()) {
			setLength(number);
		} else
			setStrokes(number);
	}

	public String getSourceDict() {
		return sourceDict;
	}

	public void setLocalizedPinyin(String localizedPinyin) {
		if (isTraditional()) {
			setSimplifiedPhonetic(localizedPinyin);
		} else
			setTraditionalPinyin(localizedPinyin);
	}

	/**
	 * Writes tone in traditional mode, matching getLocalizedRadicalStrokes.
	 */
	public void setLocalizedRadicalStrokes(int number) {
		if (isTraditional()) {
			setTone(number);
		} else
			setRadicalStrokes(number);
	}

	public String getLocalizedPhonetic() {
		return isTraditional() ? getTraditionalPhonetic() : getTonedPinyin();
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setPronunciation(String pronunciation) {
		this.pronunciation = pronunciation;
	}
}

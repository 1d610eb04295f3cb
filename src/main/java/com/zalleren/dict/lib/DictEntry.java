/*
 * A serializable record for one dictionary result that adds text fields and a stroke count to the
 * word data kept by WordItem. Each field has a plain getter and setter with no checks, so unset
 * text fields read as null and strokeCount reads as 0.
 */
package com.zalleren.dict.lib;

import java.io.Serializable;

/**
 * Data format of dict entry
 *
 */
public class DictEntry extends WordItem implements Serializable {
	private String translation;
	private String meaning;
	private String headword;
	private String pinyin;
	/**
	 * Defaults to 0, which cannot be told apart from a stored value of 0.
	 */
	private int strokeCount;
	private String radical;
	private String example;
	private String source;
	private String category;
	private String notes;
	/**
	 * Stored as one string; this class does no splitting into separate tags.
	 */
	private String tags;
	
	/**
	 * language and dictName go to the superclass only. The translation field here is separate and
	 * is set only by setTranslation.
	 */
	public DictEntry(String language, String dictName) {
		super(language, dictName);
	}
	
	public int getStrokeCount() {
		return strokeCount;
	}
	
	public void setStrokeCount(int strokeCount) {
		this.strokeCount = strokeCount;
	}
	public void setRadical(String radical) {
		this.radical = radical;
	}
	
	public String getRadical() {
		return radical;
	}
	
	public void setExample(String example) {
		this.example = example;
	}
	
	public String getExample() {
		return example;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public String getSource() {
		return source;
	}
	
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	
	public String getPinyin() {
		return pinyin;
	}
	
	public void setHeadword(String headword) {
		this.headword = headword;
	}
	
	public String getHeadword() {
		return this.headword;
	}
	
	public void setTranslation(String trans) {
		this.translation = trans;
	}
	
	public String getTranslation() {
		return this.translation;
	}
	
	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}
	
	public String getMeaning() {
		return this.meaning;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getCategory() {
		return this.category;
	}
	
	public void setTags(String tags) {
		this.tags = tags;
	}
	
	public String getTags() {
		return this.tags;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public String getNotes() {
		return this.notes;
	}

}

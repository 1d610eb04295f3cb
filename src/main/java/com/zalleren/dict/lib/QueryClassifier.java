/*
 * Turns a raw query into a TypeInfo whose type code, cleaned value and optional label say how it
 * should be searched. createEntry picks a classifier by mode. Each classifier keeps the untouched
 * input as the name, trims and strips unwanted characters, gives blank input 900 and cleaned text
 * over 100 characters 901, then tests the rest with the regex helpers. Runs of ASCII or full-width
 * question marks act as wildcards and become % in most letter-based results.
 */
package com.zalleren.dict.lib;

import java.util.regex.Pattern;

public class QueryClassifier extends DictionaryFactory {
	private TypeInfo createEmptyResult109() {
		TypeInfo typeInfo = new TypeInfo();
		typeInfo.setName("");
		typeInfo.setValue("");
		typeInfo.setType(109);
		return typeInfo;
	}

	private TypeInfo createEmptyResult110() {
		TypeInfo typeInfo = new TypeInfo();
		typeInfo.setName("");
		typeInfo.setValue("");
		typeInfo.setType(110);
		return typeInfo;
	}

	private TypeInfo classifyText(String text) {
		TypeInfo typeInfo = new TypeInfo();
		typeInfo.setName(text);

		if (text == null || text.trim().length() == 0) {
			typeInfo.setValue("");
			typeInfo.setType(900);
			return typeInfo;
		}

		text = text.trim();
		// Braces and square brackets survive this step, so text that contains them fails the
		// alphanumeric test and ends as 999.
		text = stripNonWordKeepBraces(text);

		if (text.length() == 0) {
			typeInfo.setValue(text);
			typeInfo.setType(999);
			return typeInfo;
		}

		if (text.length() > 100) {
			typeInfo.setValue(text);
			typeInfo.setType(901);
			return typeInfo;
		}

		// For "??" stripped is empty, so no test below matches and the result is 999 with value
		// "??".
		String stripped = stripQuestionMarks(text);

		// For " 中?国! " the steps give "中?国", then value "中%国" with type 100.
		if (containsChinese(text)) {
			text = text.replaceAll("[?？]+", "%");
			typeInfo.setValue(text);
			typeInfo.setType(100);
		} else if (isAllDigits(stripped)) {
			typeInfo.setValue(stripped);
			typeInfo.setType(106);
		} else if (isAlphanumeric(stripped)) {
			// For "Ab?1" the value becomes "ab%1".
			text = text.replaceAll("[?？]+", "%");
			text = text.toLowerCase();
			typeInfo.setValue(text);
			typeInfo.setType(101);
		} else {
			typeInfo.setValue(text);
			typeInfo.setType(999);
		}

		return typeInfo;
	}

	private TypeInfo classifyCommaSeparated(String text) {
		TypeInfo typeInfo = new TypeInfo();
		typeInfo.setName(text);

		if (text == null || text.trim().length() == 0) {
			typeInfo.setValue("");
			typeInfo.setType(900);
			return typeInfo;
		}

		// Splits on runs of ASCII or full-width commas and uses only the first two parts, so
		// "abc，def,ghi" gives text "abc" and label "def". A leading comma leaves the text empty,
		// which yields 900.
		String[] parts = text.split("[\\,，]+");
		if (parts.length > 1) {
			text = parts[0];
			typeInfo.setLabel(parts[1]);
		}

		text = stripNonWordChars(text);
		// In this mode question marks are dropped, not turned into %.
		text = stripQuestionMarks(text);

		if (text.length() == 0) {
			typeInfo.setValue(text);
			typeInfo.setType(900);
		} else if (text.length() > 100) {
			typeInfo.setValue(text);
			typeInfo.setType(901);
		} else {
			typeInfo.setValue(text);
			typeInfo.setType(105);
		}

		return typeInfo;
	}

	private TypeInfo classifyLatinUpper(String text) {
		TypeInfo typeInfo = new TypeInfo();
		typeInfo.setName(text);

		if (text == null || text.trim().length() == 0) {
			typeInfo.setValue("");
			typeInfo.setType(900);
			return typeInfo;
		}

		text = text.trim();
		text = stripNonWordChars(text);

		if (text.length() == 0) {
			typeInfo.setValue(text);
			typeInfo.setType(900);
			return typeInfo;
		}

		if (text.length() > 100) {
			typeInfo.setValue(text);
			typeInfo.setType(901);
			return typeInfo;
		}

		// For "a?b" the value is "A%B" with type 103, while "ab1" keeps its case and gets 902.
		if (isAllLetters(stripQuestionMarks(text))) {
			text = text.replaceAll("[?？]+", "%");
			text = text.toUpperCase();
			typeInfo.setValue(text);
			typeInfo.setType(103);
		} else {
			typeInfo.setValue(text);
			typeInfo.setType(902);
		}

		return typeInfo;
	}

	/**
	 * Same steps as classifyLatinUpper, only with codes 104 and 903.
	 */
	private TypeInfo classifyLatinUpperAlt(String text) {
		TypeInfo typeInfo = new TypeInfo();
		typeInfo.setName(text);

		if (text == null || text.trim().length() == 0) {
			typeInfo.setValue("");
			typeInfo.setType(900);
			return typeInfo;
		}

		text = text.trim();
		text = stripNonWordChars(text);

		if (text.length() == 0) {
			typeInfo.setValue(text);
			typeInfo.setType(900);
			return typeInfo;
		}

		if (text.length() > 100) {
			typeInfo.setValue(text);
			typeInfo.setType(901);
			return typeInfo;
		}

		if (isAllLetters(stripQuestionMarks(text))) {
			text = text.replaceAll("[?？]+", "%");
			text = text.toUpperCase();
			typeInfo.setValue(text);
			typeInfo.setType(104);
		} else {
			typeInfo.setValue(text);
			typeInfo.setType(903);
		}

		return typeInfo;
	}

	private String stripQuestionMarks(String text) {
		return text == null ? null : text.replaceAll("[?？]+", "");
	}

	private String stripNonWordChars(String text) {
		return text == null ? null : text.replaceAll("[^0-9a-zA-Z\u4e00-\u9fff?？]+", "");
	}

	private String stripNonWordKeepBraces(String text) {
		return text == null ? null : text.replaceAll("[^0-9a-zA-Z\u4e00-\u9fff?？\\{\\[\\]\\}]+", "");
	}

	/**
	 * Patterns are compiled on every call. The + needs at least one character, so each of these
	 * tests returns false for an empty string.
	 */
	private boolean isAllLetters(String text) {
		Pattern pattern = Pattern.compile("^[a-zA-Z]+$", Pattern.DOTALL);
		return pattern.matcher(text).find();
	}

	private boolean containsChinese(String text) {
		Pattern pattern = Pattern.compile("[\u4e00-\u9fff]+", Pattern.DOTALL);
		return pattern.matcher(text).find();
	}

	private boolean isAllDigits(String text) {
		Pattern pattern = Pattern.compile("^[0-9]+$", Pattern.DOTALL);
		return pattern.matcher(text).find();
	}

	private boolean isAlphanumeric(String text) {
		Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$", Pattern.DOTALL);
		return pattern.matcher(text).find();
	}

	@Override
	public TypeInfo createEntry(int mode, String query) {
		TypeInfo result;

		// Modes 1, 3 and 9, and any unlisted mode such as 6, use classifyText; modes 7 and 8
		// ignore the query.
		switch (mode) {
		case 1:
			result = classifyText(query);
			break;
		case 2:
			result = classifyCommaSeparated(query);
			break;
		case 3:
			result = classifyText(query);
			break;
		case 4:
			result = classifyLatinUpper(query);
			break;
		case 5:
			result = classifyLatinUpperAlt(query);
			break;
		case 7:
			result = createEmptyResult109();
			break;
		case 8:
			result = createEmptyResult110();
			break;
		case 9:
			result = classifyText(query);
			break;
		default:
			result = classifyText(query);
		}

		return result;
	}
}

/*
 * Maps each uppercase letter of a string to the character at the same position in a fixed table
 * and drops any other character.
 */
package com.zalleren.dict.lib;

/**
 * Convert letter (A-Z) into radical characters.
 */
public class RadicalConverter {
	
	public static String toRadicals(String input) {
		// Null or empty input gives an empty string.
		if (input == null || input.length() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < input.length(); i++) {
			sb.append(letterToRadical(input.substring(i, i+1)));
		}
		return sb.toString();
	}
	
	private static String letterToRadical(String letter) {
		if (letter == null || letter.length() == 0) {
			return "";
		}
		String data = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// Position i here matches position i in data, so A gives 日 and Z gives the letter Z
		// itself. Lowercase letters and digits map to empty.
		String radicals = "日月金木水火土竹戈十大中一弓人心手口尸廿山女田難卜Z";
		int index = data.indexOf(letter);
		if (index >= 26 || index < 0) {
			return "";
		}
		return radicals.substring(index, index+1);
	}

}

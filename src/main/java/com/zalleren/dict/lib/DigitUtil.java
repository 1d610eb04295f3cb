/*
 * Tests whether an int is 1 to 9; normalizeDigit turns any other value, such as 0 or 12, into 1.
 */
package com.zalleren.dict.lib;

public class DigitUtil {
	public static boolean isOneToNine(int intVal) {
		for (int i = 1; i <= 9; i++) {
			if (intVal == i) {
				return true;
			}
		}
		return false;
	}

	public static int normalizeDigit(int intVal) {
		if (isOneToNine(intVal)) {
			return intVal;
		}
		return 1;
	}
}

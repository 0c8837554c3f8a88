package com.solsavio.mobile.utils;

/**
 * String checks.
 */
public class StringHelper {

	private StringHelper() {
	}

	/** True for null, "" and strings of whitespace only. */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}

package com.solsavio.mobile.utils;

/**
 * 字符串检查
 */
public class StringHelper {

	private StringHelper() {
	}

	/** null、""或只含空白字符时返回true */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}

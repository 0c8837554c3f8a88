package com.solsavio.mobile.utils;

import java.util.regex.Pattern;

/**
 * 玩家输入的手机号校验
 */
public class PhoneFormatCheckUtils {

	/** 中国大陆手机号：11位数字，"1"开头，第二位3-9，后接9位数字 */
	private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private PhoneFormatCheckUtils() {
	}

	public static boolean isPhoneLegal(String str) {
		return str != null && CHINA_MOBILE.matcher(str).matches();
	}
}

package com.solsavio.sdk.net.utilss;

/**
 * 字符串工具
 */
public class StringHelper {

    /**
     * null、空串或只含空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}

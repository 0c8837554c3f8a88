package com.kwai.monitor.util;

import java.security.MessageDigest;

/** Stand-in for the Kuaishou monitor SDK's hash helper (not served by any registry): MD5 in hex. */
public class HashUtils {
    public static String hash(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

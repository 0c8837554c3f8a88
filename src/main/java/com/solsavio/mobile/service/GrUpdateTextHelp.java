package com.solsavio.mobile.service;

import java.text.DecimalFormat;

public class GrUpdateTextHelp {

    public static String getDownloadPercent(long downloadByte) {
        DecimalFormat df = new DecimalFormat("0.00");
        String tempByte = "";
        if (downloadByte < 512) {
            tempByte = String.valueOf(downloadByte) + "B";
        } else if (downloadByte < (512 * 1000)) {
            float temp = downloadByte / 1024f;
            tempByte = String.valueOf(df.format(temp)) + "KB";
        } else if (downloadByte < (512 * 1024 * 1000)) {
            float temp = downloadByte / (1024 * 1024f);
            tempByte = String.valueOf(df.format(temp)) + "MB";
        } else {
            float temp = downloadByte / (1024 * 1024 * 1024f);
            tempByte = String.valueOf(df.format(temp)) + "GB";
        }
        return tempByte;
    }

}

package com.solsavio.game.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * http请求及manifest meta-data读取
 */
public class GRHttpUtils {

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * 读取int类型的meta-data，没有时返回0
     */
    public static int getIntFromMateData(Context context, String key) {
        return getMetaData(context).getInt(key);
    }

    /**
     * 读取meta-data的字符串值，没有时返回""
     */
    public static String getStringFromMateData(Context context, String key) {
        Object value = getMetaData(context).get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * GET请求，参数UTF-8编码拼接到url后，返回响应内容
     */
    public static String httpGet(String url, Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(entry.getKey()).append('=');
                if (entry.getValue() != null) {
                    query.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        }
        String fullUrl = url;
        if (query.length() > 0) {
            fullUrl = url + "?" + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}

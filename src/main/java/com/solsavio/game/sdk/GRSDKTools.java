package com.solsavio.game.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * sdk工具方法：读取assets配置、网络状态
 */
public class GRSDKTools {

    /**
     * 读取assets下的properties配置
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            Properties prop = new Properties();
            prop.load(new InputStreamReader(in, "UTF-8"));
            Map<String, String> result = new HashMap<String, String>();
            for (String key : prop.stringPropertyNames()) {
                result.put(key.trim(), prop.getProperty(key).trim());
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 读取assets下文件的全部内容，失败返回null
     */
    public static String getAssetConfigs(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

package com.solsavio.mobile.netControl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络数据获取帮助类
 */
public class GrDownUtil {

    private static final String TAG = "GrDownUtil";
    /**
     * 文本请求
     */
    public static final int TYPE_JSON = 0;
    /**
     * 图片请求
     */
    public static final int TYPE_IAMGE = 1;
    private static ExecutorService executor = Executors.newFixedThreadPool(10);
    static WeakHandler handler = new WeakHandler(Looper.getMainLooper());
    /**
     * 最近一次请求返回的数据长度(Content-Length)
     */
    private static int totalLength;

    /**
     * 根据网管请求数据和回调接口
     */
    public static void down(final Context context, final WeakHandler hanlder, final int type, final String url, final OnDownCompelet onDownCompelet) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                //用来存放回调数据
                final Object result;
                switch (type) {
                    case TYPE_JSON:
                        result = getJSON(url);
                        break;
                    case TYPE_IAMGE:
                        result = getBitmap(url, hanlder, context);
                        break;
                    default:
                        result = null;
                }
                final int length = totalLength;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownCompelet.downCompelet(url, result, length, context);
                    }
                });
            }
        });
    }

    /**
     * 请求文本数据，失败返回 null
     */
    private static Object getJSON(String url) {
        HttpURLConnection conn = null;
        try {
            conn = openConnection(url);
            totalLength = conn.getContentLength();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "getJSON " + url + " : " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 请求图片。图片长度与上次保存的长度(solsavio_image_length)相同时不再下载，
     * 通知 handler 显示本地缓存的图片，返回 null
     */
    private static Object getBitmap(String url, WeakHandler hanlder, Context context) {
        HttpURLConnection conn = null;
        try {
            conn = openConnection(url);
            totalLength = conn.getContentLength();
            if (totalLength > 0 && totalLength == ImageUtils.getIntKeyForValue(context, "solsavio_image_length")) {
                Log.i(TAG, "image not changed, use cache");
                hanlder.sendEmptyMessage(0);
                return null;
            }
            InputStream in = conn.getInputStream();
            Object bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "getBitmap " + url + " : " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection openConnection(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(10 * 1000);
        conn.setRequestMethod("GET");
        return conn;
    }

    /**
     * 下载完成后回调接口
     */
    public static interface OnDownCompelet {
        public void downCompelet(String url, Object object, int totalLength, Context context);
    }
}

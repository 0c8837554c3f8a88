package com.solsavio.gamesdk.netControl;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GrDownUtil 用的网络请求：文本(JSON)和图片
 */
public class GrHttpUtil {

	private static final String TAG = "GrHttpUtil";

	/**
	 * 最近一次请求返回的数据长度(Content-Length)
	 */
	public static int totalLength;

	/**
	 * 请求文本数据，失败返回 null
	 */
	public static Object getJSON(String url, WeakHandler handler, Context context) {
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
	public static Object getBitmap(String url, WeakHandler handler, Context context) {
		HttpURLConnection conn = null;
		try {
			conn = openConnection(url);
			totalLength = conn.getContentLength();
			if (totalLength > 0 && totalLength == ImageUtils.getIntKeyForValue(context, "solsavio_image_length")) {
				Log.i(TAG, "image not changed, use cache");
				handler.sendEmptyMessage(0);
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
}

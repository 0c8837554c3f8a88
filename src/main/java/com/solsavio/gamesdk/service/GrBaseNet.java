/*
 * Opens an HttpURLConnection for a URL and picks a route from the current network type. Wi-Fi
 * connects directly, a mobile connection goes through the system default HTTP proxy when one is
 * set, and any other state connects directly. openConnection only creates the connection object
 * and does not connect. Any exception is logged and null is returned, so callers must check for
 * null.
 */
package com.solsavio.gamesdk.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public class GrBaseNet {

	/**
	 * 用于创建网络连接HTTPURLConnection
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            访问链接
	 * @return HttpURLConnection网络链接；若发生异常，返回null
	 */
	public static HttpURLConnection createConnection(Context context, URL url) {
		HttpURLConnection conn = null;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (null != info && info.isAvailable() && info.isConnected()) {
				conn = (HttpURLConnection) url.openConnection();
			} else {
				info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (null != info && info.isAvailable() && info.isConnected()) {
					Log.d("net", "connect by mobile");
					// getDefaultHost returns null when no proxy is configured, which falls back to
					// a direct connection.
					if (null != Proxy.getDefaultHost()) {
						java.net.Proxy proxy;
						proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort()));
						conn = (HttpURLConnection) url.openConnection(proxy);
					} else {
						conn = (HttpURLConnection) url.openConnection();
					}
				} else {
					// 既非WIFI也非移动网络时直接连接
					Log.d("net", "connect by other");
					conn = (HttpURLConnection) url.openConnection();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("net", "connect errpr");
			conn = null;
		}
		return conn;
	}
}

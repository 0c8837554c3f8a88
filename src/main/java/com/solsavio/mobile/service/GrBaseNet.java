package com.solsavio.mobile.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.solsavio.mobile.log.Log;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public class GrBaseNet {
	public static HttpURLConnection createConnection(Context context, URL url){
		HttpURLConnection conn = null;
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = null;
			info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(info.isAvailable() && info.isConnected()){
				conn = (HttpURLConnection) url.openConnection();
			}else {
				info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if(info != null && info.isAvailable() && info.isConnected()){
					Log.d("net", "connect by mobile");
					String host = Proxy.getDefaultHost();
					if(host != null){
						//当前WAP连接
						java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort()));
						conn = (HttpURLConnection) url.openConnection(proxy);
					}else {
						//当前非wap连接 是net连接
						conn = (HttpURLConnection) url.openConnection();
					}
				}else {
					Log.d("net", "connect by other");
					conn = (HttpURLConnection) url.openConnection();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("net", "connect errpr");
		}
		return conn;
	}
}
